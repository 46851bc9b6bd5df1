/*
 * Carries a bucket name, credentials and endpoint between Android components by flattening them
 * into a Parcel and rebuilding them through CREATOR, which calls the Parcel constructor.
 */
package com.milavan.wenger_upgrade.upgrader.oss.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.milavan.wenger_upgrade.upgrader.model.Credential;

public class OssLogUploadResult implements Parcelable {

    public String bucketName;

    public Credential credentials;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setCredentials(Credential credentials) {
        this.credentials = credentials;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public Credential getCredentials() {
        return credentials;
    }

    public String endpoint;

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is bucket name, credentials, endpoint; the Parcel constructor reads in
        // exactly this order, so any field added or moved must change both places together.
        dest.writeString(this.bucketName);
        dest.writeParcelable(this.credentials, flags);
        dest.writeString(this.endpoint);
    }

    public OssLogUploadResult() {
    }

    public OssLogUploadResult(Parcel in) {
        this.bucketName = in.readString();
        // Credential's own class loader is passed so its nested Parcelable can be found when
        // unparcelling; a null credential written on the other side comes back as null.
        this.credentials = in.readParcelable(Credential.class.getClassLoader());
        this.endpoint = in.readString();
    }

    public static final Parcelable.Creator<OssLogUploadResult> CREATOR = new Parcelable.Creator<OssLogUploadResult>() {
        @Override
        public OssLogUploadResult createFromParcel(Parcel source) {
            return new OssLogUploadResult(source);
        }

        @Override
        public OssLogUploadResult[] newArray(int size) {
            return new OssLogUploadResult[size];
        }
    };
}
