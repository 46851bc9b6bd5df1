/*
 * Temporary OSS credentials with a validity check against a timestamp supplied by the caller.
 */
package com.milavan.ap.feature.intf.oss.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class OSSAccessCredential {

    public String ossAccessKeyId;
    public String ossAccessKeySecret;
    public String ossSecurityToken;
    public Long expiration;

    /**
     * 验证
     * @return 是否有效
     */
    public boolean isValid(long currentTimestamp){
        // A null expiration fails the check, and the boundary passes: with expiration 1000,
        // current 1000 is valid but 1001 is not.
        if(this.expiration == null || currentTimestamp > this.expiration){
            return false;
        }
        // All three credential strings must also be non-empty.
        if (TextUtils.isEmpty(this.ossAccessKeyId)
                || TextUtils.isEmpty(this.ossAccessKeySecret)
                || TextUtils.isEmpty(this.ossSecurityToken)){
            return false;
        }
        return true;
    }

}
