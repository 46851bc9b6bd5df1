/*
 * Serves two bridge actions: merging a list of image files and rendering text as a barcode.
 * execute dispatches by action name. mergeImageList runs on a fixed thread pool: it merges the
 * bitmaps, saves the result as a JPEG under a temp cache path and returns that path with the
 * per-image locations. toBarcodeImage runs on the calling thread and returns a base64 barcode
 * sized to the screen width. Both methods report only through the UI-thread callback helpers.
 */
package com.milavan.cnuni.service.bridge.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.service.bridge.base.ErrorCodeEnum;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.bridge.base.models.MergeImageListRequest;
import com.milavan.cnuni.service.bridge.base.models.ToBarcodeImageRequest;
import com.milavan.cnuni.service.bridge.model.MergeBitmapResult;
import com.milavan.cnuni.service.bridge.toolkit.image.ImageUtils;
import com.milavan.cnuni.service.scan.core.CNUniBarCodeUtils;
import com.milavan.cnuni.ui.utils.FileHelper;
import com.milavan.cnuni.ui.utils.FileUtils;
import com.milavan.cnuni.ui.utils.ImageTempCacheUtil;

import java.io.File;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class WvCnImage extends WvCnApiPlugin {

    private static final String TAG = "WvCnImage";
    public static final String MODULE = "CnImage";
    private static final String ACTION_MERGE_IMAGE_LIST = "mergeImageList";
    private static final String ACTION_TO_BARCODE_IMAGE = "toBarcodeImage";

    @Override
    protected boolean execute(
            final String action,
            String args,
            final WVCallBackContext callbackContext
    ) {
        // Both branches return true at once; for mergeImageList the callback arrives later from
        // the worker.
        if (ACTION_MERGE_IMAGE_LIST.equals(action)) {
            //合并图片
            mergeImageList(action, args, callbackContext);
            return true;
        } else if (ACTION_TO_BARCODE_IMAGE.equals(action)) {
            //通过文字，生成条形码图片
            toBarcodeImage(action, args, callbackContext);
            return true;
        }
        return false;
    }


    /**
     * 合并图片列表
     */
    protected void mergeImageList(
            final String action,
            final String args,
            final WVCallBackContext callbackContext
    ) {
        // Decoding, merging and saving run off the calling thread, and every exit path inside run
        // reports through a callback.
        ThreadUtil.getFixedThreadPool().submit(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MergeImageListRequest request = JSON.parseObject(args, MergeImageListRequest.class);
                            List<String> filePaths = request.paths;
                            // Covers both a null and an empty list; a null request fails earlier
                            // at request.paths and is reported by the catch as EXCEPTION.
                            if (CollectionUtils.isEmpty(filePaths)) {
                                executeFailedCallbackOnUiThread(callbackContext, ErrorCodeEnum.INVALID_PARAM.getValue(), "paths不能为空");
                                return;
                            }
                            MergeBitmapResult mergeBitmapResult = ImageUtils.mergeBitmapList(getContext(), filePaths);
                            Bitmap mergedBitmap = mergeBitmapResult.bitmap;
                            // A null bitmap means the merge produced nothing, reported as
                            // MERGE_PHOTOS_FAILED with an empty message.
                            if (mergedBitmap == null) {
                                executeFailedCallbackOnUiThread(callbackContext, ErrorCodeEnum.MERGE_PHOTOS_FAILED.getValue(), "");
                                return;
                            }
                            // Without a saveFileTag, the action name "mergeImageList" is used as
                            // the tag for the cache file path.
                            String saveFileTag = TextUtils.isEmpty(request.saveFileTag) ? action : request.saveFileTag;
                            String photoPath = FileHelper.saveBitmapToFile(mergedBitmap,
                                    ImageTempCacheUtil.createPhotoUrl(getContext(), saveFileTag, true), Bitmap.CompressFormat.JPEG);
                            // An empty path means saving failed outright; the exists check below
                            // covers a path that was returned but has no file behind it.
                            if (TextUtils.isEmpty(photoPath)) {
                                executeFailedCallbackOnUiThread(callbackContext, ErrorCodeEnum.SAVE_PHOTOS_FAILED.getValue(), "未能返回存储路径");
                                return;
                            }
                            CLog.i("WvCnApiPlugin", TAG, "photoPath:" + photoPath);
                            if (!new File(photoPath).exists()) {
                                executeFailedCallbackOnUiThread(callbackContext, ErrorCodeEnum.SAVE_PHOTOS_FAILED.getValue(), "文件不存在：" + photoPath);
                                return;
                            }
                            JSONObject resultData = new JSONObject();
                            resultData.put("path", photoPath);
                            // The locations are passed through exactly as mergeBitmapList returned
                            // them, next to the saved path.
                            resultData.put("bitmapLocations", mergeBitmapResult.locations);
                            executeSuccessCallbackOnUiThread(action, callbackContext, resultData);
                        } catch (Exception e) {
                            CLog.e("WvCnApiPlugin", TAG, "errMsg=" + e.getMessage(), e);
                            executeFailedCallbackOnUiThread(callbackContext, ErrorCodeEnum.EXCEPTION.getValue(), "errMsg=" + e.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * 通过文字，生成条形码图片
     */
    protected void toBarcodeImage(
            final String action,
            String args,
            final WVCallBackContext callbackContext
    ) {
        // Unlike mergeImageList, this runs on the calling thread and only the parse is caught.
        ToBarcodeImageRequest request;
        try {
            request = JSON.parseObject(args, ToBarcodeImageRequest.class);
        } catch (Exception e) {
            CLog.e("WvCnApiPlugin", TAG, "errMsg=" + e.getMessage(), e);
            executeFailedCallbackOnUiThread(callbackContext, ErrorCodeEnum.EXCEPTION.getValue(), "errMsg=" + e.getMessage());
            return;
        }
        // The null check covers empty or null args, which parse to null instead of throwing.
        if (request == null || TextUtils.isEmpty(request.text)) {
            executeFailedCallbackOnUiThread(callbackContext, ErrorCodeEnum.INVALID_PARAM.getValue(), "text不能为空");
            return;
        }
        //获取当前屏幕宽度
        Activity activity = (Activity) getContext();
        // The context is cast to Activity unguarded; a non-Activity context throws here, outside
        // the try.
        WindowManager manager = activity.getWindowManager();
        if (manager == null) {
            executeFailedCallbackOnUiThread(callbackContext, ErrorCodeEnum.INVALID_DATA.getValue(), "窗口管理器未获得");
            return;
        }
        // 32dp converted to pixels with rounding: density 3 gives 96.5, truncated to 96; density
        // 2.75 gives 88.
        int padding = (int) ((32 * activity.getResources().getDisplayMetrics().density) + 0.5f);//双边padding
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // For example, widthPixels 1080 at density 3 gives a barcode 984 px wide and 200 px tall.
        Bitmap bitmap = CNUniBarCodeUtils.createBarcode(request.text, width - padding, 200);
        // The bitmap is returned only as a base64 string under "image"; no file is written.
        String base64Str = FileUtils.bitmapToBase64(bitmap);
        JSONObject res = new JSONObject();
        res.put("image", base64Str);
        executeSuccessCallbackOnUiThread(action, callbackContext, res);
    }
}
