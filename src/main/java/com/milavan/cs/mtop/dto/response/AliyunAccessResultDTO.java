/*
 * Response wrapper whose getter copies the shared key id, secret and token into both the SLS and
 * OSS fields of the credential before returning it.
 */
package com.milavan.cs.mtop.dto.response;

import com.milavan.cs.mtop.dto.AccessCredentialDTO;

import mtopsdk.mtop.domain.BaseOutDo;

public class AliyunAccessResultDTO extends BaseOutDo {
    private AccessCredentialDTO data;

    public void setData(AccessCredentialDTO data) {
        this.data = data;
    }

    /**
     * data must be set first; the getter changes and returns that same held object, not a copy, on
     * every call.
     */
    public AccessCredentialDTO getData() {
        this.data.setSlsAccessKeyId(this.data.getAccessKeyId());
        this.data.setSlsAccessKeySecret(this.data.getAccessKeySecret());
        this.data.setSlsSecurityToken(this.data.getSecurityToken());
        this.data.setOssAccessKeyId(this.data.getAccessKeyId());
        this.data.setOssAccessKeySecret(this.data.getAccessKeySecret());
        this.data.setOssSecurityToken(this.data.getSecurityToken());
        return this.data;
    }
}
