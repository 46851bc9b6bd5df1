package com.milavan.cnlogin.biz.login.viewer;

/**
 * 判断是否支持协议按钮
 */
public interface IProtocol {

    /**
     * 是否支持CheckBox功能
     *
     * @return true：支持；false：不支持
     */
    boolean supportCheckBox();

    /**
     * 设置是否协议勾选
     *
     * @param b true:勾选协议 false:不勾选
     */
    void setProtocolChecked(Boolean b);

    /**
     * 返回是否协议勾选
     *
     * @return true:勾选协议 false:不勾选
     */
    boolean isProtocolChecked();
}
