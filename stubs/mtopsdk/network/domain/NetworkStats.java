// Stand-in for the mtop gateway SDK: network timings of one call (the stand-in makes no network
// call, so it fills none of them).
package mtopsdk.network.domain;

import java.io.Serializable;

public class NetworkStats implements Serializable {
    public long oneWayTime_ANet;
    public long firstDataTime;
    public long recDataTime;
    public long processTime;
    public long serverRT;
    public String host;
    public String connectionType;
    public long sendSize;
    public long recvSize;
}
