/*
 * Singleton facade between the hybrid API layer and the image service. Each public method calls
 * checkService with its own name as the label, and forwards its arguments unchanged to
 * iImageService only when that returns true. The service object is supplied by ARouter injection
 * for the route path. getService and getServiceName expose the service and its interface name to
 * the HxApiSdk base class.
 */
package com.milavan.wireless.hybridx.ecology.api.image;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;
import com.milavan.wireless.hybridx.ecology.api.image.bean.ChooseImageParams;
import com.milavan.wireless.hybridx.ecology.api.image.bean.MutilCameraParams;
import com.milavan.wireless.hybridx.ecology.api.image.bean.ScanCameraParams;
import com.milavan.wireless.hybridx.ecology.api.image.listener.ChooseImgListener;
import com.milavan.wireless.hybridx.ecology.api.image.listener.MutilCameraListener;
import com.milavan.wireless.hybridx.ecology.api.image.listener.PreviewListener;
import com.milavan.wireless.hybridx.ecology.api.image.listener.SaveImgListener;
import com.milavan.wireless.hybridx.framework.he.CallBack;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;

import java.util.ArrayList;

public class HxImageSdk extends HxApiSdk {
    private HxImageSdk() {
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches InstanceHolder. JVM class
     * initialisation guarantees that creation happens once, even with concurrent callers.
     */
    private static class InstanceHolder {
        static HxImageSdk INSTANCE = new HxImageSdk();
    }

    public static HxImageSdk getInstance() {
        return HxImageSdk.InstanceHolder.INSTANCE;
    }

    /**
     * This field stays null until ARouter injection runs for this object. In every method, the
     * checkService guard comes before any use of it.
     */
    @Autowired(name = "/hx_img/img")
    IImageService iImageService;


    @Override
    public IProvider getService() {
        return iImageService;
    }

    @Override
    public String getServiceName() {
        return IImageService.class.getSimpleName();
    }

    public void getBase64ByPath(String path, CallBack<String> callBack) {
        if (checkService("getBase64ByPath")) {
            iImageService.getBase64ByPath(path,callBack);
        }
    }

    /**
     * 选择系统相册的图片，可直接调用系统相册，也可以提示用户选择图片的方式
     */
    public void chooseImage(Activity activity, ChooseImageParams params, ChooseImgListener listener) throws HeApiException {
        if (checkService("chooseImage")) {
            iImageService.chooseImage(activity, params, listener);
        }
    }

    /**
     * 保存要下载的图片到相册
     */
    public void saveImage(Activity activity, String url, SaveImgListener listener) throws HeApiException {
        if (checkService("saveImage")) {
            iImageService.saveImage(activity, url, listener);
        }
    }

    /**
     * 调起调用相机接口
     */
    public void multiCamera(Activity activity, MutilCameraParams params, MutilCameraListener listener) throws HeApiException {
        if (checkService("multiCamera")) {
            // Forwards to the three-argument mutilCamera overload, the one that takes neither a
            // preview Activity type nor an Intent.
            iImageService.mutilCamera(activity,params,listener);
        }
    }

    /**
     * 预览图片
     *
     * @param current  当前显示图片的索引
     * @param urls     图片Url数组
     */
    public void previewImage(Activity activity,
                             int current,
                             ArrayList<String> urls,
                             PreviewListener listener) throws HeApiException {
        if (checkService("previewImage")) {
            // current and urls are passed through without validation; HxImageApi has already
            // rejected a missing or empty url list.
            iImageService.previewImage(activity,current,urls,listener);
        }
    }

    public void scanCamera(Activity activity, ScanCameraParams params, MutilCameraListener listener) throws HeApiException {
        if (checkService("scanCamera")) {
            iImageService.scanCamera(activity, params, listener);
        }
    }

}
