package com.milavan.cnloginsdk.network.responseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import lombok.Data;

/**
 * Data of a member API answer.
 */
@Data
public class CnAlipayAuthDTO implements Serializable {
    private String alipayAccount;
    private String status;
    private String employeeName;
    private String realName;
    private ArrayList<CnAccountsInfo> accountsInfo;
}
