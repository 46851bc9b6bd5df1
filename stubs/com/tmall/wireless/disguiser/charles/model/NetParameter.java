// Stand-in for the mock-case SDK's record model (what its network console shows); kept with the
// SDK's other stand-ins (tb.*) so that they compile on their own.
package com.tmall.wireless.disguiser.charles.model;

import java.io.Serializable;

/** What a recorded call sent and got back. */
public class NetParameter implements Serializable {
    public String request_url;
    public String request_headers;
    public String request_body;
    public String response_jsonText;
}
