/*
 * Camera parameters that add a file-name tag and an optional quality to MutilCameraParams and can
 * be carried through a Parcel; writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, with the superclass fields first.
 */
package com.milavan.cnuni.service.bridge.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.milavan.wireless.hybridx.ecology.api.image.bean.MutilCameraParams;

@Keep
public class LdsMutilCameraParams extends MutilCameraParams {

    /**
     * 文件命名标记
     */
    public String fileNameTag;
    /**
     * 压缩率
     */
    public Integer quality;


    public LdsMutilCameraParams() {
    }

    /**
     * Returns quality when it is set, else defaultValue; obtainQuality() passes 70, so a null
     * quality gives 70 and 85 gives 85.
     */
    public int obtainQuality(int defaultValue) {
        return quality != null ? quality : defaultValue;
    }

    public int obtainQuality() {
        return obtainQuality(70);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.fileNameTag);
        // Null is written as -1, and reading -1 back restores null, so a stored quality of -1 also
        // comes back as null.
        dest.writeInt(this.quality == null ? -1 : this.quality);
    }

    protected LdsMutilCameraParams(Parcel in) {
        super(in);
        this.fileNameTag = in.readString();
        int tmpQuality = in.readInt();
        this.quality = tmpQuality == -1 ? null : tmpQuality;
    }

    public static final Parcelable.Creator<LdsMutilCameraParams> CREATOR = new Parcelable.Creator<LdsMutilCameraParams>() {
        @Override
        public LdsMutilCameraParams createFromParcel(Parcel source) {
            return new LdsMutilCameraParams(source);
        }

        @Override
        public LdsMutilCameraParams[] newArray(int size) {
            return new LdsMutilCameraParams[size];
        }
    };
}
