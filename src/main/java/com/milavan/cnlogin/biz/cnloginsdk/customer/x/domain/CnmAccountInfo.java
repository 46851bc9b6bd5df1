/*
 * Profile data for one account as exposed to callers. It covers the account id, nick and display
 * nick, name, avatar URL, gender, masked login id and phone, two verification flags and a list of
 * external bindings. Every field uses a wrapper type, so each starts as null except gender, which
 * starts at 1. Setters store references as given, so the external-bind list is the same object the
 * caller passed in.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain;

import java.util.List;

public class CnmAccountInfo {
    /**
     * account id
     */
    private Long accountId;
    /**
     * 认证标识
     */
    private Boolean auth;
    /**
     * 用户头像
     */
    private String avatarUrl;
    /**
     * 用来展示的昵称
     */
    private String displayNick;

    /**
     * 外部绑定信息
     */
    private List<CnAccountExternalBindInfo> externalBindInfo;

    /**
     * 性别，默认为 1
     */
    private Integer gender = 1;
    /**
     * 带*登录名
     **/
    private String loginIdWithStar;
    /**
     * 姓名
     */
    private String name;
    /**
     * 昵称
     */
    private String nick;

    /**
     * realPerson认证标识
     */
    private Boolean rpAuth;

    /**
     * 带*的手机号
     */
    private String telephoneWithStar;

    /**
     * Boxed Long, null when unset; compare ids with equals rather than ==, since == on Long
     * compares references.
     */
    public Long getAccountId() {
        return accountId;
    }

    public Boolean getAuth() {
        return auth;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDisplayNick() {
        return displayNick;
    }

    /**
     * Returns the stored list itself, or null if never set; changing the returned list changes
     * this object's data.
     */
    public List<CnAccountExternalBindInfo> getExternalBindInfo() {
        return externalBindInfo;
    }

    /**
     * Starts at 1, but setGender(null) is accepted, so unboxing the result into an int can throw.
     */
    public Integer getGender() {
        return gender;
    }

    public String getLoginIdWithStar() {
        return loginIdWithStar;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    /**
     * Boxed Boolean like auth, null until set, so it is not the same as false.
     */
    public Boolean getRpAuth() {
        return rpAuth;
    }

    public String getTelephoneWithStar() {
        return telephoneWithStar;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setAuth(Boolean auth) {
        this.auth = auth;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDisplayNick(String displayNick) {
        this.displayNick = displayNick;
    }

    public void setExternalBindInfo(List<CnAccountExternalBindInfo> externalBindInfo) {
        this.externalBindInfo = externalBindInfo;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setLoginIdWithStar(String loginIdWithStar) {
        this.loginIdWithStar = loginIdWithStar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRpAuth(Boolean rpAuth) {
        this.rpAuth = rpAuth;
    }

    public void setTelephoneWithStar(String telephoneWithStar) {
        this.telephoneWithStar = telephoneWithStar;
    }
}
