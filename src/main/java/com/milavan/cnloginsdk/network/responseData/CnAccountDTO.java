package com.milavan.cnloginsdk.network.responseData;

import java.io.Serializable;
import lombok.Data;

/**
 * The account (user) info of a member API answer.
 */
@Data
public class CnAccountDTO implements Serializable {
    private Long cnAccountId;
    private String name;
    private String nick;
    private String mobile;
    private String avatarUrl;
    private String loginId;
    private Integer gender;
    private String certNo;
}
