// Stand-in for the sign-in SDK's country/region entry (com.ali.user.mobile.model.RegionInfo).
package com.ali.user.mobile.model;

public class RegionInfo {
    public String name;
    public String code;
    public String domain;
    public String checkPattern;
}
