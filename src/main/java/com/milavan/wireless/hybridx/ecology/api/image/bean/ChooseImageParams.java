/*
 * Holds the options for choosing an image and moves them through an Android Parcel: a type that
 * defaults to "all", an optional watermark, and four default Chinese prompt strings about camera
 * and storage permission. writeToParcel and the Parcel constructor handle the six strings in the
 * same order. A field added to one of them must be added to the other at the same position,
 * because subclasses append their own fields right after these.
 */
package com.milavan.wireless.hybridx.ecology.api.image.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ChooseImageParams implements Parcelable {
    public String type = "all";
    public String watermark;
    public String camera_fail_tip = "获取拍照权限失败，请去设置开启权限!";
    public String camera_desc = "app需要获取拍照权限";
    public String storage_fail_tip = "获取存储权限失败，请去设置开启权限!";
    public String storage_desc = "app需要获取存储权限";

    public ChooseImageParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.watermark);
        dest.writeString(this.camera_fail_tip);
        dest.writeString(this.camera_desc);
        dest.writeString(this.storage_fail_tip);
        dest.writeString(this.storage_desc);
    }

    /**
     * Each read replaces the field initializer, so the "all" type and the default prompts survive
     * unparceling only if the writer sent them. A null that was written comes back as null.
     */
    protected ChooseImageParams(Parcel in) {
        this.type = in.readString();
        this.watermark = in.readString();
        this.camera_fail_tip = in.readString();
        this.camera_desc = in.readString();
        this.storage_fail_tip = in.readString();
        this.storage_desc = in.readString();
    }

    public static final Parcelable.Creator<ChooseImageParams> CREATOR = new Parcelable.Creator<ChooseImageParams>() {
        @Override
        public ChooseImageParams createFromParcel(Parcel source) {
            return new ChooseImageParams(source);
        }

        @Override
        public ChooseImageParams[] newArray(int size) {
            return new ChooseImageParams[size];
        }
    };
}
