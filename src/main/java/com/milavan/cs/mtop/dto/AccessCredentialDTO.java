/*
 * Holds one credential grant: a lifetime in seconds plus three key sets (general, SLS and OSS),
 * each an id, a secret and a security token.
 */
package com.milavan.cs.mtop.dto;

import lombok.Data;

@Data
public class AccessCredentialDTO {
    private Long durationSeconds;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String slsAccessKeyId;
    private String slsAccessKeySecret;
    private String slsSecurityToken;
    private String ossAccessKeyId;
    private String ossAccessKeySecret;
    private String ossSecurityToken;
}
