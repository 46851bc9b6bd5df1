/*
 * Describes one guide entry, made of texts, image links, an index that defaults to -1 and a type
 * that defaults to 0. It parcels itself so that MutilCameraParams can carry a list of these
 * entries. The two ints are written first, then the eight strings, and the Parcel constructor
 * reads them back in that same order.
 */
package com.milavan.wireless.hybridx.ecology.api.image.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewGuideParams implements Parcelable {

    public String title;
    public String des;
    public String notice;
    public String overLayUrl;
    public String thumbUrl;
    public int index = -1;
    public String detailInStr;
    public String detailImgUrl;
    public String itemName;
    public int type = 0;

    public NewGuideParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.des);
        dest.writeString(this.notice);
        dest.writeString(this.overLayUrl);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.detailInStr);
        dest.writeString(this.detailImgUrl);
        dest.writeString(this.itemName);
    }

    /**
     * The Parcel must be positioned at the start of this entry's data. Each read consumes one
     * value, so reading out of order shifts every later field.
     */
    public NewGuideParams(Parcel in) {
        this.index = in.readInt();
        this.type = in.readInt();
        this.title = in.readString();
        this.des = in.readString();
        this.notice = in.readString();
        this.overLayUrl = in.readString();
        this.thumbUrl = in.readString();
        this.detailInStr = in.readString();
        this.detailImgUrl = in.readString();
        this.itemName = in.readString();
    }

    public static final Parcelable.Creator<NewGuideParams> CREATOR = new Parcelable.Creator<NewGuideParams>() {
        @Override
        public NewGuideParams createFromParcel(Parcel source) {
            return new NewGuideParams(source);
        }

        @Override
        public NewGuideParams[] newArray(int size) {
            return new NewGuideParams[size];
        }
    };
}
