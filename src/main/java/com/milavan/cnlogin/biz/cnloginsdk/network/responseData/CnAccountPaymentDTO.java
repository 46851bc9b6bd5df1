/*
 * Data holder for a payment account tied to an account: its own id, the owning accountId, the
 * alipayAccount name and alipayId, a user type, bind-login and status integers, and create, modify
 * and invalid times. All fields are wrapper or reference types and start as null.
 */
package com.milavan.cnlogin.biz.cnloginsdk.network.responseData;

import java.util.Date;

public class CnAccountPaymentDTO {
    private Long id;

    private Long accountId;

    private String alipayAccount;

    private String alipayId;

    private Integer alipayUserType;

    /**
     * An Integer rather than a boolean, read through getIsBindLogin; check for null before
     * comparing it to a number, since the comparison unboxes it and throws NullPointerException on
     * null.
     */
    private Integer isBindLogin;

    private Integer status;

    private Date gmtCreate;

    private Date gmtModified;

    /**
     * Stored as given; this class never compares it with the current time.
     */
    private Date invalidTime;


    public Long getAccountId() {
        return accountId;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getAlipayId() {
        return alipayId;
    }

    public Integer getAlipayUserType() {
        return alipayUserType;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public Long getId() {
        return id;
    }

    public Date getInvalidTime() {
        return invalidTime;
    }

    public Integer getIsBindLogin() {
        return isBindLogin;
    }

    public Integer getStatus() {
        return status;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setAlipayId(String alipayId) {
        this.alipayId = alipayId;
    }

    public void setAlipayUserType(Integer alipayUserType) {
        this.alipayUserType = alipayUserType;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInvalidTime(Date invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setIsBindLogin(Integer isBindLogin) {
        this.isBindLogin = isBindLogin;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }


}
