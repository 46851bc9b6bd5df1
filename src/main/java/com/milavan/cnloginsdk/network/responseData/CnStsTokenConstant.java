package com.milavan.cnloginsdk.network.responseData;

import java.io.Serializable;
import lombok.Data;

/**
 * Data of a member API answer.
 */
@Data
public class CnStsTokenConstant implements Serializable {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String bucketName;
    private String endPoint;
    private String key;
    private String expiration;
}
