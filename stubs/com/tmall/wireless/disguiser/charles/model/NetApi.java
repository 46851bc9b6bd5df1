// Stand-in for the mock-case SDK's record model (what its network console shows); kept with the
// SDK's other stand-ins (tb.*) so that they compile on their own.
package com.tmall.wireless.disguiser.charles.model;

import java.io.Serializable;

/** One recorded network call as the console lists it. */
public class NetApi implements Serializable {
    public String url_api;
    public long responseLength;
    public long costTime;
    public int statusCode;
}
