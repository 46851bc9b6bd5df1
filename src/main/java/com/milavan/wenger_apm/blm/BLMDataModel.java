package com.milavan.wenger_apm.blm;

/**
 * A page's business-chain monitoring call (the JSON that XoneJsApi parses): which chain and node, the
 * business and trace ids, the node's event code, and extra context as a JSON text.
 */
public class BLMDataModel {
    public String chainCode;
    public String nodeCode;
    public String bizId;
    public String traceId;
    public String nodeEventCode;
    public String context;
}
