package com.milavan.wireless.imgservice.mutil_img.utils;

import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import com.milavan.wireless.hybridx.ecology.api.image.bean.NewGuideParams;
import com.milavan.wireless.hybridx.ecology.api.image.bean.PhotoParams;

import java.util.ArrayList;
import java.util.List;

public class NewGuideUtil {

    /**
     * Returns the first entry whose index field equals type. Returns null when the list is null,
     * empty or has no match.
     */
    public static NewGuideParams findTagParams(List<NewGuideParams> mNewGuideParamses, int type){
        if (mNewGuideParamses == null || mNewGuideParamses.isEmpty()){
            return null;
        }
        int count = mNewGuideParamses.size();
        for (int mm=0;mm<count;mm++){
            NewGuideParams bean = mNewGuideParamses.get(mm);
            if (bean.index == type){
                return bean;
            }
        }
        return null;
    }

    /**
     * With code 2, index is compared with each entry's index field. Any other code treats index as
     * a list position and returns null outside 0..size-1.
     */
    public static PhotoParams findTagPhotoParams(List<PhotoParams> mPhotoParamses,int index,int code){
        if (mPhotoParamses == null || mPhotoParamses.isEmpty()){
            return null;
        }
        int count = mPhotoParamses.size();
        if (code == 2) {
            for (int mm = 0; mm < count; mm++) {
                PhotoParams bean = mPhotoParamses.get(mm);
                if (bean.index == index) {
                    return bean;
                }
            }
            return null;
        } else {
            if (index >= count || index < 0) {
                return null;
            }
            return mPhotoParamses.get(index);
        }
    }

    /**
     * Defaults are written into the caller's beans in place, so the returned list is new but holds
     * the same objects. Types other than 1 and 2 only get the detailInStr default.
     */
    public static ArrayList<NewGuideParams> formatParams(List<NewGuideParams> params){
        ArrayList<NewGuideParams> list = new ArrayList<>();
        if (params == null || params.isEmpty()){
            return list;
        }
        for (NewGuideParams bean:params){
            if (bean.type == 1){
                if (bean.title == null){
                    bean.title = "扫面单";
                }
                if (bean.des == null){
                    bean.des = "拍摄包裹面单，确认运单号和签收运单一致。";
                }
                if (bean.notice == null){
                    bean.notice = "禁止拍摄顾客";
                }
            }else if (bean.type == 2){
                if (bean.title == null){
                    bean.title = "拍环境";
                }
                if (bean.des == null){
                    bean.des = "拍包裹和周边环境，提升消费者找包裹效率。";
                }
                if (bean.notice == null){
                    bean.notice = "禁止拍摄顾客";
                }
            }
            if (bean.detailInStr == null){
                bean.detailInStr = "查看示案";
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * A null text gives an empty span. Below API 24 the flag is ignored.
     */
    public static Spanned fromHtml(String text,int flag) {
        if (text == null) {
            return new SpannableString("");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, flag);
        }
        return Html.fromHtml(text);
    }

}
