package com.milavan.ap.feature.impl.img.mutil_img.select.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture chosen from the album: its path (a file path or content:// uri) and when it was added
 * (seconds or milliseconds).
 */
public class LocalMedia implements Parcelable {

    private String path;
    private long dateAddedTime;

    public LocalMedia(String path, long dateAddedTime) {
        this.path = path;
        this.dateAddedTime = dateAddedTime;
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        dateAddedTime = in.readLong();
    }

    public String getPath() {
        return path;
    }

    public long getDateAddedTime() {
        return dateAddedTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(dateAddedTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
