/*
 * Carries a server answer that says where an upgrade package is stored: bucket, endpoint and
 * object key, a nested temporary Credential, the target version, the package md5, the provider and
 * a download URL. It is a Parcelable bean whose public fields are also exposed through getters and
 * setters. GetUpdatePackageInfoResult.convert flattens it into a package-info object and copies
 * every value except ossUrl.
 */
package com.milavan.wenger_upgrade.upgrader.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppUpdateInfoResult implements Parcelable {

  public String bucketName;
  /**
   * GetUpdatePackageInfoResult.convert dereferences this object, so it must be set before
   * conversion.
   */
  public Credential credentials;
  public String endpoint;
  public String key;

  /**
   * 升级版本
   */
  public String targetTerminalVersion;

  /**
   * 升级包的md5值
   */
  public String md5;

  /**
   * 应用厂商
   */
  public String driverProvider;

  /**
   * 对应的下载地址
   */
  public String ossUrl;


  public AppUpdateInfoResult() {
  }

  public String getBucketName() {
    return bucketName;
  }

  public Credential getCredentials() {
    return credentials;
  }

  public String getDriverProvider() {
    return driverProvider;
  }

  public String getEndpoint() {
    return endpoint;
  }

  public String getKey() {
    return key;
  }

  public String getMd5() {
    return md5;
  }

  public String getOssUrl() {
    return ossUrl;
  }

  public String getTargetTerminalVersion() {
    return targetTerminalVersion;
  }

  public void setBucketName(String bucketName) {
    this.bucketName = bucketName;
  }

  public void setCredentials(Credential credentials) {
    this.credentials = credentials;
  }

  public void setDriverProvider(String driverProvider) {
    this.driverProvider = driverProvider;
  }

  public void setEndpoint(String endpoint) {
    this.endpoint = endpoint;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public void setOssUrl(String ossUrl) {
    this.ossUrl = ossUrl;
  }

  public void setTargetTerminalVersion(String targetTerminalVersion) {
    this.targetTerminalVersion = targetTerminalVersion;
  }



  // ================================================ Parcelable Methods  =============================================

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Restores the fields in the order writeToParcel wrote them, so the two methods must change
   * together.
   */
  public AppUpdateInfoResult(Parcel in) {
    bucketName = in.readString();
    // The nested Credential is read with its own class loader so the parcel can recreate it. This
    // read sits second to match writeParcelable in writeToParcel.
    credentials = in.readParcelable(Credential.class.getClassLoader());
    endpoint = in.readString();
    key = in.readString();
    targetTerminalVersion = in.readString();
    md5 = in.readString();
    driverProvider = in.readString();
    ossUrl = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(bucketName);
    // writeParcelable records the Credential's class before its data and accepts a null value,
    // which readParcelable then returns as null.
    dest.writeParcelable(credentials,flags);
    dest.writeString(endpoint);
    dest.writeString(key);
    dest.writeString(targetTerminalVersion);
    dest.writeString(md5);
    dest.writeString(driverProvider);
    dest.writeString(ossUrl);
  }

  public static final Creator<AppUpdateInfoResult> CREATOR = new Creator<AppUpdateInfoResult>() {
    @Override
    public AppUpdateInfoResult createFromParcel(Parcel in) {
      return new AppUpdateInfoResult(in);
    }

    @Override
    public AppUpdateInfoResult[] newArray(int size) {
      return new AppUpdateInfoResult[size];
    }
  };
}
