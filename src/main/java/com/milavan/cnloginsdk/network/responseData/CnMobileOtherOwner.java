package com.milavan.cnloginsdk.network.responseData;

import java.io.Serializable;
import lombok.Data;

/**
 * Data of a member API answer.
 */
@Data
public class CnMobileOtherOwner implements Serializable {
    private String accountId;
    private String name;
    private String mobile;
}
