package com.milavan.wenger_base.databases;

/** A row of the NetworkDataDao table. */
public class NetworkData {
    private Long id;
    private String type;
    private String content;

    public NetworkData() {
    }

    public NetworkData(Long id, String type, String content) {
        this.id = id;
        this.type = type;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
