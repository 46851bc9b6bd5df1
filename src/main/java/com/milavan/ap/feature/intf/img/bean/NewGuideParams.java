/*
 * Describes one guide entry for the camera screen: its position, type, texts and image URLs. It is
 * Parcelable so that lists of it can travel inside MutilCameraParams. writeToParcel writes the two
 * ints and then the eight strings, and the Parcel constructor reads them back in the same order.
 */
package com.milavan.ap.feature.intf.img.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class NewGuideParams implements Parcelable {

    public int index = -1; //引导图在滑动列表的位置，点击缩略图可以显示对应图
    public int type = 0;
    public String title;
    public String des;
    public String notice;//图片注意事项
    public String overLayUrl;//背景底图
    public String thumbUrl;//缩略图
    public String detailInStr;//旧版数据兼容（详细引导跳转链接）
    public String detailImgUrl;//引导大图
    public String itemName;//具体物品名称，例如红色雨伞、黑色书包、钥匙

    public NewGuideParams() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Adding a field means adding a write here and a read at the same position in the
        // constructor; otherwise every later value is misread.
        parcel.writeInt(index);
        parcel.writeInt(type);
        parcel.writeString(title);
        parcel.writeString(des);
        parcel.writeString(notice);
        parcel.writeString(overLayUrl);
        parcel.writeString(thumbUrl);
        parcel.writeString(detailInStr);
        parcel.writeString(detailImgUrl);
        parcel.writeString(itemName);
    }

    public NewGuideParams(Parcel parcel) {
        this.index = parcel.readInt();
        this.type = parcel.readInt();
        this.title = parcel.readString();
        this.des = parcel.readString();
        this.notice = parcel.readString();
        this.overLayUrl = parcel.readString();
        this.thumbUrl = parcel.readString();
        this.detailInStr = parcel.readString();
        this.detailImgUrl = parcel.readString();
        this.itemName = parcel.readString();
    }

    /**
     * When Parcel.readArrayList rebuilds list elements, it finds this static CREATOR on the class
     * it loaded by name.
     */
    public static final Creator<NewGuideParams> CREATOR = new Creator<NewGuideParams>() {

        @Override
        public NewGuideParams createFromParcel(Parcel parcel) {
            return new NewGuideParams(parcel);
        }

        @Override
        public NewGuideParams[] newArray(int i) {
            return new NewGuideParams[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
