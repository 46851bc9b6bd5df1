package com.milavan.cnloginsdk.network.responseData;

import java.io.Serializable;
import lombok.Data;

/**
 * Data of a member API answer.
 */
@Data
public class CnAccountUpgradeStrategyDTO implements Serializable {
    private String isNeedUpgrade;
    private Boolean verify;
    private String mobile;
    private String accountId;
    private String indentityId;
    private Boolean bucEmployee;
    private String name;
    private String alipayAccount;
}
