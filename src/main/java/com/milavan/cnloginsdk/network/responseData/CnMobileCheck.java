package com.milavan.cnloginsdk.network.responseData;

import java.io.Serializable;
import lombok.Data;

/**
 * Data of a member API answer.
 */
@Data
public class CnMobileCheck implements Serializable {
    private String mobile;
    private String securityMobile;
}
