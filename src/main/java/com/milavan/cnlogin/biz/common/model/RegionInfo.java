package com.milavan.cnlogin.biz.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.biz.common.biz.rpc.response.CountryEntity;

/**
 * One row of the region picker and the region a phone number is checked against. It travels
 * between pages as a Parcelable (region picker result, mobile login arguments).
 */
public class RegionInfo implements Parcelable {
    /** Index letter of the row's group. */
    public String character;
    /** True for the first row of a group, which shows the letter. */
    public boolean isDisplayLetter;
    public String name;
    public String code;
    public String domain;
    public String checkPattern;
    public String pinyin;

    public RegionInfo() {
    }

    protected RegionInfo(Parcel in) {
        character = in.readString();
        isDisplayLetter = in.readByte() != 0;
        name = in.readString();
        code = in.readString();
        domain = in.readString();
        checkPattern = in.readString();
        pinyin = in.readString();
    }

    /** A region with the country's fields; an empty one for a null country. */
    @NonNull
    public static RegionInfo convert(@Nullable CountryEntity country) {
        RegionInfo info = new RegionInfo();
        if (country != null) {
            info.name = country.name;
            info.code = country.code;
            info.domain = country.domain;
            info.checkPattern = country.checkPattern;
            info.pinyin = country.pinyin;
        }
        return info;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(character);
        dest.writeByte((byte) (isDisplayLetter ? 1 : 0));
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(domain);
        dest.writeString(checkPattern);
        dest.writeString(pinyin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegionInfo> CREATOR = new Creator<RegionInfo>() {
        @Override
        public RegionInfo createFromParcel(Parcel in) {
            return new RegionInfo(in);
        }

        @Override
        public RegionInfo[] newArray(int size) {
            return new RegionInfo[size];
        }
    };
}
