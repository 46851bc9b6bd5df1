/*
 * Exposes two image actions to the web page: one loads several local images into one bitmap, saves
 * it as a JPEG and returns the saved path, and the other renders text as a barcode bitmap and
 * returns it Base64-encoded. Each action parses its JSON params, checks the input, and answers
 * through handlerFailedResult or handlerSuccessResult. Each bitmap is recycled as soon as it has
 * been turned into a file or a string, so no bitmap outlives the call that made it.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.base.util.ImageTempCacheUtil;
import com.milavan.ap.core.jsbridge.bridge.bean.MergeBitmapResult;
import com.milavan.ap.core.jsbridge.bridge.bean.MergeImageListRequest;
import com.milavan.ap.core.util.ImageUtils;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.enums.ErrorCodeEnum;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.milavan.cnuni.ui.utils.FileHelper;
import com.milavan.ap.base.util.FileUtils;

import java.io.File;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class WvCnImage extends BaseWVApiPlugin {

    private static final String TAG = "WvCnImage";

    public static final String MODULE = "CnImage";

    private static final String ACTION_TO_BARCODE_IMAGE = "toBarcodeImage";

    private static final String ACTION_MERGE_IMAGE_LIST = "mergeImageList";

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * @api {JSBridge} CnImageMergeImageList - 合并JPG/PNG图片列表的接口
     * @apiName mergeImageList
     * @apiGroup JSBridge#CnImage
     * @apiParam {String []} paths - String[] - 本地文件路径
     * @apiParamExample {String} 请求数据
     * {"paths": ['milavan://photo/camera1111.jpg', 'milavan://photo/camera222.jpg']}
     * {"paths": ['milavan://photo/camera1111.jpg', 'milavan://photo/camera222.jpg']}
     * @apiSuccess {String} result - path: 合成的图片路径
     * @apiSuccessExample {String} result
     * {"path": ""}
     * {}
     */
    @WindVaneAction(
            nameList = {
                    ACTION_MERGE_IMAGE_LIST
            },
            uiThread = false
    )
    public void mergeImageList(final WvActionParam wvActionParam) {
        // A missing or unparseable request leaves request null, and that case falls into the same
        // empty-paths failure as an empty list.
        MergeImageListRequest request = JSON.parseObject(wvActionParam.params, MergeImageListRequest.class);
        List<String> paths = request == null ? null : request.paths;
        if (CollectionUtils.isEmpty(paths)) {
            this.handlerFailedResult(wvActionParam, ErrorCodeEnum.INVALID_PARAM.getValue(), "paths不能为空", null);
            return;
        }
        // 合成图片
        MergeBitmapResult result = ImageUtils.mergeBitmapList(getContext(), paths);
        Bitmap bitmap = result.bitmap;
        // A null bitmap from the merge is rejected here with the same INVALID_PARAM code and
        // message as empty paths.
        if (bitmap == null) {
            this.handlerFailedResult(wvActionParam, ErrorCodeEnum.INVALID_PARAM.getValue(), "paths不能为空", null);
            return;
        }
        // 保存
        String saveFileTag = TextUtils.isEmpty(request.saveFileTag) ? wvActionParam.action : request.saveFileTag;
        String outputPath = FileHelper.saveBitmapToFile(
                bitmap,
                ImageTempCacheUtil.createPhotoUrl(getContext(),
                        saveFileTag,
                        "merge"),
                Bitmap.CompressFormat.JPEG);
        // Recycling must come after saveBitmapToFile, because the save still reads the bitmap's
        // pixels; the result is taken only from the returned path.
        bitmap.recycle();
        // 成功
        if (TextUtils.isEmpty(outputPath)) {
            this.handlerFailedResult(wvActionParam, "SAVE_FAILED", "未能返回存储路径");
        } else if (!new File(outputPath).exists()) {
            this.handlerFailedResult(wvActionParam, "SAVE_FAILED", "文件不存在");
        } else {
            // Success needs both a non-empty path and a file that really exists at it; either
            // check failing reports SAVE_FAILED.
            JSONObject object = new JSONObject();
            object.put("path", outputPath);
            // The locations from the merge result are returned unchanged next to the path, under
            // the key "bitmapLocations".
            object.put("bitmapLocations", result.locations);
            this.handlerSuccessResult(wvActionParam, object);
        }
    }

    /**
     * @api {JSBridge} CnImageToBarcodeImage - 将文本转为条码图片的接口
     * @apiName toBarcodeImage
     * @apiGroup JSBridge#CnImage
     * @apiParam {String} text - 需要转换是文本
     * @apiParamExample {string} 请求数据
     * {"text": "123456"}
     * @apiSuccess {string} result - image: 条码图片
     * @apiSuccessExample {string} result
     * {"image": ""}
     */
    @WindVaneAction(
            nameList = {
                    ACTION_TO_BARCODE_IMAGE
            }
    )
    public void toBarcodeImage(WvActionParam wvActionParam) {
        // 解析参数
        JSONObject paramObject = JSON.parseObject(wvActionParam.params);
        // A missing or empty "text" fails with INVALID_PARAM before any bitmap is built.
        String text = paramObject.getString("text");
        if (TextUtils.isEmpty(text)) {
            this.handlerFailedResult(wvActionParam, ErrorCodeEnum.INVALID_PARAM.getValue(), "text不能为空", null);
            return;
        }
        // 获取 window manager
        Activity context = (Activity) getContext();
        // The plugin context must be an Activity, since the cast above is needed to reach its
        // WindowManager.
        WindowManager windowManager = context.getWindowManager();
        if (windowManager == null) {
            this.handlerFailedResult(wvActionParam, ErrorCodeEnum.UNKNOWN_ERROR.getValue(), "窗口管理器未获得", null);
            return;
        }
        // 限定条码在屏幕中间，并且条码高度为 200px
        final float scale = context.getResources().getDisplayMetrics().density;
        // 32 dp is turned into pixels with rounding: at density 2.75 this gives (int)(88 + 0.5) =
        // 88, and at density 3.0 it gives (int)(96.5) = 96.
        int px = (int) (32 * scale + 0.5f);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // On a 1080 px wide screen at density 2.75, the barcode is 1080 - 88 = 992 px wide.
        final Bitmap barcodeBitmap = ImageUtils.createBarcode(text, displayMetrics.widthPixels - px, 200);
        String base64 = FileUtils.bitmapToBase64(barcodeBitmap);
        // The bitmap is recycled only after the Base64 string has been made from it; only that
        // string is returned.
        barcodeBitmap.recycle();
        // 返回参数
        JSONObject resultObject = new JSONObject();
        resultObject.put("image", base64);
        this.handlerSuccessResult(wvActionParam, resultObject);
    }
}
