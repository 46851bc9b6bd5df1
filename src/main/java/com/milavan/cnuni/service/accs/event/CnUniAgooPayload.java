package com.milavan.cnuni.service.accs.event;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * Body of an Agoo push message, bound by fastjson: the notification's title and text, the url it
 * opens, and in exts the JSON of the actions to run (a {@link CnUniStdAgooAction}).
 */
public class CnUniAgooPayload {
    private String title;
    private String text;
    private String url;
    private String exts;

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

    public String getExts() {
        return exts;
    }

    public void setExts(String exts) {
        this.exts = exts;
    }

    /**
     * The actions carried in exts; null when exts is empty or not an action object.
     */
    public CnUniStdAgooAction cnUniAction() {
        if (TextUtils.isEmpty(exts)) {
            return null;
        }
        try {
            return JSON.parseObject(exts, CnUniStdAgooAction.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
