// Stand-in for the mtop gateway SDK: the end of a call, carrying its response.
package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopFinishEvent {
    public String seqNo;
    public MtopResponse mtopResponse;

    public MtopFinishEvent(MtopResponse mtopResponse) {
        this.mtopResponse = mtopResponse;
    }

    public MtopResponse getMtopResponse() { return mtopResponse; }
    public String getSeqNo() { return seqNo; }

    @Override
    public String toString() {
        return "MtopFinishEvent [seqNo=" + seqNo + ", mtopResponse=" + mtopResponse + "]";
    }
}
