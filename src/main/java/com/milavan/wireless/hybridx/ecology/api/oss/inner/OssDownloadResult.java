/*
 * Outcome of one download: a success flag, the object key and local path, and an error code and
 * message.
 */
package com.milavan.wireless.hybridx.ecology.api.oss.inner;

import androidx.annotation.Keep;

@Keep
public class OssDownloadResult{
    public boolean success;
    public String objectKey;
    public String filePath;
    public String errorCode;
    public String errorMsg;


    /**
     * Lists all five fields in declaration order, with unset strings printed as null, e.g.
     * [success = true,objectKey = k,filePath = /a,errorCode = null,errorMsg = null,].
     */
    @Override
    public String toString(){
        return new StringBuilder()
                .append("[")
                .append("success").append(" = ").append(success).append(",")
                .append("objectKey").append(" = ").append(objectKey).append(",")
                .append("filePath").append(" = ").append(filePath).append(",")
                .append("errorCode").append(" = ").append(errorCode).append(",")
                .append("errorMsg").append(" = ").append(errorMsg).append(",")
                .append("]")
                .toString();
    }
}
