/*
 * Holds a temporary access credential as four strings: key id, secret, expiration and security
 * token. Parcelling writes and reads them in declaration order. The credential travels nested
 * inside AppUpdateInfoResult, and GetUpdatePackageInfoResult.convert copies each value into its
 * own flat fields unchanged.
 */
package com.milavan.wenger_upgrade.upgrader.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Credential implements Parcelable {
    public String accessKeyId;
    public String accessKeySecret;
    /**
     * Kept as the raw string. Nothing here parses it, and convert copies it into expiredAtMills as
     * is.
     */
    public String expiration;
    public String securityToken;

    public Credential() {
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    /**
     * Positional constructor. accessKey fills accessKeySecret, expiredAt fills expiration and
     * secrityToken fills securityToken, so callers must pass the values in id, secret, expiration,
     * token order.
     */
    public Credential(String accessKeyId, String accessKey, String expiredAt, String secrityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKey;
        this.expiration = expiredAt;
        this.securityToken = secrityToken;
    }



    // ================================================ Parcelable Methods  =============================================

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them, so a change to one
     * method must be mirrored in the other.
     */
    public Credential(Parcel in) {
        accessKeyId = in.readString();
        accessKeySecret = in.readString();
        expiration = in.readString();
        securityToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessKeyId);
        dest.writeString(accessKeySecret);
        dest.writeString(expiration);
        dest.writeString(securityToken);
    }

    public static final Creator<Credential> CREATOR = new Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel in) {
            return new Credential(in);
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };
}
