/*
 * Holds a user's identity, contact and company fields, with setters that return this so several
 * can be set in one chained expression. Instances can be passed between Android components as a
 * Parcelable, where writeToParcel and the Parcel constructor must handle the fields in one fixed
 * order. They can also go through Java serialization. The login id is not stored but derived on
 * each call from cpCode and userId through CPUtil.
 */
package com.milavan.cs.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.milavan.cs.utils.CPUtil;

import java.io.Serializable;

public class UserInfo implements Parcelable, Serializable {

    /**
     * Company type codes are strings here, while the companyType field is an int, so comparing the
     * two needs a conversion.
     */
    public static final String CN_COMPANY_TYPE_STATION = "1";
    public static final String CN_COMPANY_TYPE_CROWD_SOURCING = "2";
    public static final String CN_COMPANY_TYPE_EXPRESS = "3";
    public static final String CN_COMPANY_TYPE_OTHER = "4";

    public static final String CN_DUTY_TYPE_COURIER = "揽件员";

    public UserInfo() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written in writeToParcel, so the contents mask is 0.
        return 0;
    }


    /**
     * private 都有一个 getter setter toString
     */
    private String cpCode; //快递公司的CODE
    private String userId;
    private String name;//姓名
    private String avatarUrl;//头像
    private String phone;//手机号
    private String employeeNo;//工号
    private String duty;//职位
    private String city;//城市
    private String company;//公司
    /**
     * A primitive int written with writeInt, so it reads as 0 when it was never set.
     */
    private int companyType;//公司类型
    private String workStation;//工站
    private String authCode;
    private String orgCode;
    private String channel;


    public String getAuthCode() {
        return authCode;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getChannel() {
        return channel;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public int getCompanyType() {
        return companyType;
    }

    public String getCpCode() {
        return cpCode;
    }

    public String getDuty() {
        return duty;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    /**
     * Computed on each call rather than stored, so it follows the current cpCode and userId and is
     * never parcelled itself.
     */
    public String getLoginId() {
        return CPUtil.getLoginId(cpCode, userId);
    }

    public String getName() {
        return name;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getWorkStation() {
        return workStation;
    }

    /**
     * Like every setter here it returns this for chaining, e.g. new
     * UserInfo().setUserId(id).setName(n), and does no validation.
     */
    public UserInfo setAuthCode(String authCode) {
        this.authCode = authCode;
        return this;
    }

    public UserInfo setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public UserInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public UserInfo setCity(String city) {
        this.city = city;
        return this;
    }

    public UserInfo setCompany(String company) {
        this.company = company;
        return this;
    }

    public UserInfo setCompanyType(int companyType) {
        this.companyType = companyType;
        return this;
    }

    public UserInfo setCpCode(String cpCode) {
        this.cpCode = cpCode;
        return this;
    }

    public UserInfo setDuty(String duty) {
        this.duty = duty;
        return this;
    }

    public UserInfo setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
        return this;
    }


    public UserInfo setName(String name) {
        this.name = name;
        return this;
    }

    public UserInfo setOrgCode(String orgCode) {
        this.orgCode = orgCode;
        return this;
    }

    public UserInfo setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public UserInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public UserInfo setWorkStation(String workStation) {
        this.workStation = workStation;
        return this;
    }


    /**
     * Prints all fourteen fields in declaration order; a null string shows as 'null' inside
     * quotes, and companyType and workStation appear under the labels company_type and
     * work_station.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "cpCode='" + cpCode + '\'' +
                ", userId='" + userId + '\'' +
                ", name='" + name + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", phone='" + phone + '\'' +
                ", employeeNo='" + employeeNo + '\'' +
                ", duty='" + duty + '\'' +
                ", city='" + city + '\'' +
                ", company='" + company + '\'' +
                ", company_type=" + companyType +
                ", work_station='" + workStation + '\'' +
                ", authCode='" + authCode + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", channel='" + channel + '\'' +
                '}';
    }


    /**
     * 禁止修改
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        // The platform finds this creator by the public static field name CREATOR; it rebuilds
        // each instance through the Parcel constructor.
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills when reading
            // typed arrays.
            return new UserInfo[size];
        }
    };

    /**
     * Writes thirteen strings and one int in a fixed order that the Parcel constructor reads back
     * identically. Adding, removing or reordering a field here without the same change there
     * shifts every later value into the wrong field. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cpCode);
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(avatarUrl);
        dest.writeString(phone);
        dest.writeString(employeeNo);
        dest.writeString(duty);
        dest.writeString(city);
        dest.writeString(company);
        dest.writeInt(companyType);
        dest.writeString(workStation);
        dest.writeString(authCode);
        dest.writeString(orgCode);
        dest.writeString(channel);
    }

    /**
     * 禁止修改
     */
    protected UserInfo(Parcel in) {
        // Reads in exactly the order writeToParcel wrote: cpCode first, companyType as the tenth
        // value with readInt, and channel last.
        cpCode = in.readString();
        userId = in.readString();
        name = in.readString();
        avatarUrl = in.readString();
        phone = in.readString();
        employeeNo = in.readString();
        duty = in.readString();
        city = in.readString();
        company = in.readString();
        companyType = in.readInt();
        workStation = in.readString();
        authCode = in.readString();
        orgCode = in.readString();
        channel = in.readString();

    }


}
