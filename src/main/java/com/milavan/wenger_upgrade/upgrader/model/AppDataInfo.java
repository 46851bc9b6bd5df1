/*
 * Holds one application's upgrade metadata as plain string fields and passes it between Android
 * components as a Parcelable. Type and flag fields are strings, so isRom, supportOTA and
 * supportRollback compare them against the string constants below rather than against numbers. The
 * Parcel constructor reads the twelve fields in exactly the order writeToParcel writes them, and
 * CREATOR connects that constructor to the Parcelable machinery.
 */
package com.milavan.wenger_upgrade.upgrader.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AppDataInfo implements Parcelable {
  /**
   * Values expected in appType. Of these, isRom checks only against TYPE_ROM.
   */
  public static final String TYPE_DRIVER = "1";
  public static final String TYPE_FIRMWARE = "2";
  public static final String TYPE_ROM = "3";
  public static final String TYPE_APP = "0";
  public static final String TYPE_H5_APP = "14";

  public static final String TYPE_PLUGIN = "9";

  /**
   * Flag value meaning enabled; it is compared against both enableUpgrade and isSupportRollback.
   */
  public static final String ENABLE_UPGRADE = "1";


  /**
   * app信息
   */
  public String appId;
  public String appName;
  /**
   * 应用类型
   */
  public String appType;
  public String packageName;
  /**
   * 产品编码
   */
  public String productCode;
  /**
   * 是否支持OTA升级，0——关闭，1——开启
   */
  public String enableUpgrade;
  public String gmtCreate;
  public String gmtModified;
  public String appVersion;
  public String description;
  /**
   * 目标app厂商
   */
  public String manufacture;
  public String isSupportRollback;


  // ================================================ Constructors  ===================================================

  public AppDataInfo() {
  }

  /**
   * Fills only appId, appType and appVersion; every other field stays null.
   */
  public AppDataInfo(String appId, String appType, String appVersion) {
    this.appId = appId;
    this.appType = appType;
    this.appVersion = appVersion;
  }



  // ================================================ Public Methods  =================================================

  public static boolean isRom(String appType) {
    // A null or empty type is never a ROM. Otherwise the type must equal TYPE_ROM, so "3" gives
    // true and "0" gives false.
    if (TextUtils.isEmpty(appType)) {
      return false;
    }

    return appType.equalsIgnoreCase(TYPE_ROM);
  }

  public boolean supportOTA() {
    // Calling equals on the constant keeps a null enableUpgrade from throwing. Null, "0" or any
    // value other than "1" gives false.
    return ENABLE_UPGRADE.equals(enableUpgrade);
  }

  public boolean supportRollback() {
    // Uses the same "1" convention as supportOTA, so a null isSupportRollback gives false.
    return ENABLE_UPGRADE.equals(isSupportRollback);
  }

  @Override
  public String toString() {
    return "AppDataInfo{" +
        "appId='" + appId + '\'' +
        ", appName='" + appName + '\'' +
        ", appType='" + appType + '\'' +
        ", packageName='" + packageName + '\'' +
        ", productCode='" + productCode + '\'' +
        ", enableUpgrade='" + enableUpgrade + '\'' +
        ", gmtCreate='" + gmtCreate + '\'' +
        ", gmtModified='" + gmtModified + '\'' +
        ", appVersion='" + appVersion + '\'' +
        ", description='" + description + '\'' +
        ", manufacture='" + manufacture + '\'' +
        ", isSupportRollback='" + isSupportRollback + '\'' +
        '}';
  }


  // ================================================ Parcelable Methods  =============================================

  public AppDataInfo(Parcel in) {
    // Reads the fields in the same order writeToParcel writes them. Adding or moving a field means
    // changing both methods together, or later fields are read into the wrong slots.
    appId = in.readString();
    appName = in.readString();
    appType = in.readString();
    packageName = in.readString();
    productCode = in.readString();
    enableUpgrade = in.readString();
    gmtCreate = in.readString();
    gmtModified = in.readString();
    appVersion = in.readString();
    description = in.readString();
    manufacture = in.readString();
    isSupportRollback = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(appId);
    dest.writeString(appName);
    dest.writeString(appType);
    dest.writeString(packageName);
    dest.writeString(productCode);
    dest.writeString(enableUpgrade);
    dest.writeString(gmtCreate);
    dest.writeString(gmtModified);
    dest.writeString(appVersion);
    dest.writeString(description);
    dest.writeString(manufacture);
    dest.writeString(isSupportRollback);
  }

  public static final Creator<AppDataInfo> CREATOR = new Creator<AppDataInfo>() {
    @Override
    public AppDataInfo createFromParcel(Parcel in) {
      return new AppDataInfo(in);
    }

    @Override
    public AppDataInfo[] newArray(int size) {
      return new AppDataInfo[size];
    }
  };
}
