/*
 * Key names for the SessionInfo ext map. SessionInfo reads the downgrade and expiry keys,
 * expecting String values.
 */
package com.milavan.cnlogin.base.service.session;

public class CnmSessionExtKeyConstants {
    public static final String UNIT_ROUTE_ENABLE = "unitRouteEnable"; //是否逻辑单元化
    public static final String DIS_CHOOSE_EMP = "disableChooseEmployees"; //是否禁用选择员工
    /**
     * Matched by SessionInfo against "true", ignoring case.
     */
    public static final String DOWNGRADE_CHECK_SESSION_EXPIRED = "downgradeCheckSessionExpired";        // 校验sessionId是否有效降级开关
    /**
     * Its value is parsed as a decimal long and compared with System.currentTimeMillis.
     */
    public static final String SESSION_ID_EXPIRED_KEY = "sessionIdExpired";
    public static final String EMPLOYEE_COUNT = "employeeCount"; // 员工数量
}
