/*
 * Embeds a camera barcode scanner in a web page and links it to script in both directions.
 * generateView prepares the beep player first. initScanView then reads the page's object
 * parameters into fields, builds the decode and finder settings from them, and installs a decode
 * callback. Each decoded code is posted to script as an onScanCode event, with an optional saved
 * image path and a unique id, while the raw image bytes are stored under that id. Script controls
 * the view through execute: it can pause, resume, toggle the torch, or ask for the image stored
 * under an id to be uploaded.
 */
package com.milavan.cnuni.service.scan.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.taobao.windvane.embed.BaseEmbedView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.scan.R;
import com.milavan.cnuni.service.scan.ScanImageManager;
import com.milavan.cnuni.service.scan.ScanPicUtils;
import com.milavan.cnuni.ui.utils.FileHelper;
import com.milavan.cnuni.ui.utils.ImageTempCacheUtil;
import com.milavan.hunter.base.FlexPlan;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeConfig;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeResult;
import com.milavan.wireless.android.barcodescancamera.preview.LaserType;
import com.milavan.wireless.android.barcodescancamera.preview.ScanView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tb.au;
import tb.cu;
import tb.ea;
import tb.nv0;
import tb.ok;
import tb.rm;
import tb.t00;
import tb.vt;
import tb.wt;

public class CNScanEmbedView extends BaseEmbedView {
    private static final String TAG = "CNScanEmbedView";

    private static final String ACTION_BITMAP_COST = "bitmap_cost";
    private static final String ACTION_FILTER_BARCODE = "filter_barcode";
    /**
     * Returned by getViewType; it is public and not final, so other code can read or reassign it
     * before views are created.
     */
    public static String SCAN_VIEW_TYPE = "cn_scan_view";
    /**
     * Set only by initBeepSound, and only when the ringer is in normal mode; a beep needs both
     * this and the page's beep flag.
     */
    protected boolean playBeep = false;
    protected MediaPlayer mediaPlayer;

    private ScanView scanView;
    /**
     * Rewinds the player to the start after each playback, so the next start call plays the whole
     * sound again.
     */
    protected final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(0);
            }
        }
    };
    private boolean vibration = false;
    private boolean beep = false;
    private int minLength = 6;
    /**
     * Region of interest as four fractions, replaced only by a "roi" parameter with exactly four
     * comma-separated numbers; saveScanImage applies indices 0 and 2 to bitmap height and indices
     * 1 and 3 to bitmap width.
     */
    private float[] roi = new float[]{0, 0, 1, 0.5f};
    /**
     * Stays 2000 unless the page sets scanInterval, and is handed unchanged to the decode config.
     */
    private int scanInterval = 2000;
    private boolean needSaveScanImage = false;
    private boolean needWaterMark = false;
    private boolean shakeDetect = false;
    /**
     * The default 6.0 equals the value that level "3" maps to in getRealShakeDetectValue.
     */
    private float shakeDetectThreshold = 6.0f;
    /**
     * Filled by convertFilterRules with one entry per pattern, and chained into the decode config
     * only when non-empty.
     */
    private List<vt> scanFilterRules;
    /**
     * Kept from generateView because saveScanImage needs it for watermarking and the cache path;
     * it stays null until generateView runs.
     */
    private Context context;

    /**
     * Expects a JSON array of regular expression strings, e.g. ["^TEST", "\\d{20}"]; the list is
     * cleared first, so a later call replaces earlier rules. An unparsable array or an invalid
     * pattern is logged and stops the loop, and rules added before it are kept.
     */
    private void convertFilterRules(String filterData) {
        try {
            List<String> filterRules = JSON.parseArray(filterData, String.class);
            if (scanFilterRules == null) {
                scanFilterRules = new ArrayList<>();
            }
            scanFilterRules.clear();
            for (String filterRule : filterRules) {
                // Compiled once here and captured by the rule, so matching at decode time does not
                // recompile the pattern.
                Pattern pattern = Pattern.compile(filterRule);
                vt scanFilterRule = new vt() {
                    @Override
                    public boolean doFilter(DecodeResult.a result) {
                        try {
                            String code = result.a();
                            // An empty or null code returns false at once, without being logged or
                            // reported.
                            if (TextUtils.isEmpty(code)) {
                                return false;
                            }
                            Matcher matcher = pattern.matcher(code);
                            // find searches anywhere in the code, so "123" also matches "AB1234";
                            // anchors are needed to match the whole code.
                            boolean find = matcher.find();
                            // A match yields false, and the code is logged and reported under
                            // filter_barcode; no match yields true.
                            boolean filterResult = !find;
                            if (!filterResult) {
                                CLog.e(TAG, "filter:" + code);
                                hit(ACTION_FILTER_BARCODE,
                                        "barcode", code, new FlexPlan[]
                                                {FlexPlan.SLS, FlexPlan.UT});
                            }

                            return filterResult;
                        } catch (Exception e) {
                            CLog.e(TAG, "doFilter", e);
                            // 异常情况还是返回true，不过滤码
                            return true;
                        }
                    }
                };

                scanFilterRules.add(scanFilterRule);
            }

        } catch (Exception e) {
            CLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        try {
            if ("toggleTorch".equals(action)) {
                toggleTorch();
                success(callback);
                return true;
            } else if ("pauseScan".equals(action)) {
                pauseScan();
                success(callback);
                return true;
            } else if ("resumeScan".equals(action)) {
                resumeScan();
                success(callback);
                return true;
            } else if ("scanErrorCode".equals(action)) {
                scanErrorCode(params);
                success(callback);
                return true;
            }
            return super.execute(action, params, callback);
        } catch (Exception e) {
            if (callback != null) {
                callback.error(createErrorResult("action:" + action + " ,msg:" + e.getMessage()));
            }
            return true;
        }
    }

    @Override
    protected View generateView(Context context) {
        // Stored first because initScanView and, later, saveScanImage use this context.
        this.context = context;
        initBeepSound(context);
        return initScanView(context);
    }

    @Override
    protected String getViewType() {
        return SCAN_VIEW_TYPE;
    }

    /**
     * Only an Activity context gets a player; any other context leaves playBeep false, so no sound
     * is ever played.
     */
    protected void initBeepSound(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            playBeep = true;
            AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            // A silent or vibrate ringer mode disables the beep for this view's whole lifetime,
            // since the mode is read only here.
            if (audioService == null || audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false;
            }
            // The null check stops a second call from creating another player.
            if (playBeep && mediaPlayer == null) {
                activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(beepListener);

                AssetFileDescriptor file = activity.getResources().openRawResourceFd(
                        R.raw.beep);
                try {
                    mediaPlayer.setDataSource(file.getFileDescriptor(),
                            file.getStartOffset(), file.getLength());
                    // The descriptor is closed as soon as the player has its data source; the
                    // error path closes it too, so it is closed either way.
                    file.close();
                    mediaPlayer.setVolume(0.10f, 0.10f);
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    try {
                        file.close();
                    } catch (IOException ignored) {
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }
    }

    /**
     * Reads each optional key from the page's object parameters and keeps the field default when a
     * key is absent. Boolean keys go through convertToBoolean. scanInterval and minLength must
     * parse as integers, or NumberFormatException leaves this method.
     */
    public View initScanView(Context context) {
        if (this.params.mObjectParam.containsKey("vibration")) {
            this.vibration = convertToBoolean(this.params.mObjectParam.get("vibration").toString());
        }

        if (this.params.mObjectParam.containsKey("beep")) {
            this.beep = convertToBoolean(this.params.mObjectParam.get("beep").toString());
        }

        if (this.params.mObjectParam.containsKey("shakeDetection")) {
            this.shakeDetect = convertToBoolean(this.params.mObjectParam.get("shakeDetection").toString());
        }

        if (this.params.mObjectParam.containsKey("needToSaveScanImage")) {
            this.needSaveScanImage = convertToBoolean(this.params.mObjectParam.get("needToSaveScanImage").toString());
        }

        if (this.params.mObjectParam.containsKey("needWaterMark")) {
            this.needWaterMark = convertToBoolean(this.params.mObjectParam.get("needWaterMark").toString());
        }

        if (this.params.mObjectParam.containsKey("scanInterval")) {
            this.scanInterval = Integer.parseInt(this.params.mObjectParam.get("scanInterval").toString());
        }

        if (this.params.mObjectParam.containsKey("minLength")) {
            this.minLength = Integer.parseInt(this.params.mObjectParam.get("minLength").toString());
        }

        String codeType = "BARCODE";
        if (this.params.mObjectParam.containsKey("codeType")) {
            // The cast expects a string value under codeType.
            codeType = (String) this.params.mObjectParam.get("codeType");
        }

        if (this.params.mObjectParam.containsKey("roi")) {
            String temp = (String) this.params.mObjectParam.get("roi");
            if (!TextUtils.isEmpty(temp)) {
                String[] tempArray = temp.split(",");
                // Only exactly four parts are used: "0.1,0,0.8,0.6" sets all four values, while
                // "0,0,1" leaves the defaults. Each part must parse as a float.
                if (tempArray != null && tempArray.length == 4) {
                    for (int i = 0; i < this.roi.length; i++) {
                        roi[i] = Float.parseFloat(tempArray[i]);
                    }
                }
            }
        }
        if (this.params.mObjectParam.containsKey("shakeDetectLevel")) {
            String shakeDetectLevel = (String) this.params.mObjectParam.get("shakeDetectLevel");
            // For example, level "2" gives 25.0 and level "5" gives 1.0.
            shakeDetectThreshold = getRealShakeDetectValue(shakeDetectLevel);
        }

        if (this.params.mObjectParam.containsKey("filterRules")) {
            String filterRules = this.params.mObjectParam.get("filterRules").toString();
            convertFilterRules(filterRules);
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scanView = new CNScanView(context);
        scanView.setLayoutParams(params);
        // CNScanView requests the camera permission itself whenever its window becomes visible.
        scanView.setAutoPermission(false);
        scanView.setDecodeResultCallback(new ok() {
            @Override
            public void onResult(DecodeResult decodeResult) {
                // Nothing is beeped, posted or stored unless a code string is present.
                if (decodeResult != null && decodeResult.a() != null && decodeResult.a().a() != null) {
                    playBeepSound();
                    String code = decodeResult.a().a();
                    String uniqueId = null;
                    if (decodeResult.e() != null) {
                        uniqueId = (String) decodeResult.e().get("omnipotent_scan_unique_id");
                    }
                    // Stays empty unless saving is enabled and image bytes came with the result.
                    String imagePath = "";
                    if (decodeResult.a().b() != null) {
                        byte[] scanImage = decodeResult.a().b();
                        if (needSaveScanImage) {
                            Bitmap decodeBitmap = BitmapFactory.decodeByteArray(scanImage, 0, scanImage.length);
                            String waterMark = null;
                            if (needWaterMark) {
                                // When needWaterMark is set, the decoded code itself is drawn onto
                                // the saved image.
                                waterMark = code;
                            }
                            imagePath = saveScanImage(decodeBitmap, decodeResult.a().a(), waterMark);
                        }
                    }

                    JSONObject object = new JSONObject();
                    object.put("code", code);
                    object.put("path", imagePath);
                    object.put("uniqueId", uniqueId);
                    // The payload holds code, path and uniqueId; uniqueId is null when the result
                    // has no extra map or the map has no omnipotent_scan_unique_id entry.
                    WVStandardEventCenter.postNotificationToJS(webView, "onScanCode", object.toJSONString());

                    // The raw bytes are stored whenever they are present, whatever
                    // needSaveScanImage says, so scanErrorCode can later upload them by uniqueId.
                    if (decodeResult.a().b() != null) {
                        byte[] scanImage = decodeResult.a().b();
                        ScanImageManager.getInstance().saveTempScanImage(scanImage, uniqueId);
                    }
                }
            }
        });

        nv0 statisticConfig = new nv0();
        statisticConfig.c(true);
        statisticConfig.d(new ea() {
            @Override
            public Map<String, String> collectCustomProperties() {
                return null;
            }

            @Override
            public void customHit(String prefix, String eventId, Map<String, String> map) {
                try {
                    // The entries are copied into an Object-valued map, the same map type hit
                    // passes to t00.e().f; a null map becomes an empty one. Exceptions are only
                    // logged.
                    Map<String, Object> temp = new HashMap<>();
                    if (map != null) {
                        temp.putAll(map);
                    }
                    t00.e().f(eventId, null, temp);
                } catch (Exception e) {
                    CLog.e(TAG, "customHit", e);
                }
            }
        });
        scanView.setStatisticConfig(statisticConfig);

        DecodeConfig decodeConfig = new DecodeConfig();
        decodeConfig.t(true);
        decodeConfig.o(false);
        decodeConfig.r(minLength);
        decodeConfig.s(vibration);
        decodeConfig.u(roi);

        // contains is case-sensitive: "BARCODE,QRCODE" selects ALL and "QRCODE" selects ONLY_QR.
        // Anything else, including the default "BARCODE" and lowercase "qrcode", selects
        // ONLY_ONED.
        if (codeType.contains("BARCODE") && codeType.contains("QRCODE")) {
            decodeConfig.v(DecodeConfig.ScanCodeMode.ALL);
        } else if (codeType.contains("QRCODE")) {
            decodeConfig.v(DecodeConfig.ScanCodeMode.ONLY_QR);
        } else {
            decodeConfig.v(DecodeConfig.ScanCodeMode.ONLY_ONED);
        }
        decodeConfig.p(shakeDetect);
        decodeConfig.x(shakeDetectThreshold);
        decodeConfig.w(scanInterval);

        // Rules join the chain in the order the page listed them.
        if (scanFilterRules != null && !scanFilterRules.isEmpty()) {
            wt scanFilterChain = new wt();
            for (vt rule : scanFilterRules) {
                scanFilterChain.a(rule);
            }
            decodeConfig.q(scanFilterChain);
        }

        scanView.setDecodeConfig(decodeConfig);

        Point point = rm.b(context.getApplicationContext());
        // 800 is the fallback width when no point is returned.
        int width = 800;
        if (point != null) {
            width = point.x;
        }
        // Three quarters of the width; e.g. a width of 1080 gives 810.
        int finderheight = (int) (width * 3.0F / 4.0F);
        au finderViewConfig = scanView.getFinderViewConfig();
        finderViewConfig.a = true;
        finderViewConfig.l = width;
        finderViewConfig.m = finderheight;
        finderViewConfig.o = 160;
        // An alpha of 00 makes this color fully transparent.
        finderViewConfig.e = Color.parseColor("#00000000");
        finderViewConfig.k = 0.0f;
        finderViewConfig.p = LaserType.TYPE_SCAN;

        scanView.setFinderViewConfig(finderViewConfig);
        cu flashConfig = new cu();
        flashConfig.a = false;
        scanView.setFlashViewConfig(flashConfig);
        return this.scanView;
    }

    @Override
    public void onDestroy() {
        // The player is released after the base cleanup; its listener is cleared first, so no
        // completion callback runs on a released player.
        super.onDestroy();

        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Needs both the device check (playBeep) and the page flag (beep); a failed or skipped player
     * setup leaves mediaPlayer null, so nothing plays.
     */
    protected void playBeepSound() {
        if (playBeep && beep) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * Crops the ROI out of the frame while rotating it 90 degrees, watermarks it, writes it as
     * JPEG to a cache path named after the code plus "_scan", and returns that path; a null bitmap
     * returns "". The input bitmap is recycled, so callers must not use it afterwards.
     */
    protected String saveScanImage(@Nullable Bitmap bitmap, String code, @Nullable String waterMark) {
        if (bitmap == null) {
            return "";
        }

        String imgPath = "";
        try {
            long startTime = System.currentTimeMillis();
            float[] roi = this.roi;
            if (this.roi.length != 4) {
                roi = new float[]{0, 0, 1, 1};
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(90);

            // The ROI indices apply crosswise because the frame is rotated: with the default {0,
            // 0, 1, 0.5} and a 1280x720 frame, x = 0, y = 720 × (1 − 0 − 1) = 0, w = 1280 × 0.5 =
            // 640 and h = 720 × 1 = 720.
            int x = (int) (bitmap.getWidth() * roi[1]);
            int y = (int) (bitmap.getHeight() * (1 - roi[0] - roi[2]));
            int w = (int) (bitmap.getWidth() * roi[3]);
            int h = (int) (bitmap.getHeight() * roi[2]);
            CLog.i(TAG, "x:" + x + ",y:" + y + ",w:" + w + ",h:" + h);
            // Passing true filters the rotated result; the 90-degree rotation turns a 640x720 crop
            // into a 720x640 bitmap.
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, x, y, w, h, matrix, true);
            Bitmap wolrdBitmap = ScanPicUtils.createWatermark(context, rotatedBitmap, waterMark, 0f, 1.0f);
            bitmap.recycle();
            imgPath = ImageTempCacheUtil.createPhotoUrl(context, code + "_scan");
            // Nothing is written when no cache path could be made.
            if (!TextUtils.isEmpty(imgPath)) {
                if (wolrdBitmap != null) {
                    imgPath = FileHelper.saveBitmapToFile(wolrdBitmap, imgPath, Bitmap.CompressFormat.JPEG);
                    wolrdBitmap.recycle();
                }
            }
            if (rotatedBitmap != null) {
                rotatedBitmap.recycle();
            }
            // The elapsed time is reported under bitmap_cost, with no flex plans.
            long cost = System.currentTimeMillis() - startTime;
            CLog.i(TAG, "time cost:" + cost);
            hit(ACTION_BITMAP_COST, "cost", cost, null);
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage());
        }
        return imgPath;
    }


    /**
     * Event ids take the form TAG + "_" + action, e.g. "CNScanEmbedView_filter_barcode"; a null
     * flexPlans array selects the f call, otherwise g receives the plans. Reporting failures are
     * only logged.
     */
    private void hit(String action, String paramName, Object paramValue, @Nullable FlexPlan[] flexPlans) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put(paramName, paramValue);
            if (flexPlans == null) {
                t00.e().f(TAG + "_" + action, null, params);
            } else {
                t00.e().g(TAG + "_" + action, null, params, flexPlans);
            }
        } catch (Exception e) {
            CLog.e(TAG, "hit", e);
        }
    }

    private WVResult createErrorResult(String error) {
        WVResult result = new WVResult();
        result.addData("errorMsg", error);
        return result;
    }

    private void success(WVCallBackContext callback) {
        if (callback != null) {
            callback.success();
        }
    }

    private void toggleTorch() {
        if (scanView != null) {
            scanView.toggleFlash();
        }
    }

    private void pauseScan() {
        if (scanView != null) {
            scanView.stopPreview();
        }
    }

    private void resumeScan() {
        if (scanView != null) {
            scanView.startPreview();
        }
    }

    /**
     * Expects JSON like {"uniqueId": "..."} carrying an id from an earlier onScanCode event. Parse
     * or upload failures are only logged, so execute still reports success.
     */
    private void scanErrorCode(String params) {
        try {
            JSONObject object = JSON.parseObject(params);
            String uniqueId = object.getString("uniqueId");
            ScanImageManager.getInstance().uploadScanImage(uniqueId);
        } catch (Exception e) {
            CLog.e(TAG, "scanErrorCode", e);
        }
    }

    /**
     * Maps levels "1" to "5" onto thresholds 50, 25, 6, 3 and 1, so a higher level gives a smaller
     * threshold; an unknown level falls through to 6.0, the same as "3".
     */
    private float getRealShakeDetectValue(String level) {
        switch (level) {
            case "5":
                return 1.0f;
            case "4":
                return 3.0f;
            default:
            case "3":
                return 6.0f;
            case "2":
                return 25.0f;
            case "1":
                return 50.0f;
        }
    }

    /**
     * Case-insensitive: "TRUE" and "true" give true, while "1", "yes" and null give false.
     */
    public static boolean convertToBoolean(String s) {
        return "true".equalsIgnoreCase(s);
    }
}
