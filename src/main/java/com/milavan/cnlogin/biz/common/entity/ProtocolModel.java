package com.milavan.cnlogin.biz.common.entity;

import java.util.Map;

/** A protocol line: its full text, the linked titles in it with their URLs, and the link colour. */
public class ProtocolModel {
    public String protocolTitle;
    public Map<String, String> protocolItems;
    /** Colour resource of the links; 0 keeps the default. */
    public int protocolItemColor;
}
