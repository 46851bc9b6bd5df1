/*
 * Holds scan-camera options and parcels them: a watermark, camera and scan type codes that default
 * to 0, a bottom title, one more text field and a list of order ids. The write and read methods
 * handle the six fields in declaration order.
 */
package com.milavan.wireless.hybridx.ecology.api.image.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ScanCameraParams implements Parcelable {

    public String watermark;
    public int cameraType = 0;
    public int scanType = 0;
    public String bottomTitle;
    public String nagtiveContent;
    public ArrayList<String> orderIds;

    public ScanCameraParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.watermark);
        dest.writeInt(this.cameraType);
        dest.writeInt(this.scanType);
        dest.writeString(this.bottomTitle);
        dest.writeString(this.nagtiveContent);
        // A null orderIds list is written as a marker and reads back as null, not as an empty
        // list.
        dest.writeList(this.orderIds);
    }

    protected ScanCameraParams(Parcel in) {
        this.watermark = in.readString();
        this.cameraType = in.readInt();
        this.scanType = in.readInt();
        this.bottomTitle = in.readString();
        this.nagtiveContent = in.readString();
        // readArrayList builds a new ArrayList from the written strings. String's class loader is
        // enough here because the list holds no custom types.
        this.orderIds = in.readArrayList(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<ScanCameraParams> CREATOR = new Parcelable.Creator<ScanCameraParams>() {
        @Override
        public ScanCameraParams createFromParcel(Parcel source) {
            return new ScanCameraParams(source);
        }

        @Override
        public ScanCameraParams[] newArray(int size) {
            return new ScanCameraParams[size];
        }
    };
}
