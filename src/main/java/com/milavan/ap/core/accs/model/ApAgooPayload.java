package com.milavan.ap.core.accs.model;

import androidx.annotation.Keep;

/**
 * Agoo推送消息体：标题、内容、跳转链接与扩展动作
 */
@Keep
public class ApAgooPayload {

    private String title;

    private String text;

    private String url;

    /**
     * The preset action that the push carries.
     */
    private ApStdAgooAction exts;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ApStdAgooAction getExts() {
        return exts;
    }

    public void setExts(ApStdAgooAction exts) {
        this.exts = exts;
    }

    public ApStdAgooAction cnApAction() {
        return exts;
    }
}
