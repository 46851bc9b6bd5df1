/*
 * Tags naming each screen of the login and registration flow; all sixteen values are distinct and
 * start with cnuser_, so no two screens share a tag.
 */
package com.milavan.cnlogin.biz.common.constant;

public class FragmentConstant {
    /**
     * qr code authorization
     */
    public static final String AUTH_FRAGMENT_TAG = "cnuser_auth_fragment";
    public static final String HISTORY_FRAGMENT_TAG = "cnuser_history_login";

    public static final String MOBILE_LOGIN_FRAGMENT_TAG = "cnuser_mobile_login";
    /**
     * The _sec suffix gives this mobile-login variant its own tag, separate from the plain
     * mobile-login one.
     */
    public static final String MOBILE_SEC_LOGIN_FRAGMENT_TAG = "cnuser_mobile_login_sec";



    /**
     * password login
     */
    public static final String PWD_LOGIN_FRAGMENT_TAG = "cnuser_pwd_login";

    public static final String QR_LOGIN_FRAGMENT_TAG = "cnuser_qr_login";
    public static final String FACE_LOGIN_FRAGMENT_TAG = "cnuser_face_login";
    public static final String ONE_KEY_LOGIN_FRAGMENT_TAG = "cnuser_onekey_login";
    /**
     * History variant of one-key login, kept separate from the plain one-key tag above.
     */
    public static final String ONE_KEY_LOGIN_HISTORY_FRAGMENT_TAG = "cnuser_onekey_login_history";
    public static final String RECOMMEND_LOGIN_FRAGMENT_TAG = "cnuser_recommend_login";
    public static final String GUIDE_FRAGMENT_TAG = "cnuser_guide_login";
    public static final String SNS_TO_SMS_LOGIN_FRAGMENT_TAG = "cnuser_sns_to_sms";

    public static final String LOGIN_SMSCODE_FRAGMENT_TAG = "cnuser_smscode_login";
    public static final String REG_EMAIL_FRAGMENT_TAG = "cnuser_email_reg";

    /**
     * Registration has a general tag plus separate email and SMS-code steps.
     */
    public static final String REG_SMSCODE_FRAGMENT_TAG = "cnuser_smscode_reg";
    public static final String REG_FRAGMENT_TAG = "cnuser_reg";

}
