/*
 * Parameters of an image upload: local paths to merge, OSS target and object key, an optional file
 * tag, and temporary credentials with expiration used only by customUpload. Since expiration is a
 * primitive, it reads 0 when the JSON leaves it out.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UploadRequest {
    // 自定义名称,主要用于区分不同类型图片
    public String uploadFileTag;
    // oss地址
    public String endPoint;
    // oss bucket
    public String bucketName;
    // 存放key
    public String objectKey;
    // 图片本地地址,支持多张图片,但是会自动合成一张大图
    public List<String> paths;
    // ak
    public String accessKeyId;
    // sk
    public String accessKeySecret;
    // token
    public String securityToken;
    // 有效期时间戳
    public long expiration;

}
