/*
 * Outcome of one upload: a success flag, object key, local path, the generated upload URL, and an
 * error code and message.
 */
package com.milavan.wireless.hybridx.ecology.api.oss.inner;

import androidx.annotation.Keep;

@Keep
public class OssUploadResult {
    public boolean success;
    public String objectKey;
    public String filePath;
    public String uploadUrl;//生成的uri
    public String errorCode;
    public String errorMsg;


    /**
     * Prints all six fields in declaration order, each followed by a comma including the last one,
     * with unset strings shown as null.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("[")
                .append("success").append(" = ").append(success).append(",")
                .append("objectKey").append(" = ").append(objectKey).append(",")
                .append("filePath").append(" = ").append(filePath).append(",")
                .append("uploadUrl").append(" = ").append(uploadUrl).append(",")
                .append("errorCode").append(" = ").append(errorCode).append(",")
                .append("errorMsg").append(" = ").append(errorMsg).append(",")
                .append("]")
                .toString();
    }
}
