/*
 * Lombok data holder for one login result: session id, refresh token, account and employee ids,
 * and a free-form extension map.
 */
package com.milavan.cnloginsdk.network.responseData;

import java.util.Map;

import lombok.Data;

@Data
public class CnLoginInfo {
    //SID凭证
    private String sessionId;
    //刷新SID的凭证
    private String refreshToken;
    //用户id
    private Long cnAccountId;
    //员工id
    private Long employeeId;
    //扩展信息
    private Map<String, Object> ext;

}
