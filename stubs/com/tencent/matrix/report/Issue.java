// Stand-in for Tencent Matrix (APM engine, not served here): a problem a plugin found.
package com.tencent.matrix.report;

import org.json.JSONObject;

public class Issue {
    private final String tag;
    private final int type;
    private final JSONObject content;

    public Issue(String tag, int type, JSONObject content) {
        this.tag = tag;
        this.type = type;
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public JSONObject getContent() {
        return content;
    }
}
