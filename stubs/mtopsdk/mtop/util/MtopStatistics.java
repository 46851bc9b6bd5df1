// Stand-in for the mtop gateway SDK: timings of one call.
package mtopsdk.mtop.util;

import java.io.Serializable;

public class MtopStatistics implements Serializable {
    public long startTime;
    public long totalTime;
    public String eagleEyeTraceId;
    public String seqNo;
    public long requestPocTime;
    public long callbackPocTime;
    /** Time on the network; the stand-in calls out to none, so it stays 0 with no netStats. */
    public long netTotalTime;
    public mtopsdk.network.domain.NetworkStats netStats;
}
