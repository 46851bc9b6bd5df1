/*
 * Contract for the image service that HxImageSdk obtains through ARouter as an IProvider. It
 * covers reading a local file as base64, picking from the album, saving a downloaded image,
 * launching the multi-shot and scan cameras, and previewing a list of urls. Every operation is
 * void and delivers its outcome through a listener or CallBack argument.
 */
package com.milavan.wireless.hybridx.ecology.api.image;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.image.bean.ChooseImageParams;
import com.milavan.wireless.hybridx.ecology.api.image.bean.MutilCameraParams;
import com.milavan.wireless.hybridx.ecology.api.image.bean.ScanCameraParams;
import com.milavan.wireless.hybridx.ecology.api.image.listener.ChooseImgListener;
import com.milavan.wireless.hybridx.ecology.api.image.listener.MutilCameraListener;
import com.milavan.wireless.hybridx.ecology.api.image.listener.PreviewListener;
import com.milavan.wireless.hybridx.ecology.api.image.listener.SaveImgListener;
import com.milavan.wireless.hybridx.framework.he.CallBack;

import java.util.ArrayList;

/**
 * 图片相关服务
 */
public interface IImageService extends IProvider {

    /**
     * 通过本地的文件路径，读取内容，自转换成base64
     * @param path     本地文件路径
     * @param callBack 回调，成功时返回base64
     */
    void getBase64ByPath(String path, CallBack<String> callBack);

    /**
     * 选择系统相册的图片，可直接调用系统相册，也可以提示用户选择图片的方式
     */
    void chooseImage(Activity activity, ChooseImageParams params, ChooseImgListener listener);

    /**
     * 保存要下载的图片到相册
     */
    void saveImage(Activity activity, String url, SaveImgListener listener);

    /**
     * 调起调用相机接口
     *
     * <p></p>
     * 本函数的调用必须符合系统的规则，只能在用户直接触发时才改调用，不能主动调用
     *
     * @param activity             activity
     * @param multiPreviewActivity 预览页的Activity类型
     * @param params               参数信息
     * @param listener             回调监听
     */
    public void mutilCamera(Activity activity,
                            Class<? extends Activity> multiPreviewActivity,
                            MutilCameraParams params,
                            MutilCameraListener listener);

    /**
     * Same call without a preview Activity type; this is the overload that HxImageSdk.multiCamera
     * uses.
     */
    public void mutilCamera(Activity activity,
                            MutilCameraParams params,
                            MutilCameraListener listener);

    /**
     * Overload that takes an Intent in place of the preview Activity class, with the same params
     * and listener; HxImageSdk does not call it.
     */
    public void mutilCamera(Activity activity,
                     Intent intent,
                     MutilCameraParams params,
                     MutilCameraListener listener);

    /**
     * 调起扫描相机，回传扫描结果
     *
     * @param activity activity
     * @param params   参数信息
     * @param listener 回调监听
     */
    public void scanCamera(Activity activity,
                           ScanCameraParams params,
                           MutilCameraListener listener);

    /**
     * 预览图片
     *
     * @param current  当前显示图片的索引
     * @param urls     图片Url数组
     */
    public void previewImage(Activity activity,
                             int current,
                             ArrayList<String> urls,
                             PreviewListener listener);
}
