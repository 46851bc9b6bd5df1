/*
 * Extends the image-choosing options with settings for a multi-photo camera and parcels them after
 * the parent's six strings. The settings cover count limits, camera and photo options, watermark
 * position, guide data and photos already taken. Lists of NewGuideParams and PhotoParams are
 * written with writeList and read back with the matching class loader. The write and read
 * sequences must stay in step field by field. Their order differs from the declaration order:
 * photoGuideUrls follows cameraType, and title follows markY.
 */
package com.milavan.wireless.hybridx.ecology.api.image.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class MutilCameraParams extends ChooseImageParams {
    // 开启本地相册
    public boolean canLocal = true;
    public int limitCount = 6;
    public int maxCount = 6;
    public int cameraType;
    public String tips1;
    public String tips2;
    public boolean autoGuide;
    public boolean noBase64;
    // 支持清空选中图片
    public boolean supportClearAll;
    // 水印X坐标
    public float markX;
    // 水印Y坐标
    public float markY;
    public int photoType;
    public int photoQuality;
    // 原图开关
    public boolean originPic;
    public boolean autoDark;
    public boolean adjustOrientation;
    // 摄像头选择：true打开前后摄像头切换
    public boolean canChangeCamera;
    public int cameraPosition;
    // 前置摄像头水平翻转
    public boolean frontMirror;
    public int guideType;
    public ArrayList<String> photoGuideUrls;
    public ArrayList<NewGuideParams> newGuides;
    public ArrayList<PhotoParams> photos;
    public String title;
    public int takeType;
    public int initPosition;
    public int minCount;
    public String ossInfo;
    public int minPreCount;

    /**
     * Repeats the initializers for canLocal, limitCount and maxCount and sets the other defaults,
     * for example markY 1.0, cameraPosition 1, guideType 1 and initPosition -1. Fields not set
     * here, such as originPic, noBase64 or the lists, stay false or null.
     */
    public MutilCameraParams() {
        this.canLocal = true;
        this.limitCount = 6;
        this.maxCount = 6;
        this.minCount = 0;
        this.cameraType = 0;
        this.guideType = 1;
        this.markX = 0.00F;
        this.markY = 1.00F;
        this.photoType = 0;
        this.photoQuality = 0;
        this.autoDark = false;
        this.adjustOrientation = false;
        this.canChangeCamera = true;
        this.cameraPosition = 1;
        this.frontMirror = false;
        this.takeType = 0;
        this.initPosition = -1;
        this.minPreCount = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's strings go first because the Parcel constructor calls super(in) before it
        // reads the fields below.
        super.writeToParcel(dest, flags);
        // Booleans travel as one byte, 1 for true and 0 for false. The reader turns any non-zero
        // byte back into true.
        dest.writeByte(this.canLocal ? (byte) 1 : (byte) 0);
        dest.writeInt(this.limitCount);
        dest.writeInt(this.maxCount);
        dest.writeInt(this.cameraType);
        // writeList accepts a null list, and readArrayList then returns null rather than an empty
        // list.
        dest.writeList(this.photoGuideUrls);
        dest.writeString(this.tips1);
        dest.writeString(this.tips2);
        dest.writeByte(this.autoGuide ? (byte) 1 : (byte) 0);
        dest.writeByte(this.noBase64 ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportClearAll ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.markX);
        dest.writeFloat(this.markY);
        dest.writeString(this.title);
        dest.writeInt(this.photoType);
        dest.writeInt(this.photoQuality);
        dest.writeByte(this.originPic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.autoDark ? (byte) 1 : (byte) 0);
        dest.writeByte(this.adjustOrientation ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canChangeCamera ? (byte) 1 : (byte) 0);
        dest.writeByte(this.frontMirror ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cameraPosition);
        dest.writeInt(this.guideType);
        dest.writeList(this.newGuides);
        dest.writeList(this.photos);
        dest.writeInt(this.takeType);
        dest.writeInt(this.initPosition);
        dest.writeInt(this.minCount);
        dest.writeString(this.ossInfo);
        dest.writeInt(this.minPreCount);
    }

    protected MutilCameraParams(Parcel in) {
        super(in);
        // Every one of these defaults is overwritten by the reads that follow, so an unparceled
        // object carries exactly the writer's values.
        this.canLocal = true;
        this.limitCount = 6;
        this.maxCount = 6;
        this.minCount = 0;
        this.cameraType = 0;
        this.guideType = 1;
        this.markX = 0.00F;
        this.markY = 1.00F;
        this.photoType = 0;
        this.photoQuality = 0;
        this.autoDark = false;
        this.adjustOrientation = false;
        this.canChangeCamera = true;
        this.cameraPosition = 1;
        this.frontMirror = false;
        this.takeType = 0;
        this.initPosition = -1;
        this.minPreCount = 0;
        this.canLocal = in.readByte() != 0;
        this.limitCount = in.readInt();
        this.maxCount = in.readInt();
        this.cameraType = in.readInt();
        // readArrayList returns an untyped list, so its elements are not checked against the
        // declared String type when it is assigned.
        this.photoGuideUrls = in.readArrayList(String.class.getClassLoader());
        this.tips1 = in.readString();
        this.tips2 = in.readString();
        this.autoGuide = in.readByte() != 0;
        this.noBase64 = in.readByte() != 0;
        this.supportClearAll = in.readByte() != 0;
        this.markX = in.readFloat();
        this.markY = in.readFloat();
        this.title = in.readString();
        this.photoType = in.readInt();
        this.photoQuality = in.readInt();
        this.originPic = in.readByte() != 0;
        this.autoDark = in.readByte() != 0;
        this.adjustOrientation = in.readByte() != 0;
        this.canChangeCamera = in.readByte() != 0;
        this.frontMirror = in.readByte() != 0;
        this.cameraPosition = in.readInt();
        this.guideType = in.readInt();
        // The class loader of NewGuideParams lets the Parcel locate the CREATOR for each element
        // that writeList wrote.
        this.newGuides = in.readArrayList(NewGuideParams.class.getClassLoader());
        this.photos = in.readArrayList(PhotoParams.class.getClassLoader());
        this.takeType = in.readInt();
        this.initPosition = in.readInt();
        this.minCount = in.readInt();
        this.ossInfo = in.readString();
        // minPreCount is the last value written and read, so a new field belongs after it in both
        // methods.
        this.minPreCount = in.readInt();
    }

    public static final Creator<MutilCameraParams> CREATOR = new Creator<MutilCameraParams>() {
        @Override
        public MutilCameraParams createFromParcel(Parcel source) {
            return new MutilCameraParams(source);
        }

        @Override
        public MutilCameraParams[] newArray(int size) {
            return new MutilCameraParams[size];
        }
    };
}
