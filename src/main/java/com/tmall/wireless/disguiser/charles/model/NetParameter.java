package com.tmall.wireless.disguiser.charles.model;

import java.io.Serializable;

/** What a recorded call sent and got back. */
public class NetParameter implements Serializable {
    public String request_url;
    public String request_headers;
    public String request_body;
    public String response_jsonText;
}
