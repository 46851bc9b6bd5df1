/*
 * Implements the image service behind the /hx_img/img route: it launches picker, camera, scanner
 * and preview screens, turns a local image into a base64 data URI, and saves remote, inline or
 * local images to the album. A listener cannot travel inside an Intent. Each launch therefore
 * stores its listener in a static map under a key made from the current time in milliseconds, and
 * passes only that key as an extra. The launched screen looks the listener up by that key. init
 * must run before saveImage, which depends on the stored context.
 */
package com.milavan.wireless.imgservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.wireless.hybridx.ecology.api.image.IImageService;
import com.milavan.wireless.hybridx.ecology.api.image.bean.ChooseImageParams;
import com.milavan.wireless.hybridx.ecology.api.image.bean.MutilCameraParams;
import com.milavan.wireless.hybridx.ecology.api.image.bean.ScanCameraParams;
import com.milavan.wireless.hybridx.ecology.api.image.listener.ChooseImgListener;
import com.milavan.wireless.hybridx.ecology.api.image.listener.MutilCameraListener;
import com.milavan.wireless.hybridx.ecology.api.image.listener.PreviewListener;
import com.milavan.wireless.hybridx.ecology.api.image.listener.SaveImgListener;
import com.milavan.wireless.hybridx.ecology.api.uicomponent.HxUiComponentSdk;
import com.milavan.wireless.hybridx.framework.he.CallBack;
import com.milavan.wireless.hybridx.framework.util.AppUtil;
import com.milavan.wireless.hybridx.framework.util.PictureUtil;
import com.milavan.wireless.imgservice.adapter.DownLoadCallback;
import com.milavan.wireless.imgservice.adapter.IImgServiceAdapter;
import com.milavan.wireless.imgservice.mutil_img.PhotoActivity;
import com.milavan.wireless.imgservice.mutil_img.PictureSelector;
import com.milavan.wireless.imgservice.mutil_img.select.engine.ImageEngine;
import com.milavan.wireless.imgservice.scanCamera.ScanCameraActivity;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/hx_img/img")
public class ImgService implements IImageService {
    /**
     * Set only by init. saveImage uses it to create image paths and to write to the album, so it
     * stays null until init has run.
     */
    private Context context;
    /**
     * Optional hooks supplied by the host: the file provider authority and the bitmap downloader
     * for http URLs. When this is null, getFileprovider falls back to the package default and http
     * saves fail with code -1.
     */
    public static IImgServiceAdapter imgServiceAdapter;
    /**
     * Read once in init and handed to PictureSelector, so it must be assigned before init is
     * called.
     */
    public static ImageEngine imageEngine;
    /**
     * These maps are shared with the launched screens, which find listeners by the key sent as an
     * extra. This class only adds entries; PicPreviewActivity, for example, removes its own
     * preview entry.
     */
    public static final Map<String, ChooseImgListener> chooseImgListeners = new HashMap<>();
    public static final Map<String, MutilCameraListener> mutilCameraListeners = new HashMap<>();
    public static final Map<String, PreviewListener> previewListeners = new HashMap<>();

    /**
     * Reports a save result and ends the loading state: code 0 calls onSuccess with the path, and
     * any other code calls onFail with the code and message. Hiding is posted to the UI thread
     * because this runs on the save thread or in the downloader's callback.
     */
    private void saveCallback(final Activity activity, SaveImgListener saveImgListener, int code, String msg, String filePath) {
        if(saveImgListener != null) {
            if(code == 0) {
                saveImgListener.onSuccess(filePath);
            }else {
                saveImgListener.onFail(code, msg);
            }
        }
        if(activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HxUiComponentSdk.getInstance().hideLoading(activity);
                }
            });
        }
    }

    @Override
    public void chooseImage(Activity activity, ChooseImageParams params, ChooseImgListener listener) {
        Intent intent = new Intent(activity, SelectActivity.class);
        intent.putExtra("params",params);
        intent.putExtra("fileprovider",getFileprovider());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The key is the launch time in milliseconds as text; a time of 1234 ms, for example,
        // gives the key "1234". SelectActivity finds the listener by this key. Without a listener,
        // no id extra is sent.
        if(listener != null) {
            String key = String.valueOf(new Date().getTime());
            chooseImgListeners.put(key, listener);
            intent.putExtra("listener_id", key);
        }
        activity.startActivity(intent);
    }

    @Override
    public void getBase64ByPath(String path, CallBack<String> callback) {
        // A null or empty path is reported at once through onError with -1. The callback must not
        // be null, because every outcome calls it.
        if(TextUtils.isEmpty(path)) {
            callback.onError(-1,"路径为空");
        }else {
            // Tiny decodes the file at a target of 200 by 200 pixels in the 2-byte RGB_565 format.
            // The result is re-encoded as JPEG at quality 80, prefixed as a data URI, and
            // delivered from Tiny's callback.
            Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
            options.width = 200;
            options.height = 200;
            options.config = Bitmap.Config.RGB_565;
            Tiny.getInstance().source(path).asBitmap().withOptions(options).compress(new BitmapCallback() {
                @Override
                public void callback(boolean success, Bitmap bitmap, Throwable throwable) {
                    if(!success || bitmap == null) {
                        callback.onError(-1,"解析失败");
                    }else {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                        byte[] bytes = baos.toByteArray();
                        String data = "data:image/jpg;base64," + Base64.encode(bytes);
                        callback.onSuccess(data);
                    }
                }
            });
        }
    }

    /**
     * Uses the adapter's authority when it returns non-empty text, and otherwise the app package
     * name plus ".fileprovider"; package a.b, for example, gives a.b.fileprovider.
     */
    public String getFileprovider() {
        String provider = null;
        if(imgServiceAdapter != null) {
            provider = imgServiceAdapter.getFileProvider();
        }
        if(TextUtils.isEmpty(provider)) {
            provider = AppUtil.getPackageName() + ".fileprovider";
        }
        return provider;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        PictureSelector.getInstance().setImageLoader(imageEngine);
    }

    @Override
    public void mutilCamera(Activity activity, Intent intent, MutilCameraParams params, MutilCameraListener listener) {
        intent.putExtra("params", params);
        intent.putExtra("fileprovider",getFileprovider());
        if(listener != null) {
            String key = String.valueOf(new Date().getTime());
            mutilCameraListeners.put(key, listener);
            intent.putExtra("listener_id", key);
        }
        activity.startActivity(intent);
    }

    @Override
    public void previewImage(Activity activity, int index, ArrayList<String> urls, PreviewListener listener) {
        // With no activity, or a null or empty list, nothing is launched and the listener is not
        // registered, so it is never called.
        if(activity != null && urls != null && urls.size() != 0) {
            // Because the array already has the list's size, toArray fills it in place instead of
            // allocating another.
            String[] imgs = new String[urls.size()];
            Intent intent = new Intent(activity, PicPreviewActivity.class);
            intent.putExtra(PicPreviewActivity.PARAM_IMGS,urls.toArray(imgs));
            intent.putExtra(PicPreviewActivity.PARAM_INDEX,index);
            if(listener != null) {
                String key = String.valueOf(new Date().getTime());
                previewListeners.put(key, listener);
                intent.putExtra("listener_id", key);
            }
            activity.startActivity(intent);
        }
    }

    @Override
    public void saveImage(final Activity activity, final String fileUrl, final SaveImgListener saveImgListener) {
        // The loading indicator appears before the worker starts; each outcome below is reported
        // through saveCallback, which hides it again.
        if(activity != null) {
            HxUiComponentSdk.getInstance().showLoading(activity,"",true);
        }
        Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                // The prefix picks the source: "http", which also matches https, is downloaded
                // through the adapter; "bitmap" is decoded from base64 text; anything else is
                // taken as a local file path and saved directly.
                if(!TextUtils.isEmpty(fileUrl)) {
                    if(fileUrl.startsWith("http")){
                        if(imgServiceAdapter != null){
                            imgServiceAdapter.downloadBitmap(fileUrl, new DownLoadCallback() {
                                @Override
                                public void onSuccess(Bitmap bitmap) {
                                    if(bitmap != null) {
                                        // The downloaded bitmap is written to a new file path from
                                        // PictureUtil, and that file is then added to the album. A
                                        // write exception gives -2 and an album failure gives -1;
                                        // the bitmap is recycled in both cases.
                                        String path = PictureUtil.createImgePath(context);
                                        try {
                                            PictureUtil.saveBitmap(bitmap,path);
                                            boolean result = PictureUtil.savePicToAlbum(path, getFileprovider(), context);
                                            if(result) {
                                                saveCallback(activity,saveImgListener,0,"下载并保存相册成功",path);
                                            }else {
                                                saveCallback(activity,saveImgListener,-1,"保存相册异常","");
                                            }
                                        } catch (Exception e) {
                                            saveCallback(activity,saveImgListener,-2,"保存图片异常","");
                                        }
                                        bitmap.recycle();
                                    }else {
                                        saveCallback(activity,saveImgListener,-1,"下载图片数据异常","");
                                    }
                                }

                                @Override
                                public void onFailed() {
                                    saveCallback(activity,saveImgListener,-1,"图片下载失败","");
                                }
                            });
                        }else {
                            saveCallback(activity,saveImgListener,-1,"未找到图片下载器","");
                        }
                    }else if(fileUrl.startsWith("bitmap")) {
                        // Follows the same write-then-album steps as the download branch, with the
                        // bitmap decoded here on the worker thread.
                        Bitmap bitmap = BitmapUtils.base64ToBitmap(fileUrl);
                        if(bitmap != null) {
                            String path = PictureUtil.createImgePath(context);
                            try {
                                PictureUtil.saveBitmap(bitmap,path);
                                boolean result = PictureUtil.savePicToAlbum(path, getFileprovider(), context);
                                if(result) {
                                    saveCallback(activity,saveImgListener,0,"保存相册成功",path);
                                }else {
                                    saveCallback(activity,saveImgListener,-1,"保存相册异常","");
                                }
                            } catch (Exception e) {
                                saveCallback(activity,saveImgListener,-2,"保存图片异常","");
                            }
                            bitmap.recycle();
                        }else {
                            saveCallback(activity,saveImgListener,-1,"图片读取异常","");
                        }
                    } else {
                        // A local path is not copied. On failure the original path still goes to
                        // saveCallback, but onFail does not receive it.
                        boolean result = PictureUtil.savePicToAlbum(fileUrl, getFileprovider(), context);
                        if(result) {
                            saveCallback(activity,saveImgListener,0,"保存相册成功",fileUrl);
                        }else {
                            saveCallback(activity,saveImgListener,-1,"保存相册失败",fileUrl);
                        }
                    }
                }else {
                    saveCallback(activity,saveImgListener,-1,"保存路径不能为空","");
                }
            }
        };
        // File work and decoding run on this new thread rather than the caller's, so listeners may
        // be called from this thread or from the downloader's.
        new Thread(saveRunnable).start();
    }

    @Override
    public void scanCamera(Activity activity, ScanCameraParams scanCameraParams, MutilCameraListener mutilCameraListener) {
        // Unlike the other launchers, this one puts the listener key in the "id" extra and passes
        // no file provider. Its listener shares mutilCameraListeners with mutilCamera.
        Intent intent = new Intent(activity, ScanCameraActivity.class);
        intent.putExtra("params", scanCameraParams);
        if(mutilCameraListener != null) {
            String key = String.valueOf(new Date().getTime());
            mutilCameraListeners.put(key, mutilCameraListener);
            intent.putExtra("id", key);
        }
        activity.startActivity(intent);
    }

    @Override
    public void mutilCamera(Activity activity, Class<? extends Activity> clazz, MutilCameraParams params, MutilCameraListener listener) {
        // Builds an explicit intent for clazz and delegates, so the extras and key handling stay
        // in one overload.
        mutilCamera(activity,new Intent(activity,clazz),params,listener);
    }

    @Override
    public void mutilCamera(Activity context, MutilCameraParams params, MutilCameraListener listener) {
        mutilCamera(context, PhotoActivity.class,params,listener);
    }
}
