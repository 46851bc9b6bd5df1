package com.milavan.cnloginsdk.network.responseData;

import java.io.Serializable;
import lombok.Data;

/**
 * Data of a member API answer.
 */
@Data
public class CnCheckNameSame implements Serializable {
    private String employeeAccountName;
    private String personalAccountName;
}
