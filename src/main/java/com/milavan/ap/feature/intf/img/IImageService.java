package com.milavan.ap.feature.intf.img;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.ap.feature.intf.img.bean.MutilCameraParams;
import com.milavan.ap.feature.intf.img.listener.MutilCameraListener;
import com.milavan.ap.feature.intf.img.listener.PreviewListener;

import java.util.ArrayList;

public interface IImageService extends IProvider {

    /**
     * 多次拍照
     *
     * @param activity
     * @param mutilCameraParams
     * @param listener
     */
    void mutilCamera(Activity activity, MutilCameraParams mutilCameraParams, MutilCameraListener listener);

    /**
     * 预览多张图片
     *
     * @param activity
     * @param current
     * @param urls
     * @param listener
     */
    void previewImage(Activity activity, int current, ArrayList<String> urls, PreviewListener listener);

}
