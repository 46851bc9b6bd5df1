package com.milavan.cnloginsdk.network.responseData;

import java.io.Serializable;
import lombok.Data;

/**
 * Data of a member API answer.
 */
@Data
public class CnAccountsInfo implements Serializable {
    private Boolean seleted;
    private String name;
    private String mobile;
    private String accountId;
}
