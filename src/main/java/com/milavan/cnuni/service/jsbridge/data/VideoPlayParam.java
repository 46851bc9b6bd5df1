/*
 * Plain serializable holder with three public string fields describing a video to play.
 */
package com.milavan.cnuni.service.jsbridge.data;

import java.io.Serializable;

public class VideoPlayParam implements Serializable {
    /**
     * 视频来源
     */
    public String srcType;

    /**
     * 视频地址
     */
    public String srcUri;

    /**
     * 标题
     */
    public String title;

}
