/*
 * Describes one photo, with its index, path, source, date, latitude and longitude, so that lists
 * of it can be preset in MutilCameraParams.photos. Fields cross the Parcel in declaration order,
 * written and read one for one.
 */
package com.milavan.ap.feature.intf.img.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class PhotoParams implements Parcelable {

    public int index = -1;
    public String path;
    public String from;
    public long date;
    public float lat;
    public float lng;

    public PhotoParams() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(index);
        parcel.writeString(path);
        parcel.writeString(from);
        // date is written as a long and lat and lng as floats, so the constructor must use
        // readLong and readFloat at the same positions; a mismatched type would misalign the rest.
        parcel.writeLong(date);
        parcel.writeFloat(lat);
        parcel.writeFloat(lng);
    }

    public PhotoParams(Parcel parcel) {
        this.index = parcel.readInt();
        this.path = parcel.readString();
        this.from = parcel.readString();
        this.date = parcel.readLong();
        this.lat = parcel.readFloat();
        this.lng = parcel.readFloat();
    }

    public static final Creator<PhotoParams> CREATOR = new Creator<PhotoParams>() {

        @Override
        public PhotoParams createFromParcel(Parcel parcel) {
            return new PhotoParams(parcel);
        }

        @Override
        public PhotoParams[] newArray(int i) {
            return new PhotoParams[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
