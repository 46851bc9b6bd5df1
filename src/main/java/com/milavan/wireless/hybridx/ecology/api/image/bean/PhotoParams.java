/*
 * Records one photo and parcels it as an element of MutilCameraParams.photos: an index that
 * defaults to -1, a path, a source, a long date, float latitude and longitude, a state code and a
 * url. The Parcel constructor reads the fields in the order writeToParcel writes them.
 */
package com.milavan.wireless.hybridx.ecology.api.image.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoParams implements Parcelable {
    public int index = -1;
    public String path;
    public String from;
    public long date;
    public float lat;
    public float lng;
    public int state;
    public String url;

    public PhotoParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeString(this.path);
        dest.writeString(this.from);
        dest.writeLong(this.date);
        // lat and lng are floats, so coordinates keep only about seven significant digits.
        // Widening them would need writeDouble and readDouble in both methods.
        dest.writeFloat(this.lat);
        dest.writeFloat(this.lng);
        dest.writeInt(this.state);
        dest.writeString(this.url);
    }

    public PhotoParams(Parcel in) {
        this.index = in.readInt();
        this.path = in.readString();
        this.from = in.readString();
        this.date = in.readLong();
        this.lat = in.readFloat();
        this.lng = in.readFloat();
        this.state = in.readInt();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<PhotoParams> CREATOR = new Parcelable.Creator<PhotoParams>() {
        @Override
        public PhotoParams createFromParcel(Parcel source) {
            return new PhotoParams(source);
        }

        @Override
        public PhotoParams[] newArray(int size) {
            return new PhotoParams[size];
        }
    };
}
