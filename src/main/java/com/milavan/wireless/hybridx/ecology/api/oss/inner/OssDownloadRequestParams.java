/*
 * Serializable request for downloading one object from a bucket to a local path, tagged with a
 * business code.
 */
package com.milavan.wireless.hybridx.ecology.api.oss.inner;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class OssDownloadRequestParams implements Serializable{
    // bucketName
    public String bucketName;
    // 文件唯一标识
    public String objectKey;
    // 下载文件的本地路径
    public String filePath;
    @Deprecated
    public String fileType;
    //业务标识
    public String bizCode;

    /**
     * Prints only bucketName, objectKey and filePath, each followed by a comma, e.g. [bucketName =
     * b,objectKey = k,filePath = /a,]; fileType and bizCode are left out.
     */
    @Override
    public String toString(){
        return new StringBuilder()
                .append("[")
                .append("bucketName").append(" = ").append(bucketName).append(",")
                .append("objectKey").append(" = ").append(objectKey).append(",")
                .append("filePath").append(" = ").append(filePath).append(",")
                .append("]")
                .toString();
    }
}
