// Stand-in for the mtop gateway SDK: timings of one call.
package mtopsdk.mtop.util;

import java.io.Serializable;

public class MtopStatistics implements Serializable {
    public long startTime;
    public long totalTime;
    public String eagleEyeTraceId;
    public String seqNo;
}
