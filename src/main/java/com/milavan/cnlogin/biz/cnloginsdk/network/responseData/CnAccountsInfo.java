/*
 * Account entry that can be passed between Android components as a Parcelable: seven strings plus
 * a selected flag. writeToParcel writes them in a fixed order, and the private Parcel constructor,
 * called through CREATOR, reads them back in the same order. Adding or reordering a field means
 * changing both together, or values land in the wrong fields.
 */
package com.milavan.cnlogin.biz.cnloginsdk.network.responseData;

import android.os.Parcel;
import android.os.Parcelable;

public class CnAccountsInfo implements Parcelable {

    private String accountId;
    /**
     * 支付宝账户名称
     */
    private String alipayAccount;
    /**
     * 身份证号码
     */
    private String idCard;
    /**
     * 登录账户名
     */
    private String loginId;
    /**
     * 员工名称
     */
    private String name;
    /**
     * 脱敏手机号
     */
    private String mobile;
    /**
     * 纯手机号
     */
    private String secrityMobile;
    /**
     * 是否选中
     */
    private Boolean isSeleted = false;

    public String getAccountId() {
        return accountId;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getSecrityMobile() {
        return secrityMobile;
    }

    /**
     * The getter and setter for isSeleted drop the is prefix.
     */
    public Boolean getSeleted() {
        return isSeleted;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSecrityMobile(String secrityMobile) {
        this.secrityMobile = secrityMobile;
    }

    public void setSeleted(Boolean seleted) {
        isSeleted = seleted;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeString(this.alipayAccount);
        dest.writeString(this.idCard);
        dest.writeString(this.loginId);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.secrityMobile);
        // The flag travels as one byte, 1 or 0; isSeleted must be non-null here or unboxing throws
        // NullPointerException, which a prior setSeleted(null) would cause.
        dest.writeByte(this.isSeleted ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves all strings null and the flag false.
     */
    public CnAccountsInfo() {
    }

    private CnAccountsInfo(Parcel in) {
        this.accountId = in.readString();
        this.alipayAccount = in.readString();
        this.idCard = in.readString();
        this.loginId = in.readString();
        this.name = in.readString();
        this.mobile = in.readString();
        this.secrityMobile = in.readString();
        // Any nonzero byte reads back as true, matching the 1 written for a selected entry.
        this.isSeleted = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CnAccountsInfo> CREATOR = new Parcelable.Creator<CnAccountsInfo>() {
        @Override
        public CnAccountsInfo createFromParcel(Parcel source) {
            // Builds the entry through the private constructor, which reads fields in the order
            // writeToParcel wrote them.
            return new CnAccountsInfo(source);
        }

        @Override
        public CnAccountsInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length for the framework to fill.
            return new CnAccountsInfo[size];
        }
    };
}
