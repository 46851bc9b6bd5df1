/*
 * Temporary storage credential returned by the server; durationSeconds is its lifetime in seconds.
 */
package com.milavan.lds.biz.base.oss;

import lombok.Data;

@Data
public class AccessCredentialDTO {
    private Long durationSeconds;
    private String ossAccessKeyId;
    private String ossAccessKeySecret;
    private String ossSecurityToken;
}
