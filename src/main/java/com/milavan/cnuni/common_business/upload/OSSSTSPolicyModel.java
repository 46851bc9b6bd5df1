/*
 * Plain holder for temporary storage credentials: access key id, secret, expiration and security
 * token. Each field has a getter and a setter, with no checks or logic. It implements
 * IMTOPDataObject.
 */
package com.milavan.cnuni.common_business.upload;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OSSSTSPolicyModel implements IMTOPDataObject {

    private String accessKeyId;

    private String accessKeySecret;

    /**
     * Kept as the raw string. Nothing here parses it or compares it with the clock.
     */
    private String expiration;

    private String securityToken;

    public java.lang.String getAccessKeyId() {
        return accessKeyId;
    }

    public java.lang.String getAccessKeySecret() {
        return accessKeySecret;
    }


    public java.lang.String getExpiration() {
        return expiration;
    }

    public java.lang.String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(java.lang.String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(java.lang.String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }


    public void setExpiration(java.lang.String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(java.lang.String securityToken) {
        this.securityToken = securityToken;
    }


}
