/*
 * Extends the image-picking options with settings for a multi-shot camera screen: guide images,
 * tips, face detection, counts, camera choice, quality and preset photos. writeToParcel writes the
 * parent's fields first and then its own, and the Parcel constructor reads them back in exactly
 * that order. CREATOR returns this subclass, so a parcel written from this type must be read
 * through this CREATOR rather than the parent's.
 */
package com.milavan.ap.feature.intf.img.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class MutilCameraParams extends ChooseImageParams {

    public ArrayList<String> photoGuideUrls;// 引导图
    public String tips1;
    public String tips2;
    public boolean faceDetection = false;// 人脸检测
    public boolean detectionCorrect = true;// 检测图片方向，纠正横竖拍
    public boolean canLocal = true;// 是否允许从本地获取照片
    public int limitCount = 6;// 拍照上限数量
    public int maxCount = 6;
    public boolean autoGuide;
    public boolean noBase64;
    public int cameraType = 0; // card 0 4:3 ，1 后置 1：1，2 前置1：1
    public float markX = 0;
    public float markY = 1;
    public String title;
    public int guideType = 1;         //引导图不同的拍照界面样式   1 底图+红色简图; 2 幻灯片;  3 大图+红色简图
    public ArrayList<NewGuideParams> newGuides;
    public int photoType = 0;       // 0-单次多图,1-单次单图,2-单次多图(多张相同数据，用于电子面单)
    public int photoQuality = 0;    //照片质量   0 普通 1 中等 2 高
    public boolean originPic;
    public boolean autoDark = false;// 自动增强暗部
    public boolean adjustOrientation = false;// 手机拍照图片纠正
    public boolean canChangeCamera = true;// 是否允许切换前后摄
    public int cameraPosition = 1;// 前后摄 0 后置,1 前置,前置则预览照片时镜像
    public boolean frontMirror = false;// 前置摄像头预览是否镜像
    public ArrayList<PhotoParams> photos;// 推荐照片列表
    public int takeType = 0;// 拍照类型
    public int initPosition = -1;// 初始选择

    public MutilCameraParams() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parent's five fields lead the parcel, matching super(parcel) in the reading
        // constructor; moving this call would shift every later read.
        super.writeToParcel(parcel, i);
        parcel.writeByte(faceDetection ? (byte) 1 : (byte) 0);
        parcel.writeByte(detectionCorrect ? (byte) 1 : (byte) 0);
        parcel.writeByte(canLocal ? (byte) 1 : (byte) 0);
        // The write order here differs from the field declaration order; only this sequence
        // matters, and the constructor below mirrors it one for one.
        parcel.writeInt(limitCount);
        parcel.writeInt(maxCount);
        parcel.writeInt(cameraType);
        // writeList records each element with its type, so the String list comes back through
        // readArrayList with a class loader; a null list is written as a marker and reads back as
        // null.
        parcel.writeList(photoGuideUrls);
        parcel.writeString(tips1);
        parcel.writeString(tips2);
        parcel.writeByte(autoGuide ? (byte) 1 : (byte) 0);
        parcel.writeByte(noBase64 ? (byte) 1 : (byte) 0);
        parcel.writeFloat(markX);
        parcel.writeFloat(markY);
        parcel.writeString(title);
        parcel.writeInt(photoType);
        parcel.writeInt(photoQuality);
        parcel.writeByte(originPic ? (byte) 1 : (byte) 0);
        parcel.writeByte(autoDark ? (byte) 1 : (byte) 0);
        parcel.writeByte(adjustOrientation ? (byte) 1 : (byte) 0);
        parcel.writeByte(canChangeCamera ? (byte) 1 : (byte) 0);
        parcel.writeByte(frontMirror ? (byte) 1 : (byte) 0);
        parcel.writeInt(cameraPosition);
        parcel.writeInt(guideType);
        // NewGuideParams and PhotoParams elements are Parcelable, so writeList stores each with
        // its class name, and the reader needs a loader that can find those classes.
        parcel.writeList(newGuides);
        parcel.writeList(photos);
        parcel.writeInt(takeType);
        parcel.writeInt(initPosition);
    }

    public MutilCameraParams(Parcel parcel) {
        // Must stay the first statement, as Java requires, and consumes exactly the bytes
        // ChooseImageParams.writeToParcel produced.
        super(parcel);
        faceDetection = parcel.readByte() != 0;
        detectionCorrect = parcel.readByte() != 0;
        canLocal = parcel.readByte() != 0;
        limitCount = parcel.readInt();
        maxCount = parcel.readInt();
        cameraType = parcel.readInt();
        photoGuideUrls = parcel.readArrayList(String.class.getClassLoader());
        tips1 = parcel.readString();
        tips2 = parcel.readString();
        autoGuide = parcel.readByte() != 0;
        noBase64 = parcel.readByte() != 0;
        markX = parcel.readFloat();
        markY = parcel.readFloat();
        title = parcel.readString();
        photoType = parcel.readInt();
        photoQuality = parcel.readInt();
        originPic = parcel.readByte() != 0;
        autoDark = parcel.readByte() != 0;
        adjustOrientation = parcel.readByte() != 0;
        canChangeCamera = parcel.readByte() != 0;
        frontMirror = parcel.readByte() != 0;
        cameraPosition = parcel.readInt();
        guideType = parcel.readInt();
        // Reading with the NewGuideParams class loader lets each list element be rebuilt through
        // that class's own CREATOR.
        newGuides = parcel.readArrayList(NewGuideParams.class.getClassLoader());
        photos = parcel.readArrayList(PhotoParams.class.getClassLoader());
        takeType = parcel.readInt();
        initPosition = parcel.readInt();

    }

    public static final Creator<MutilCameraParams> CREATOR = new Creator<MutilCameraParams>() {

        @Override
        public MutilCameraParams createFromParcel(Parcel parcel) {
            return new MutilCameraParams(parcel);
        }

        @Override
        public MutilCameraParams[] newArray(int i) {
            return new MutilCameraParams[i];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
