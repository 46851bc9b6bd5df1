/*
 * Carries the three credential strings; Lombok @Data generates accessors for them.
 */
package com.milavan.lds.biz.base.sls;

import lombok.Data;

@Data
public class SLSAccessCredentialDTO {

    private String accessKeyId;

    private String accessKeySecret;

    private String securityToken;

}
