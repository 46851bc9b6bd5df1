/*
 * Audio and recording result whose fields HxMediaApi copies into its replies.
 */
package com.milavan.wireless.hybridx.ecology.api.media.bean;

public class AudioRecordCallbackBean {
    public String status;//状态
    public String fileUrl;
    public String filePath;
}
