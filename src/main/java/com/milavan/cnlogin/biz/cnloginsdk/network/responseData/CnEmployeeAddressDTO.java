package com.milavan.cnlogin.biz.cnloginsdk.network.responseData;

import java.io.Serializable;

/** The work address of an employee account. */
public class CnEmployeeAddressDTO implements Serializable {
    private String province;
    private String city;
    private String area;
    private String town;
    private String address;

    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getTown() { return town; }
    public void setTown(String town) { this.town = town; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}
