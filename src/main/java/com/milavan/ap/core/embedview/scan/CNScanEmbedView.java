/*
 * Embeds a barcode scanner in a WindVane page and reports each decoded code to JavaScript.
 * generateView first prepares a beep player, then initScanView reads the page options from
 * params.mObjectParam into fields and builds a CNScanView with decode, finder, flash and
 * statistics settings. On each decode the callback may beep, may crop, rotate, watermark and save
 * the camera frame as a JPEG, and then posts "onScanCode" with the code and image path. JS actions
 * pause or resume the preview, toggle the torch and change the watermark and image-saving fields,
 * which the callback reads on the next scan. onDestroy releases the beep player.
 */
package com.milavan.ap.core.embedview.scan;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.base.util.ImageTempCacheUtil;
import com.milavan.ap.feature.impl.R;
import com.milavan.ap.feature.impl.track.HunterTrack;
import com.milavan.ap.feature.intf.track.model.FlexPlan;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.embedview.BaseCnScanEmbedView;
import com.milavan.cnuni.ui.utils.FileHelper;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeConfig;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeResult;
import com.milavan.wireless.android.barcodescancamera.preview.LaserType;
import com.milavan.wireless.android.barcodescancamera.preview.ScanView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import app.util.DecodeFilterRules;
import app.util.DecodeResultCallback;
import app.util.DisplayUtil2;
import app.util.FinderViewConfig;
import app.util.FlashViewConfig;
import app.util.ScanFilterRule;
import app.util.StatisticCallback;
import app.util.StatisticConfig;

public class CNScanEmbedView extends BaseCnScanEmbedView {


    /**
     * View type name handed back by getViewType.
     */
    public static String SCAN_VIEW_TYPE = "cn_scan_view";
    private static final String TAG = "CNScanEmbedView";
    /**
     * Created by initBeepSound and released by onDestroy; it stays null when the ringer is not
     * normal or the sound fails to load.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Set from the device ringer mode. A sound plays only when both this and the page's beep
     * option are true.
     */
    public boolean playBeep = false;
    private boolean beep = false;
    /**
     * Region of interest as four fractions. It is passed to DecodeConfig and reused by
     * saveScanImage: index 1 is the left start, index 3 the width, index 2 the height, and indices
     * 0 and 2 together give the top.
     */
    private float[] roi = new float[]{0, 0.0f, 1, 0.5f};
    private boolean shakeDetect = false;
    private boolean needSaveScanImage = false;
    private boolean needCodeWatermark = false;
    private String watermark = "";

    /**
     * Compared against 0.5 in watermark: 0 or any negative value puts the text on the left, 1 or
     * more on the right.
     */
    private int markX = 0;

    /**
     * Same rule as markX for the vertical side; the default of 1 places the watermark at the
     * bottom.
     */
    private int markY = 1;
    private boolean vibration = false;
    /**
     * Milliseconds, passed to DecodeConfig.setTimeoutMillis.
     */
    private int scanInterval = 2000;
    private int minLength = 6;

    /**
     * Rewinds after each play so the next start() sounds from the beginning.
     */
    public final MediaPlayer.OnCompletionListener beepListener = mediaPlayer1 -> {
        if (mediaPlayer1 != null) {
            //完成后回到初始状态
            mediaPlayer1.seekTo(0);
        }
    };
    /**
     * hit prefixes it, so the reported event is "CNScanEmbedView_filter_barcode".
     */
    private static final String ACTION_FILTER_BARCODE = "filter_barcode";
    /**
     * Filled by convertFilterRules before initScanView builds the DecodeConfig.
     */
    private List<ScanFilterRule> scanFilterRules;

    private ScanView scanView;

    /**
     * Expects a JSON array of regex strings and turns each one into a rule that rejects a code
     * when the pattern is found anywhere in it. For example, "^TEST" rejects "TEST123" but keeps
     * "AB123". A JSON or regex error is only logged, and any rules compiled before the failure
     * stay in the list.
     */
    private void convertFilterRules(String filterRulesString) {
        try {
            List<String> regexList = JSON.parseArray(filterRulesString, String.class);
            if (scanFilterRules == null) {
                scanFilterRules = new ArrayList<>();
            }
            // Cleared so that a repeated call replaces the earlier rules instead of appending to
            // them.
            scanFilterRules.clear();
            for (String regex : regexList) {
                Pattern pattern = Pattern.compile(regex);
                ScanFilterRule filterRule = new ScanFilterRule() {
                    @Override
                    public boolean doFilter(DecodeResult.CodeInfo codeInfo) {
                        try {
                            String code = codeInfo.getValue();
                            // An empty or null code is rejected silently, with no report.
                            if (TextUtils.isEmpty(code)) {
                                return false;
                            }
                            // find() matches a substring, not the whole code. A rejected code is
                            // logged and reported to SLS and UT.
                            boolean pass = !pattern.matcher(code).find();
                            if (!pass) {
                                ApLog.e(TAG, "filter:" + code);
                                hit(ACTION_FILTER_BARCODE, "barcode", code, new FlexPlan[] {FlexPlan.SLS, FlexPlan.UT});
                            }
                            return pass;
                        } catch (Exception e) {
                            ApLog.e(TAG, "doFilter", e);
                        }
                        // If the check itself throws, the code is kept.
                        return true;
                    }
                };
                scanFilterRules.add(filterRule);
            }
        } catch (Exception e) {
            ApLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Only "true", in any letter case, gives true; "1", "yes" and "null" all give false.
     */
    public static boolean convertToBoolean(String value) {
        return "true".equalsIgnoreCase(value);
    }

    /**
     * With null flexPlans the event goes to sls only; otherwise hit sends it to the given
     * channels. Any tracking exception is logged and swallowed, so it never escapes a filter rule.
     */
    private void hit(String eventId, String arg, String value, @Nullable FlexPlan[] flexPlans) {

        try {
            Map<String,String> args = new HashMap<>();
            args.put(arg, value);
            if (null == flexPlans) {
                HunterTrack.getInstance().sls("CNScanEmbedView_" + eventId, args);
            } else {
                HunterTrack.getInstance().hit("CNScanEmbedView_" + eventId, args, flexPlans);
            }
        } catch (Exception e) {
            ApLog.e(TAG, "hit", e);
        }
    }

    /**
     * Draws the watermark's lines in one corner of a mutable bitmap. The corner comes from markX
     * and markY; a null, recycled or immutable bitmap, or empty text, leaves the bitmap untouched.
     */
    private void watermark(Bitmap bitmap, String watermark, int markX, int markY) {
        if (TextUtils.isEmpty(watermark)) return;
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) return;
        int flagX = 0;
        int flagY = 0;
        if (markX < 0.5) {
            flagX = 0;
        } else {
            flagX = 1;
        }
        if (markY < 0.5) {
            flagY = 0;
        } else {
            flagY = 1;
        }
        try {
            // 在位图上创建Canvas
            Canvas canvas = new Canvas(bitmap);
            // 初始化画笔
            Paint paint = new Paint();
            paint.setColor(Color.WHITE); // 文字颜色
            // Text height is one thirtieth of the bitmap height, but never below 20 px; a 1200 px
            // high bitmap gets 40 px text.
            paint.setTextSize(Math.max(bitmap.getHeight() / 30f, 20)); // 文字大小
            paint.setShadowLayer(4f,2f,2f, Color.BLACK);
            paint.setAntiAlias(true); // 抗锯齿
            // 分割水印文本成多行
            String[] lines = watermark.split("\n");
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float lineHeight = fontMetrics.descent - fontMetrics.ascent;
            // The margin is one fiftieth of the width, but never below 10 px; a 1000 px wide
            // bitmap gets 20 px.
            int padding = Math.max(bitmap.getWidth() / 50, 10);
            // 计算水印位置
            float startX = padding;
            // Ascent is negative, so subtracting it moves the first baseline down far enough that
            // the top of the text sits at the padding.
            float startY = padding - fontMetrics.ascent;

            if (flagX == 0) { // 左对齐
                startX = padding;
                paint.setTextAlign(Paint.Align.LEFT);
            } else { // 右对齐
                startX = bitmap.getWidth() - padding;
                paint.setTextAlign(Paint.Align.RIGHT);
            }
            if (flagY == 0) { // 上对齐
                startY = padding - fontMetrics.ascent;
            } else { // 下对齐
                // Lifts the first baseline so the last line's descent ends at the padding. With 2
                // lines, lineHeight 47, descent 10, height 1200 and padding 20: startY =
                // 1200-20-10-47 = 1123, the second line sits at 1170, and its descent ends at
                // 1180. Empty lines count in this offset but are neither drawn nor given a line of
                // their own.
                startY = bitmap.getHeight() - padding - fontMetrics.descent - (lines.length - 1) * lineHeight;
            }
            for (String line : lines) {
                if (!line.isEmpty()) {
                    canvas.drawText(line, startX, startY, paint);
                    startY += lineHeight;
                }
            }
        } catch (Exception ignore) {
            // ignore
        }
    }

    /**
     * The beep player is prepared before the view is built, so it exists by the time the first
     * decode callback runs.
     */
    @Override
    public View generateView(Context context) {
        initBeepSound(context);
        return initScanView(context);
    }

    @Override
    public String getViewType() {
        return SCAN_VIEW_TYPE;
    }

    /**
     * Works only with an Activity context and creates the player once. On an IOException the
     * descriptor is closed and the player released and set to null, so playBeepSound then does
     * nothing.
     */
    public void initBeepSound(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            playBeep = true;
            AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            if (audioService == null || audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false;
            }
            if (playBeep && mediaPlayer == null) {
                // Volume keys then control the music stream, the same stream the beep plays on.
                activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(beepListener);

                AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.ap_scan_beep);
                try {
                    mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                            file.getLength());
                    // The descriptor can be closed once setDataSource has taken it.
                    file.close();
                    mediaPlayer.setVolume(0.1f, 0.1f);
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
     * Each option is applied only when its key is present; otherwise the field keeps its default.
     * markX, markY, scanInterval and minLength go through Integer.parseInt and roi through
     * Float.parseFloat with no guard, so a non-numeric value throws out of this method.
     */
    public View initScanView(final Context context) {
        // 获取选项界面的设置值
        if (params.mObjectParam.containsKey("vibration")) {
            vibration = convertToBoolean(Objects.toString(params.mObjectParam.get("vibration")));
        }
        if (params.mObjectParam.containsKey("beep")) {
            beep = convertToBoolean(Objects.toString(params.mObjectParam.get("beep")));
        }
        if (params.mObjectParam.containsKey("needToSaveScanImage")) {
            needSaveScanImage = convertToBoolean(Objects.toString(params.mObjectParam.get("needToSaveScanImage")));
        }
        if (params.mObjectParam.containsKey("needCodeWatermark")) {
            needCodeWatermark = convertToBoolean(Objects.toString(params.mObjectParam.get("needCodeWatermark")));
        }
        if (params.mObjectParam.containsKey("watermark")) {
            watermark = Objects.toString(params.mObjectParam.get("watermark"));
        }
        if (params.mObjectParam.containsKey("markX")) {
            markX = Integer.parseInt(params.mObjectParam.get("markX").toString());
        }
        if (params.mObjectParam.containsKey("markY")) {
            markY = Integer.parseInt(params.mObjectParam.get("markY").toString());
        }
        if (params.mObjectParam.containsKey("scanInterval")) {
            scanInterval = Integer.parseInt(params.mObjectParam.get("scanInterval").toString());
        }
        if (params.mObjectParam.containsKey("minLength")) {
            minLength = Integer.parseInt(params.mObjectParam.get("minLength").toString());
        }
        // Selects the scan mode below. "BARCODE,QRCODE" gives ALL, "QRCODE" alone gives ONLY_QR,
        // and anything else, including an empty string, gives ONLY_ONED.
        String codeType = "BARCODE";
        if (params.mObjectParam.containsKey("codeType")) {
            codeType = params.mObjectParam.get("codeType");
        }
        if (params.mObjectParam.containsKey("roi")) {
            String temp = params.mObjectParam.get("roi");
            if (!TextUtils.isEmpty(temp)) {
                String[] tempRoi = temp.split(",");
                // Only a value with exactly four comma-separated parts replaces the default, for
                // example "0,0,1,1".
                if (tempRoi != null && tempRoi.length == 4) {
                    for (int i = 0; i < roi.length; i++) {
                        roi[i] = Float.parseFloat(tempRoi[i]);
                    }
                }
            }
        }
        if (params.mObjectParam.containsKey("filterRules")) {
            convertFilterRules(params.mObjectParam.get("filterRules").toString());
        }
        // From here on, the local params shadows the inherited params field.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        scanView = new CNScanView(context);
        scanView.setLayoutParams(params);
        // CNScanView requests the camera permission itself each time its window becomes visible.
        scanView.setAutoPermission(false);
        scanView.setDecodeResultCallback(new DecodeResultCallback() {
            @Override
            public void onResult(DecodeResult result) {
                // Results with no code value are dropped: no beep and no event.
                if (result == null || result.getCode() == null || result.getCode().getValue() == null) {
                    return;
                }
                playBeepSound();
                // Stays "" when saving is off, when there are no raw bytes, or when saving fails.
                String path = "";
                if (result.getCode().getRaw() != null && needSaveScanImage) {
                    byte[] data = result.getCode().getRaw();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses two bytes per pixel instead of four. If decodeByteArray returns
                    // null, saveScanImage returns "".
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    path = saveScanImage(context, bitmap, result.getCode().getValue());
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", result.getCode().getValue());
                jsonObject.put("path", path);
                if (result.getExtras() != null) {
                    jsonObject.put("uniqueId", result.getExtras().get("omnipotent_scan_unique_id"));
                }
                // JS receives e.g. {"code":"...","path":"...","uniqueId":...}; uniqueId is present
                // only when the result carries extras.
                WVStandardEventCenter.postNotificationToJS(webView, "onScanCode", jsonObject.toJSONString());
            }
        });
        StatisticConfig statisticConfig = new StatisticConfig();
        statisticConfig.setReportEnabled(true);
        statisticConfig.setCallback(new StatisticCallback() {
            @Override
            public void customHit(String itemName, String eventId, Map<String, String> props) {
                Map<String,String> tArgs = new HashMap<>();
                if (null != props) {
                    tArgs.putAll(props);
                }
                HunterTrack.getInstance().sls(eventId, tArgs);
            }

            @Override
            public Map<String, String> collectCustomProperties() {
                // No extra properties are added to the library's statistics.
                return null;
            }
        });
        scanView.setStatisticConfig(statisticConfig);
        DecodeConfig decodeConfig = new DecodeConfig();
        decodeConfig.setAutoRotate(true);
        decodeConfig.setFastMode(false);
        // The page's minLength option is passed to setMaxCount, and its vibration option to
        // setEnabled.
        decodeConfig.setMaxCount(minLength);
        decodeConfig.setEnabled(vibration);
        decodeConfig.setRoi(roi);
        if (codeType.contains("BARCODE") && codeType.contains("QRCODE")) {
            decodeConfig.setScanMode(DecodeConfig.ScanCodeMode.ALL);
        } else if (codeType.contains("QRCODE")) {
            decodeConfig.setScanMode(DecodeConfig.ScanCodeMode.ONLY_QR);
        } else {
            decodeConfig.setScanMode(DecodeConfig.ScanCodeMode.ONLY_ONED);
        }
        decodeConfig.setTimeoutMillis(scanInterval);
        // A result filter is attached only when at least one rule was compiled.
        if (scanFilterRules != null && !scanFilterRules.isEmpty()) {
            DecodeFilterRules filterRules = new DecodeFilterRules();
            for (ScanFilterRule rule : scanFilterRules) {
                filterRules.addRule(rule);
            }
            decodeConfig.setResultFilter(filterRules);
        }
        scanView.setDecodeConfig(decodeConfig);
        Point screenSize = DisplayUtil2.getScreenSize(context.getApplicationContext());
        // 800 px is the fallback width when the screen size is unknown. The finder is full width
        // and three quarters as tall: 1080 wide gives 810, 800 gives 600.
        int screenWidth = 800;
        if (screenSize != null) {
            screenWidth = screenSize.x;
        }
        int viewWidth = screenWidth;
        int viewHeight = (int) (viewWidth * 3.0f / 4.0f);
        FinderViewConfig finderViewConfig = scanView.getFinderViewConfig();
        finderViewConfig.enabled = true;
        finderViewConfig.width = viewWidth;
        finderViewConfig.height = viewHeight;
        finderViewConfig.cornerSize = 160;
        // A fully transparent mask and zero alpha leave the preview undimmed around the finder.
        finderViewConfig.maskColor = Color.parseColor("#00000000");
        finderViewConfig.alpha = 0.0f;
        finderViewConfig.laserType = LaserType.TYPE_SCAN;
        scanView.setFinderViewConfig(finderViewConfig);
        FlashViewConfig flashViewConfig = new FlashViewConfig();
        // The torch is driven from JS through the toggleTorch action.
        flashViewConfig.enabled = false;
        scanView.setFlashViewConfig(flashViewConfig);
        scanView.setKeepScreenOn(true);
        return scanView;
    }

    /**
     * The completion listener is cleared before release, and the field is set to null so a later
     * playBeepSound does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Reports success even when no view has been built yet.
     */
    @Override
    @WindVaneAction(nameList = {"pauseScan"}, isCheckParamEmpty = false)
    public void pauseScan(WvActionParam actionParam) {
        if (scanView != null) {
            scanView.stopPreview();
        }
        handlerSuccessResult(actionParam, null);
    }


    /**
     * Plays only if the ringer allowed it (playBeep), the page asked for it (beep), and the player
     * loaded.
     */
    public void playBeepSound() {
        if (playBeep && beep) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * Restarts the camera preview stopped by pauseScan; it also reports success when there is no
     * view.
     */
    @Override
    @WindVaneAction(nameList = {"resumeScan"}, isCheckParamEmpty = false)
    public void resumeScan(WvActionParam actionParam) {
        if (scanView != null) {
            scanView.startPreview();
        }
        handlerSuccessResult(actionParam, null);
    }

    /**
     * Crops the frame to the roi, rotates it 90 degrees, watermarks it and writes a JPEG to a temp
     * path named after the code. With the default roi and a 1920x1080 frame: x=0,
     * y=1080*(1-0-1)=0, width=960, height=1080, and the saved image is 1080x960. Returns "" for
     * null input or an empty temp path, and the path otherwise.
     */
    public String saveScanImage(Context context, Bitmap bitmap, String code) {
        String savePath = "";
        if (bitmap == null || context == null)
            return savePath;
        try {
            float[] realRoi = roi;
            if (realRoi.length != 4) {
                realRoi = new float[]{0, 0.0f, 1, 1.0f};
            }
            Matrix m = new Matrix();
            m.postRotate(90);
            int x = (int) (bitmap.getWidth() * realRoi[1]);
            int y = (int) (bitmap.getHeight() * (1 - realRoi[0] - realRoi[2]));
            int width = (int) (bitmap.getWidth() * realRoi[3]);
            int height = (int) (bitmap.getHeight() * realRoi[2]);
            ApLog.i(TAG, "x:" + x + ",y:" + y + ",w:" + width + ",h:" + height);
            Bitmap finalBitmap = Bitmap.createBitmap(bitmap, x, y, width, height, m, true);
            // The input bitmap is recycled here, so callers must not use it after this call.
            bitmap.recycle();
            // The text is the configured watermark, plus a new line and the code when
            // needCodeWatermark is set. With an empty watermark this gives "\n" followed by the
            // code.
            StringBuffer tempMark = new StringBuffer(watermark);
            if (needCodeWatermark) {
                tempMark.append("\n").append(code);
            }
            if (tempMark.length() != 0) {
                watermark(finalBitmap, tempMark.toString(), markX, markY);
            }
            savePath = ImageTempCacheUtil.createPhotoUrl(context, code, "scan");
            if (!TextUtils.isEmpty(savePath)) {
                // The returned value from saveBitmapToFile replaces the temp path.
                savePath = FileHelper.saveBitmapToFile(finalBitmap, savePath, Bitmap.CompressFormat.JPEG);
                finalBitmap.recycle();
            }
        } catch (Exception e) {
            ApLog.e(TAG, e.getMessage());
        }
        return savePath;
    }

    @Override
    @WindVaneAction(nameList = {"toggleTorch"}, isCheckParamEmpty = false)
    public void toggleTorch(WvActionParam actionParam) {
        if (scanView != null) {
            scanView.toggleFlash();
        }
        handlerSuccessResult(actionParam, null);
    }

    /**
     * Reads a JSON object and updates only the watermark, needCodeWatermark and
     * needToSaveScanImage keys that are present. The changes apply from the next saved scan. Input
     * that cannot be parsed is answered with handlerValidParamFail.
     */
    @Override
    @WindVaneAction(nameList = {"updateParams"}, isCheckParamEmpty = true)
    public void updateParams(WvActionParam actionParam) {
        String args = actionParam.params;
        try{
            JSONObject jsonObject=JSON.parseObject(args);
            String temp = jsonObject.getString("watermark");
            if(null != temp) {
                this.watermark = temp;
            }
            Boolean bTemp = jsonObject.getBoolean("needCodeWatermark");
            if (null != bTemp) {
                this.needCodeWatermark = bTemp;
            }
            bTemp = jsonObject.getBoolean("needToSaveScanImage");
            if( null != bTemp ) {
                this.needSaveScanImage = bTemp;
            }
            handlerSuccessResult(actionParam, null);
        } catch(Exception e) {
            ApLog.e(TAG, "updateParams", e);
            handlerValidParamFail(actionParam, e.getMessage());
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
