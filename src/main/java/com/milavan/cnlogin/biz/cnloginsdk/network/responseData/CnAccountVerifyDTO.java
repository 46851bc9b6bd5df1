/*
 * Data holder for an account's real-name verification record, with certificate number, type and
 * expiry, image references, gender and address. Its verifySource integer is a bit set, and
 * isRPVerify and isAlipayVerify each test one bit, so both can be true at once.
 */
package com.milavan.cnlogin.biz.cnloginsdk.network.responseData;

import java.util.Date;

public class CnAccountVerifyDTO {
    /**
     * Bit masks for verifySource; each is a distinct power of two, so the flags combine without
     * overlap.
     */
    public static final int ALIPAY_VERIFY = 1;
    public static final int RP_VERIFY = 2;

    /**
     * verifySource按位记录认证来源：
     * (verifySource & 1) == 1 说明支付宝实名认证成功
     * (verifySource & 2) == 2 说明人像实名认证成功
     */
    private Long id;

    private String certNo;

    private Integer certType;

    private String cardExpiry;

    private String address;

    private String certBackImg;

    private String certFrontImg;

    private Long accountId;

    private Integer gender;

    /**
     * Bit set described in the comment above id; a value of 3 means both verifications succeeded.
     */
    private Integer verifySource;

    private String upperBodyImg;

    private Date gmtCreate;

    private Date gmtModified;

    public Long getAccountId() {
        return accountId;
    }

    public String getAddress() {
        return address;
    }

    public String getCardExpiry() {
        return cardExpiry;
    }

    public String getCertBackImg() {
        return certBackImg;
    }

    public String getCertFrontImg() {
        return certFrontImg;
    }

    public String getCertNo() {
        return certNo;
    }

    public Integer getCertType() {
        return certType;
    }

    public Integer getGender() {
        return gender;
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

    public String getUpperBodyImg() {
        return upperBodyImg;
    }

    public Integer getVerifySource() {
        return verifySource;
    }
    /**
     * 是否人像实名
     * @return
     */
    public boolean isRPVerify() {
        // The null check has to come first: the & below unboxes verifySource and would throw
        // NullPointerException on null.
        if(verifySource==null){
            return false;
        }
        // Example: verifySource 2 gives 2 & 2 = 2, so true; verifySource 1 gives 1 & 2 = 0, so
        // false.
        return (verifySource&RP_VERIFY) ==RP_VERIFY;
    }

    /**
     * 是否支付宝实名
     * @return
     */
    public boolean isAlipayVerify(){
        if(verifySource==null){
            return false;
        }
        // Example: 3 & 1 = 1, so true; 2 & 1 = 0, so false; null already returned false above.
        return (verifySource & ALIPAY_VERIFY)==ALIPAY_VERIFY;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCardExpiry(String cardExpiry) {
        this.cardExpiry = cardExpiry;
    }

    public void setCertBackImg(String certBackImg) {
        this.certBackImg = certBackImg;
    }

    public void setCertFrontImg(String certFrontImg) {
        this.certFrontImg = certFrontImg;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setCertType(Integer certType) {
        this.certType = certType;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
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

    public void setUpperBodyImg(String upperBodyImg) {
        this.upperBodyImg = upperBodyImg;
    }

    /**
     * Replaces all bits at once; to add one source, OR its mask into the current value before
     * calling this.
     */
    public void setVerifySource(Integer verifySource) {
        this.verifySource = verifySource;
    }

}
