/*
 * Carries image-picking options across Android Parcel boundaries: the source type, watermark text,
 * a date-mark flag and two camera texts. A Parcel has no field names, so writeToParcel and the
 * Parcel constructor must handle the fields in the same order. CREATOR rebuilds instances through
 * that constructor.
 */
package com.milavan.ap.feature.intf.img.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ChooseImageParams implements Parcelable {

    public String type = ImageSourceType.ALL;
    public String watermark;
    public boolean markCreateDate = false;
    public String camera_fail_tip;
    public String camera_desc;

    public ChooseImageParams() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeString(watermark);
        // The flag travels as one byte, 1 for true, and reads back true when that byte is nonzero.
        parcel.writeByte(markCreateDate ? (byte) 1 : (byte) 0);
        parcel.writeString(camera_fail_tip);
        parcel.writeString(camera_desc);
    }

    /**
     * Subclasses such as MutilCameraParams call this first, so these five reads must stay ahead of
     * theirs.
     */
    public ChooseImageParams(Parcel parcel) {
        this.type = parcel.readString();
        this.watermark = parcel.readString();
        this.markCreateDate = parcel.readByte() != 0;
        this.camera_fail_tip = parcel.readString();
        this.camera_desc = parcel.readString();
    }

    public static final Creator<ChooseImageParams> CREATOR = new Creator<ChooseImageParams>() {

        @Override
        public ChooseImageParams createFromParcel(Parcel parcel) {
            return new ChooseImageParams(parcel);
        }

        @Override
        public ChooseImageParams[] newArray(int i) {
            return new ChooseImageParams[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
