/*
 * Serializable request for uploading one local file to a bucket under an object key, carrying a
 * business code, a security token with its expiration, an upload type, and flags asking for an
 * upload URL, optionally a public one, with a lifetime in seconds. Three of its fields are marked
 * deprecated.
 */
package com.milavan.wireless.hybridx.ecology.api.oss.inner;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class OssUploadRequestParams implements Serializable {
    public boolean backUploadingNeedTip;
    // bucketName
    public String bucketName;
    // 文件唯一标识
    public String objectKey;
    // 上传文件地址本地路径
    public String filePath;
    //业务标识
    public String bizCode;
    @Deprecated
    public String ossKey;
    @Deprecated
    public String ossSecret;
    public String securityToken;
    public String expiration;
    @Deprecated
    public String endpoint;

    public String uploadType;
    //是否需要UploadUrl，默认为false
    public boolean needUploadUrl;
    //是否需要针对上传上来的文件，生成一个公共的url
    public boolean needUploadUrlPublic;
    //生成的uploadUrl过期时间(秒)
    public long expiredTimeInSeconds;

    /**
     * Prints bucketName, objectKey, filePath and the three upload-URL settings only; bizCode,
     * uploadType, backUploadingNeedTip, securityToken, expiration and the deprecated fields never
     * appear, e.g. [bucketName = b,objectKey = k,filePath = /a,needUploadUrl =
     * true,needUploadUrlPublic = false,expiredTimeInSeconds = 3600,].
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("[")
                .append("bucketName").append(" = ").append(bucketName).append(",")
                .append("objectKey").append(" = ").append(objectKey).append(",")
                .append("filePath").append(" = ").append(filePath).append(",")
                .append("needUploadUrl").append(" = ").append(needUploadUrl).append(",")
                .append("needUploadUrlPublic").append(" = ").append(needUploadUrlPublic).append(",")
                .append("expiredTimeInSeconds").append(" = ").append(expiredTimeInSeconds).append(",")
                .append("]")
                .toString();
    }
}
