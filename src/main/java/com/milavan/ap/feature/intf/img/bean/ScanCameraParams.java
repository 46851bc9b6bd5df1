/*
 * Carries options for a scan camera screen as a Parcelable: watermark, capture mode, callback
 * mode, bottom title, nagtiveContent and a list of order ids. It does not extend
 * ChooseImageParams, so its parcel starts directly with watermark.
 */
package com.milavan.ap.feature.intf.img.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class ScanCameraParams implements Parcelable {

    public String watermark;
    public int cameraType = 0; //拍摄的类型，默认 ：拍摄 ， 1：连续拍摄
    public int scanType = 0; //扫描的类型，默认 ：不回调 ， 1：回调接口出去
    public String bottomTitle;
    public String nagtiveContent;
    public ArrayList<String> orderIds;

    public ScanCameraParams() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(watermark);
        parcel.writeInt(cameraType);
        parcel.writeInt(scanType);
        parcel.writeString(bottomTitle);
        parcel.writeString(nagtiveContent);
        // orderIds goes last as a list of strings; a null list is written as a marker and reads
        // back as null rather than empty.
        parcel.writeList(orderIds);
    }

    /**
     * Reads mirror writeToParcel field for field; cameraType and scanType default to 0 only
     * through the no-argument constructor.
     */
    public ScanCameraParams(Parcel parcel) {
        this.watermark = parcel.readString();
        this.cameraType = parcel.readInt();
        this.scanType = parcel.readInt();
        this.bottomTitle = parcel.readString();
        this.nagtiveContent = parcel.readString();
        this.orderIds = parcel.readArrayList(String.class.getClassLoader());
    }

    public static final Creator<ScanCameraParams> CREATOR = new Creator<ScanCameraParams>() {

        @Override
        public ScanCameraParams createFromParcel(Parcel parcel) {
            return new ScanCameraParams(parcel);
        }

        @Override
        public ScanCameraParams[] newArray(int i) {
            return new ScanCameraParams[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
