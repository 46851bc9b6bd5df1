package com.milavan.cnlogin.biz.member.rpc.response;

import java.io.Serializable;

/** The account's personal data as the account center returns it. */
public class CnUserInfo implements Serializable {
    private Long cnAccountId;
    private String loginId;
    private String name;
    private String nick;
    private Integer gender;
    private String certNo;
    private String mobile;
    private String email;
    private String avatarUrl;

    public Long getCnAccountId() { return cnAccountId; }
    public void setCnAccountId(Long cnAccountId) { this.cnAccountId = cnAccountId; }
    public String getLoginId() { return loginId; }
    public void setLoginId(String loginId) { this.loginId = loginId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public Integer getGender() { return gender; }
    public void setGender(Integer gender) { this.gender = gender; }
    public String getCertNo() { return certNo; }
    public void setCertNo(String certNo) { this.certNo = certNo; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
}
