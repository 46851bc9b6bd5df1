/*
 * Provider contract for uploading a local file to an OSS bucket and object key, optionally with
 * explicit temporary credentials; results arrive via ICallback.
 */
package com.milavan.ap.feature.intf.oss;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.ap.feature.intf.common.ICallback;

public interface IOss extends IProvider {
    void uploadToOss(String endPoint,String bucket ,String objectKey,String localFilePath,ICallback<String> cb);
    void uploadToOss(String endPoint, String accessKeyId, String accessKeySecret, String securityToken, long expiration, String bucket, String objectKey, String localFilePath, ICallback<String> cb);
}
