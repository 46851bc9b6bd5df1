/*
 * Carries a logged-in user's id, name, phone and admin flag as public fields and implements
 * Parcelable so it can be passed through Android Parcels and Intents.
 */
package com.milavan.wenger_base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginInfo implements Parcelable {

    public Long userId;

    public String name;

    public String phone;

    public boolean admin;

    public LoginInfo(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (name, phone, userId, admin) must match the read order in the
        // Parcel constructor, or the fields are read back shifted.
        dest.writeString(this.name);
        dest.writeString(this.phone);
        // writeValue is used instead of writeLong so a null userId survives the round trip.
        dest.writeValue(this.userId);
        dest.writeByte(this.admin?(byte)1:(byte)0);
    }

    public LoginInfo(Parcel in) {
        this.name = in.readString();
        this.phone = in.readString();
        this.userId = (Long) in.readValue(Long.class.getClassLoader());
        // admin is stored as one byte, 1 or 0, and any non-zero byte reads back as true.
        this.admin = in.readByte()!=0;
    }

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel source) {
            return new LoginInfo(source);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
