/*
 * Holds one gallery photo's file path and whether it is selected, and carries both between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order: the path string first, then the flag.
 */
package com.milavan.cnuni.service.customview.widgets.album.ui;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class CustomGallery implements Parcelable {

    // 文件位置
    public String sdcardPath;

    // 是否选中
    public boolean isSeleted = false;

    public CustomGallery() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.sdcardPath);
        // The flag is written as a single byte, 1 when selected and 0 otherwise; the reading
        // constructor treats any nonzero byte as true.
        dest.writeByte(this.isSeleted ? (byte) 1 : (byte) 0);
    }

    protected CustomGallery(@NonNull Parcel in) {
        this.sdcardPath = in.readString();
        this.isSeleted = in.readByte() != 0;
    }

    public static final Creator<CustomGallery> CREATOR = new Creator<CustomGallery>() {
        @Override
        @NonNull
        public CustomGallery createFromParcel(@NonNull Parcel source) {
            return new CustomGallery(source);
        }

        @Override
        @NonNull
        public CustomGallery[] newArray(int size) {
            return new CustomGallery[size];
        }
    };
}
