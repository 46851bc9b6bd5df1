/*
 * String keys and scene values for number-authentication login: four sim_-prefixed keys for
 * displayed data, and two simScene_ values that tell login apart from register.
 */
package com.milavan.cnlogin.base.constants;

public interface SimServiceConstants {
    /**
     * 虚拟号授权需要显示的手机号码-key
     */
    String PHONE_NUMBER = "sim_phoneNumber";

    /**
     * 运营商名称
     */
    String CARRIER_NAME = "sim_carrierName";
    
    /**
     * 协议URL
     */
    String PROTOCOL_URL = "sim_protocolURL";
    
    /**
     * 协议名称
     */
    String PROTOCOL_NAME = "sim_protocolName";

    /**
     * 虚拟号登录场景
     */
    String SCENE_LOGIN = "simScene_login";

    /**
     * 虚拟号注册场景
     */
    String SCENE_REGISTER = "simScene_register";
    
}
