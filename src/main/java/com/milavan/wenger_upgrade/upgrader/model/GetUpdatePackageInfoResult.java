/*
 * Gathers everything needed to fetch and check one upgrade package into flat string fields:
 * storage location, temporary credential parts, versions, supplier names and md5 values. The
 * static convert builds an instance from an AppUpdateInfoResult and lifts the nested Credential's
 * values to the top level. The remaining fields are filled through setters or from a Parcel. The
 * Parcel constructor and writeToParcel share one field order, which differs from the declaration
 * order.
 */
package com.milavan.wenger_upgrade.upgrader.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetUpdatePackageInfoResult implements Parcelable {
    /**
     * 设备厂商
     */
    public String deviceSupplier;
    /**
     * rom厂商
     */
    public String romSupplier;
    /**
     * 服务提供商
     */
    public String supplier;
    /**
     * 操作系统版本
     */
    public String osVersion;

    /**
     * 应用版本
     */
    public String appVersion;

    /**
     * oss的endpoint
     */
    public String endpoint;

    /**
     * oss的桶的名称
     */
    public String bucket;

    /**
     * 文件对应的key
     */
    public String fileKey;
    public String securityToken; //临时凭证
    public String accessKeySecret; //临时凭证的密钥
    public String accessKeyId; //临时凭证的id
    /**
     * convert stores the credential's expiration string here unchanged, and nothing in this class
     * parses it.
     */
    public String expiredAtMills; //过期时间
    /**
     * convert copies the AppUpdateInfoResult md5 here; supplierMd5 is a separate value.
     */
    public String md5; //对应版本的md5
    /**
     * Not set by convert; only setSupplierMd5 or a parcel fills it.
     */
    public String supplierMd5;

    public GetUpdatePackageInfoResult() {
    }

    /**
     * Maps bucketName to bucket, key to fileKey, driverProvider to supplier and
     * targetTerminalVersion to appVersion, and copies endpoint and md5 by name. deviceSupplier,
     * romSupplier, osVersion and supplierMd5 stay null, and ossUrl is not carried over.
     */
    public static GetUpdatePackageInfoResult convert(AppUpdateInfoResult result) {
        GetUpdatePackageInfoResult packageInfo = new GetUpdatePackageInfoResult();
        packageInfo.setBucket(result.getBucketName());
        packageInfo.setEndpoint(result.getEndpoint());
        packageInfo.setAppVersion(result.getTargetTerminalVersion());
        // Both result and its Credential must be non-null, because the next four calls dereference
        // credentials without a check.
        final Credential credentials = result.getCredentials();
        packageInfo.setAccessKeyId(credentials.getAccessKeyId());
        packageInfo.setAccessKeySecret(credentials.getAccessKeySecret());
        packageInfo.setSecurityToken(credentials.getSecurityToken());
        packageInfo.setExpiredAtMills(credentials.getExpiration());
        packageInfo.setMd5(result.getMd5());
        packageInfo.setFileKey(result.getKey());
        packageInfo.setSupplier(result.getDriverProvider());

        return packageInfo;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBucket() {
        return bucket;
    }

    public String getDeviceSupplier() {
        return deviceSupplier;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getExpiredAtMills() {
        return expiredAtMills;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getMd5() {
        return md5;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getRomSupplier() {
        return romSupplier;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getSupplierMd5() {
        return supplierMd5;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setDeviceSupplier(String deviceSupplier) {
        this.deviceSupplier = deviceSupplier;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiredAtMills(String expiredAtMills) {
        this.expiredAtMills = expiredAtMills;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setRomSupplier(String romSupplier) {
        this.romSupplier = romSupplier;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setSupplierMd5(String supplierMd5) {
        this.supplierMd5 = supplierMd5;
    }


    // ================================================ Parcelable Methods  =============================================

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Reads the fields starting with endpoint, bucket and fileKey rather than in declaration
     * order. Each read must stay aligned with the matching write in writeToParcel, or every later
     * field shifts.
     */
    public GetUpdatePackageInfoResult(Parcel in) {
        endpoint = in.readString();
        bucket = in.readString();
        fileKey = in.readString();
        appVersion = in.readString();
        supplier = in.readString();
        osVersion = in.readString();
        deviceSupplier = in.readString();
        romSupplier = in.readString();
        securityToken = in.readString();
        accessKeySecret = in.readString();
        accessKeyId = in.readString();
        expiredAtMills = in.readString();
        md5 = in.readString();
        supplierMd5 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order, with endpoint first and supplierMd5 last, defines the parcel layout
        // that the Parcel constructor replays.
        dest.writeString(endpoint);
        dest.writeString(bucket);
        dest.writeString(fileKey);
        dest.writeString(appVersion);
        dest.writeString(supplier);
        dest.writeString(osVersion);
        dest.writeString(deviceSupplier);
        dest.writeString(romSupplier);
        dest.writeString(securityToken);
        dest.writeString(accessKeySecret);
        dest.writeString(accessKeyId);
        dest.writeString(expiredAtMills);
        dest.writeString(md5);
        dest.writeString(supplierMd5);
    }

    /**
     * Android rebuilds instances through this static field, which must keep the name CREATOR to be
     * found.
     */
    public static final Creator<GetUpdatePackageInfoResult> CREATOR = new Creator<GetUpdatePackageInfoResult>() {
        @Override
        public GetUpdatePackageInfoResult createFromParcel(Parcel in) {
            return new GetUpdatePackageInfoResult(in);
        }

        @Override
        public GetUpdatePackageInfoResult[] newArray(int size) {
            return new GetUpdatePackageInfoResult[size];
        }
    };
}
