/*
 * Wraps several barcode engines behind one process-wide instance. An init call either drives
 * AntGroupScanManager from a device Profile or a ScanConfig, or picks an engine from a string
 * parameter map and records the choice in mParams. startScan, stopScan and setLog then dispatch on
 * that recorded choice. The decode methods always go to AntGroupScanManager, fill in the default
 * work mode and sensitivity, and drop results whose first code is shorter than six characters.
 * Alongside this the class converts NV21 and ARGB frames to I420, reads a proximity sensor through
 * sysfs, and runs an image-backflow pipeline. That pipeline caches downscaled JPEG frames on a
 * worker HandlerThread and reports them through a callback a limited number of times per 24 hours.
 */
package com.alipay.iot.mapp.innerscansdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.alipay.streammedia.qr.OnedExtraInfo;
import com.alipay.streammedia.qr.OnedExtraItemInfo;
import com.alipay.streammedia.qr.QRNativeEngineApi;
import com.alipay.streammedia.qr.QrDecodeResult;
import com.alipay.streammedia.qr.QrExtraInfo;
import com.alipay.streammedia.qr.QrExtraItemInfo;
import com.alipay.streammedia.qr.QrNativeException;
import com.alipay.streammedia.qr.ScanConfig;
import com.alipay.streammedia.qr.TBarResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.VendorInitCallback;
import app.util.VendorInitError;
import app.util.VendorScanCallback;
import app.util.VendorScanManager;

/**
 * Only getInstance and the initialize methods are synchronized; every other method reads and
 * writes plain fields, while the backflow image caches are written only on mWorkerThread.
 */
public class ScanSDK {

    private static final String TAG = "iot.mapp.innerscansdk";

    /**
     * 友商码制 码类型
     */
    public static final int ONED_CODE128 = 1 << 5;
    /**
     * Single-bit 1D symbology flags that combine by OR into a oned mode mask; for example
     * ONED_CODE39 | ONED_CODE128 is 16 + 32 = 0x30, the mask that F4_ONED_MODE and
     * MILAVAN_ONED_MODE hold.
     */
    public static final int ONED_CODE39 = 1 << 4;
    public static final int ONED_CODE93 = 1 << 8;
    public static final int ONED_UPCA = 1 << 2;
    public static final int ONED_UPCE = 1 << 3;
    public static final int ONED_EAN13 = 1;
    public static final int ONED_EAN8 = 1 << 1;


    /**
     * Internal engine ids produced by getScanCodeType from the scan_code_type parameter;
     * SCAN_CODE_TYPE_NONE means the key was missing or its value was not a String, which sends
     * commonInit(Map) to its failing default branch.
     */
    private static final int SCAN_CODE_TYPE_NONE                    = -1;
    private static final int SCAN_TYPE_ANTGROUP                     = 1000;
    private static final int SCAN_TYPE_2018050400075454             = 1001;
    private static final int SCAN_TYPE_202108181503181576           = 1002;
    private static final int SCAN_TYPE_2018041600054976             = 1003;
    /**
     * Sums to 895 (0x37F): all seven ONED_* flags, including CODE93 at bit 8, plus bits 6 and 9;
     * of the low ten bits only bit 7 is clear. DEFAULT_ONED_MODE reuses it when the parameter map
     * gives no oned mode.
     */
    private static final int GOLF_ONED_MODE                         = 512 + 256 + 64 + 32 + 16 + 8 + 4 + 2 + 1;
    /**
     * Sets the low twelve bits, covering every ONED_* flag; it is the starting mOnedMode, kept by
     * profiles that have no switch case.
     */
    private static final int ALL_ONED_MODE                          = 0xfff;
    private static final int DEFAULT_ONED_MODE                      = GOLF_ONED_MODE;
    /**
     * 0x37 is 1 + 2 + 4 + 16 + 32: EAN13, EAN8, UPCA, CODE39 and CODE128, leaving out UPCE;
     * F1_ONED_MODE is an empty mask.
     */
    private static final int RUYI_ONED_MODE                         = 0x37;
    private static final int F1_ONED_MODE                           = 0x0;
    private static final int F4_ONED_MODE                           = 0x30;
    private static final int MILAVAN_ONED_MODE                      = 0x30;
    private static final int INVALID_ONED                           = -1;

    static {
        // Loads the native library behind nativeNV21ToI420 and nativeArgbToI420; a load failure is
        // swallowed so the class still initializes, and those native methods then throw
        // UnsatisfiedLinkError when called.
        try {
            System.loadLibrary("madecode");
        } catch (Throwable throwable) {}
    }

    /**
     * Keys and values for the map passed to commonInit(Map); every getter parses only String
     * values, so other value types are treated as unusable.
     */
    public static final String SCAN_CODE_TYPE_PARAM                 = "scan_code_type";
    public static final String SCAN_CODE_TYPE_2018050400075454      = "2018050400075454";
    public static final String SCAN_CODE_TYPE_202108181503181576    = "202108181503181576";
    public static final String SCAN_CODE_TYPE_2018041600054976      = "2018041600054976";
    public static final String SCAN_CODE_TYPE_ANTGROUP              = "AntGroup";

    /**
     * Numeric values under these keys are parsed with Integer.parseInt; a key that is present with
     * an unparseable or non-String value yields -1, while an absent key yields the default (960,
     * 540 or DEFAULT_ONED_MODE).
     */
    public static final String SCAN_DETECT_WIDTH                    = "decode_detect_width";
    public static final String SCAN_DETECT_HEIGHT                   = "decode_detect_height";
    public static final String SCAN_ONED_MODE                       = "decode_oned_mode";
    public static final String SCAN_DECODE_INTERVAL_PARAM           = "decode_interval";
    public static final int TWOD_QRCODE                             = 1 << 17;

    public static final String IMAGE_BACKFLOW                       = "scan_image_backflow";
    /**
     * SharedPreferences file and key that hold the set of report times (milliseconds as decimal
     * strings) backflowImages uses to cap reports per 24 hours.
     */
    private static final String SHARED_PREFERENCES_REPO_KEY = "scan_sdk_backflow";
    private static final String SHARED_PREFERENCES_KEY = "backflow_ts";

    /**
     * Created lazily by getInstance; the volatile field plus the synchronized getter make every
     * thread share the one instance.
     */
    private static volatile ScanSDK sInstance = null;
    private ScanResultCallback mScanResultCallback = null;
    /**
     * Minimum length, in characters, the first decoded code must reach; a shorter one makes every
     * decode method return null.
     */
    private int DEFAULT_FILTER_CODE_LENGTH = 6;

    /**
     * Listener registered with VendorScanManager for the SCAN_TYPE_202108181503181576 engine; it
     * forwards status and subStatus into the qrMode and scanCodeType slots of ScanResultCallback,
     * and needs non-null content whenever a callback is registered because it reads
     * content.length().
     */
    private VendorScanCallback mDrararaScanResultCallback = new VendorScanCallback() {
        @Override
        public void onScanResultAvailable(String content, String status, String subStatus) {

            new StringBuilder().append("content : ").append(content)
                    .append(", status : ").append(status)
                    .append(", subStatus: ").append(subStatus);
            if (mScanResultCallback != null) {
                new StringBuilder().append("qrResult length : ").append(content.length());
                mScanResultCallback.onScanResultAvailable(content, status, subStatus);
            }
        }
    };

    private Context mContext = null;
    private QRNativeEngineApi qrDetectEngine = null;
    /**
     * Set by the first init path that completes and never reset here; most runtime calls (decode,
     * scan control, sensors, backflow setters) return early while it is false.
     */
    private boolean isInited = false;
    /**
     * Guards startScan and stopScan so a second start or a second stop in a row does nothing.
     */
    private boolean isWorking = false;
    private String lastQrResultStatistics = null;
    private EvaluationResult lastQrResultEvaluation = null;
    /**
     * Latest qrdetect and distanceDetect outcomes; processImageBackflow reads them when the config
     * fuses those signals into T1 capture.
     */
    private boolean lastQrDetectResult = false;
    private boolean lastDistanceDetectResult = false;
    private static final double DEFAULT_TOO_CLOSE_RATIO = 0.15;
    private static final double DEFAULT_TOO_FAR_RATIO = 0.07;
    /**
     * Stored as given by the setters, with no range check and no check against each other.
     */
    private double mTooCloseRatio = DEFAULT_TOO_CLOSE_RATIO;
    private double mTooFarRatio = DEFAULT_TOO_FAR_RATIO;
    private boolean isEnableMotionDetect = false;
    /**
     * Symbology mask given to AntGroupScanManager on the Profile path; it starts as ALL_ONED_MODE,
     * is replaced by the profile's case, and finally by any explicit onedMode other than -1.
     */
    private int mOnedMode = ALL_ONED_MODE;
    private String mCurrentScanVersion = "N/A";
    private Profile mProfile = null;
    private boolean mOCRMode = false;
    private boolean mOCREnable = false;
    private boolean mMultiCodeEnable = false;
    private boolean mMultiInstanceMode = false;
    private boolean mOnedEnhance = true;
    private boolean mQrDetectEnable = false;
    private boolean mPsensorEnable = false;
    private boolean mImageBackflowEnable = false;
    private boolean mHighOnedModels = false;
    /**
     * Live backflow tuning; setImageBackflowConfig stores the caller's object itself, while
     * getImageBackflowConfig hands out a copy.
     */
    private ImageBackflowConfig mImageBackflowConfig = new ImageBackflowConfig();
    private ImageBackflowCallback mImageBackflowCallback = null;
    /**
     * One HandlerThread, created by whichever init or setImageBackflow call enables backflow
     * first; JPEG compression, cache clearing and reporting are all posted to it, so they run one
     * at a time in posting order.
     */
    private HandlerThread mWorkerThread = null;
    private Handler mWorkerHandler = null;
    /**
     * Pending T0 marker from setT0Timestamp, 0 meaning none; the next failed decode that passes
     * the trigger throttle copies it into mT0Timestamp and zeroes it.
     */
    private long mSettingT0Timestamp = 0L;
    /**
     * Compressed JPEG frames, assigned only inside runnables on mWorkerHandler, so backflowImages,
     * running on the same thread, sees every save posted before it.
     */
    private byte[] mImageCacheT0 = null;
    private byte[] mImageCacheT1 = null;
    private byte[] mImageCacheT2 = null;
    /**
     * Capture times of the cached frames, 0 meaning empty; unlike the caches they are written on
     * the thread that calls processImageBackflow.
     */
    private long mT0Timestamp = 0L;
    private long mT1Timestamp = 0L;
    private long mT2Timestamp = 0L;
    /**
     * Time of the last successful decode that went through the reporting branch; failed decodes
     * within backflowTriggerInterval seconds of it are ignored.
     */
    private long mLastImageBackflowTriggerTimestamp = 0L;
    /**
     * A lone T1 frame older than these 45 000 ms is dropped when no T0, T2, QR detect or p-sensor
     * is in play.
     */
    private static final long MAX_IMAGE_BACKFLOW_TIMEOUT = 45 * 1000L; //ms
    /**
     * Proximity threshold; a negative value means none is set, and distanceDetect then always
     * answers false.
     */
    private int mPsensorCalibrationValue = -1;

    /**
     * String-keyed settings copied from the commonInit map; initWithConfig seeds only
     * scan_code_type so that dispatch takes the SCAN_TYPE_ANTGROUP branch. Hashtable rejects null
     * values, so a map entry with a null value makes put throw NullPointerException.
     */
    private Hashtable<String, Object> mParams                                       = new Hashtable<>() ;
    /**
     * Sysfs nodes of the proximity sensor driver; distanceDetect reads the current reading from
     * PSS1PO_CALI_VALUE through getDevNodeValue.
     */
    private static final String PSS1PO_CALI_ENABLE                                  = "/sys/bus/platform/drivers/als_ps/ltr507_ps_enable";
    private static final String PSS1PO_CALI_VALUE                                   = "/sys/bus/platform/drivers/als_ps/ps";
    private static final String PSS1PO_CLOSE_TO_STATE                               = "/sys/bus/platform/drivers/als_ps/psstatus";
    private static final String PSS1PO_CALL_RESULT                                  = "/sys/bus/platform/drivers/als_ps/nvvalue";

    public static final int QR_MODE_TYPE_NA = -1;
    public static final int QR_MODE_TYPE_ONED_V2 = 3;
    public static final int QR_MODE_TYPE_ONED_V4 = 5;
    public static final int QR_MODE_TYPE_QR_NORMAL = 1;
    public static final int QR_MODE_TYPE_QR_NN = 2;

    /**
     * Detect size used when the parameter map gives none, and by the F4, Milavan 1080P and Other
     * 1080P profiles when either requested size is -1.
     */
    private static final int DEFAULT_DETECT_WIDTH = 960;
    private static final int DEFAULT_DETECT_HEIGHT = 540;

    public enum Integrity {
        Result_Completed, Result_Partial_Completed, Result_Incomplete;
    }

    public enum DistanceHint {
        Hint_Too_Close, Hint_Too_Far
    }

    /**
     * Plain holder of an integrity grade, distance hint, detection rectangle and frame bytes;
     * getLastQrResultEvaluation returns the one held last, or null.
     */
    public static class EvaluationResult {
        public Integrity integrity;
        public DistanceHint hint;
        public Rect detectRect;
        public byte[] data;

        public EvaluationResult(Integrity integrity, DistanceHint hint, Rect detectRect, byte[] data) {
            this.integrity = integrity;
            this.hint = hint;
            this.detectRect = detectRect;
            this.data = data;
        }
    }

    /**
     * The interval fields are in seconds and are multiplied by 1000 before comparison with
     * System.currentTimeMillis; the defaults allow at most three reports per 24 hours, at least
     * one hour apart.
     */
    public static class ImageBackflowConfig {

        public int backflowThreshold = 12; //in seconds
        /**
         * Compared with the number of report times from the last 24 hours; once that count reaches
         * it, backflowImages stops reporting.
         */
        public int maxBackflowCountPerDay = 3;
        public int backflowReportInterval = 3600;
        public int backflowTriggerInterval = 3;
        /**
         * Sampling step of downScaleY8: 4 keeps every fourth pixel of every fourth row, a
         * sixteenth of the luma samples.
         */
        public int backflowImageDownscale = 4;
        /**
         * JPEG quality, 0 to 100, handed to YuvImage.compressToJpeg.
         */
        public int backflowImageQuality = 75;
        /**
         * When true, a T1 frame is captured only if QR detect is enabled and its last qrdetect
         * call returned true; backflowFusePsensor does the same with distanceDetect.
         */
        public boolean backflowFuseQrDetect = false;
        public boolean backflowFusePsensor = false;
        public String backflowImageCompressFormat = "jpeg";

        public ImageBackflowConfig() {}

        /**
         * Field-by-field copy; getImageBackflowConfig uses it so edits to the returned object
         * never reach the live config.
         */
        public ImageBackflowConfig(ImageBackflowConfig config) {
            this.backflowThreshold = config.backflowThreshold;
            this.maxBackflowCountPerDay = config.maxBackflowCountPerDay;
            this.backflowReportInterval = config.backflowReportInterval;
            this.backflowTriggerInterval = config.backflowTriggerInterval;
            this.backflowImageDownscale = config.backflowImageDownscale;
            this.backflowImageQuality = config.backflowImageQuality;
            this.backflowFuseQrDetect = config.backflowFuseQrDetect;
            this.backflowFusePsensor = config.backflowFusePsensor;
            this.backflowImageCompressFormat = config.backflowImageCompressFormat;
        }
    }

    /**
     * Receives results from the 202108181503181576 engine and its init failures; on such a failure
     * all three arguments carry the same error description.
     */
    public interface ScanResultCallback {
        void onScanResultAvailable(String qrResult, String qrMode, String scanCodeType);
    }

    /**
     * Called on the worker thread; t0Image is null when only T1 and T2 are reported, and t0Time is
     * the report time stored in SharedPreferences, not the T0 marker.
     */
    public interface ImageBackflowCallback {
        void onImageBackflowAvailable(byte[] t0Image, byte[] t1Image, byte[] t2Image, long t0Time);
    }

    /**
     * 扫码方案相关的编译Define
     */
    public enum Profile {
        Profile_Camera_F4,
        Profile_Camera_F1,
        Profile_Ruyi_Low,
        Profile_Ruyi_High,
        Profile_Ruyi_800x600,
        Profile_Xinkaipu,
        Profile_Milavan_1080P,
        Profile_Milavan_720P,
        Profile_Other_720P,
        Profile_Other_1080P,
        Profile_Milavan_S002,
        Profile_Lazada_720P,
        Profile_Lazada_1080P,
        Profile_Golf,
        Profile_Milavan_S001,
    }

    /**
     * 扫码通用属性设置类
     */
    public static class CommonSetting {
        /**
         * A value of -1 means unset: commonInit uses the profile's detect size when either detectW
         * or detectH is -1, keeps the profile mask when onedMode is -1, and turns on
         * multi-instance mode only for an instanceCount above 1.
         */
        private int detectW = -1;
        private int detectH = -1;
        private boolean ocrOn = false;
        /**
         * Used only together with ocrOn, when initializeWithCommonSetting wraps it in an
         * OCRSetting.
         */
        private int cameraRotate = 90;
        private int onedMode = -1;
        private int instanceCount = -1;
        private boolean qrDetectOn = false;
        private String qrDetectModel;
        private boolean psensorOn = false;
        /**
         * When true, init starts the backflow worker thread and enables the pipeline.
         */
        private boolean imageBackflowOn = false;

        public CommonSetting(int detectW, int detectH, boolean ocrOn, int cameraRotate,
                             int onedMode, int instanceCount, boolean qrDetectOn,
                             String qrDetectModel, boolean psensorOn, boolean imageBackflowOn){
            this.detectW = detectW;
            this.detectH = detectH;
            this.ocrOn = ocrOn;
            this.cameraRotate = cameraRotate;
            this.onedMode = onedMode;
            this.instanceCount = instanceCount;
            this.qrDetectOn = qrDetectOn;
            this.qrDetectModel = qrDetectModel;
            this.psensorOn = psensorOn;
            this.imageBackflowOn = imageBackflowOn;
        }

        public CommonSetting(boolean ocrOn, int cameraRotate) {
            this.ocrOn = ocrOn;
            this.cameraRotate = cameraRotate;
        }

        /**
         * Sets only the engine instance count; every other field keeps its unset default.
         */
        public CommonSetting(int instanceCount) {
            this.instanceCount = instanceCount;
        }

        public CommonSetting() {}

        public void setImageBackflowOn(boolean imageBackflowOn) {
            this.imageBackflowOn = imageBackflowOn;
        }

        public void setPsensorOn(boolean psensorOn) { this.psensorOn = psensorOn;}

        public void setQrDetectOn(boolean qrDetectOn) { this.qrDetectOn = qrDetectOn;};

    }

    public static class OCRSetting {
        public int cameraRotate = 90;

        public OCRSetting(int cameraRotate) {
            this.cameraRotate = cameraRotate;
        }
    }

    public static synchronized ScanSDK getInstance() {
        if (sInstance != null) {
            return sInstance;
        }

        sInstance = new ScanSDK();
        return sInstance;
    }

    /**
     * Init path that hands a ScanConfig to AntGroupScanManager. It clears mParams and seeds
     * scan_code_type with the AntGroup value so startScan, stopScan and setLog take that branch.
     * It starts no worker thread, so backflow then needs setImageBackflow(true); unlike the
     * initialize methods it is not synchronized.
     */
    public void initWithConfig(Context context, ScanConfig config) throws QrNativeException, IOException {
        if (!isInited) {
            clearGlobalParams();
            mParams.put(SCAN_CODE_TYPE_PARAM, ScanSDK.SCAN_CODE_TYPE_ANTGROUP);
            AntGroupScanManager.getInstance().init(context, config);
            mMultiInstanceMode = false;
            mProfile = null;
            mContext = context;
            mCurrentScanVersion = AntGroupScanManager.getInstance().version();
            isInited = true;
            new StringBuilder().append("commonInit ").append("mCurrentScanVersion : ").append(mCurrentScanVersion);
        }
    }
    /**
     * Profile-only init: every optional setting is passed as unset (-1, false or null), so detect
     * size and oned mode come from the profile's case in commonInit.
     */
    public synchronized void initialize(Context context, Profile profile) throws QrNativeException, IOException {
        commonInit(context, profile, null, -1, -1, -1, -1, false, null, false, false);
    }

    /**
     * Same as initialize, except that onedMode, when not -1, replaces the profile's mask.
     */
    public synchronized void initializeWithOnedMode(Context context, Profile profile, int onedMode) throws QrNativeException, IOException {
        commonInit(context, profile, null, onedMode, -1, -1, -1, false, null, false, false);
    }

    public synchronized void initializeWithOCRAndOnedMode(Context context, Profile profile, OCRSetting ocrSetting, int onedMode) throws QrNativeException, IOException {
        commonInit(context, profile, ocrSetting, onedMode, -1, -1, -1, false, null, false, false);
    }

    /**
     * Same as initialize, with the OCR setting passed on to commonInit.
     */
    public synchronized void initializeWithOCR(Context context, Profile profile, OCRSetting ocrSetting) throws QrNativeException, IOException {
        commonInit(context, profile, ocrSetting, -1, -1, -1, -1, false, null, false, false);
    }

    /**
     * A null commonSetting behaves like initialize; otherwise ocrOn turns cameraRotate into an
     * OCRSetting and the other fields pass straight through.
     */
    public synchronized void initializeWithCommonSetting(Context context, Profile profile, CommonSetting commonSetting) throws QrNativeException, IOException {
        if (null != commonSetting) {
            commonInit(context, profile, commonSetting.ocrOn ? new OCRSetting(commonSetting.cameraRotate) : null, commonSetting.onedMode, commonSetting.detectW, commonSetting.detectH, commonSetting.instanceCount, commonSetting.qrDetectOn, commonSetting.qrDetectModel, commonSetting.psensorOn, commonSetting.imageBackflowOn);
        } else {
            commonInit(context, profile, null, -1, -1, -1, -1, false, null, false, false);
        }

    }

    /**
     * profile must be non-null, since a switch on a null enum throws NullPointerException. Each
     * case replaces both sizes when either is -1, so a caller cannot override just one dimension:
     * for Profile_Golf, (-1, 800) becomes 1296 x 972, while (1000, 800) is kept as given.
     */
    private void commonInit(Context context, Profile profile, OCRSetting ocrSetting, int onedMode, int detectWidth, int detectHeight, int instanceCount, boolean qrDetectOn, String qrDetectModel, boolean psensorOn, boolean imageBackflowOn) throws QrNativeException, IOException {
        if (!isInited) {
            // profiles without a case keep the given detect size and the current oned mode
            int lDetectWidth = detectWidth;
            int lDetectHeight = detectHeight;
            switch (profile) {
                case Profile_Camera_F4: {
                    lDetectWidth = detectWidth == -1 || detectHeight == -1 ? DEFAULT_DETECT_WIDTH : detectWidth;
                    lDetectHeight = detectWidth == -1 || detectHeight == -1 ? DEFAULT_DETECT_HEIGHT : detectHeight;
                    mOnedMode = F4_ONED_MODE;
                    mOnedEnhance = true;
                    break;
                }
                case Profile_Camera_F1: {
                    lDetectWidth = detectWidth == -1 || detectHeight == -1 ? 720 : detectWidth;
                    lDetectHeight = detectWidth == -1 || detectHeight == -1 ? 540 : detectHeight;
                    mOnedMode = F1_ONED_MODE;
                    mOnedEnhance = false;
                    break;
                }
                case Profile_Ruyi_Low: {
                    lDetectWidth = detectWidth == -1 || detectHeight == -1 ? 640 : detectWidth;
                    lDetectHeight = detectWidth == -1 || detectHeight == -1 ? 480 : detectHeight;
                    mOnedMode = RUYI_ONED_MODE;
                    break;
                }
                case Profile_Ruyi_High: {
                    lDetectWidth = detectWidth == -1 || detectHeight == -1 ? 720 : detectWidth;
                    lDetectHeight = detectWidth == -1 || detectHeight == -1 ? 540 : detectHeight;
                    mOnedMode = RUYI_ONED_MODE;
                    break;
                }
                case Profile_Ruyi_800x600: {
                    lDetectWidth = detectWidth == -1 || detectHeight == -1 ? 400 : detectWidth;
                    lDetectHeight = detectWidth == -1 || detectHeight == -1 ? 300 : detectHeight;
                    mOnedMode = RUYI_ONED_MODE;
                    break;
                }
                case Profile_Xinkaipu: {
                    lDetectWidth = detectWidth == -1 || detectHeight == -1 ? 640 : detectWidth;
                    lDetectHeight = detectWidth == -1 || detectHeight == -1 ? 480 : detectHeight;
                    mOnedMode = RUYI_ONED_MODE;
                    break;
                }
                case Profile_Milavan_1080P: {
                    lDetectWidth = detectWidth == -1 || detectHeight == -1 ? DEFAULT_DETECT_WIDTH : detectWidth;
                    lDetectHeight = detectWidth == -1 || detectHeight == -1 ? DEFAULT_DETECT_HEIGHT : detectHeight;
                    mOnedMode = MILAVAN_ONED_MODE;
                    break;
                }
                case Profile_Milavan_720P: {
                    lDetectWidth = detectWidth == -1 || detectHeight == -1 ? 640 : detectWidth;
                    lDetectHeight = detectWidth == -1 || detectHeight == -1 ? 360 : detectHeight;
                    mOnedMode = MILAVAN_ONED_MODE;
                    break;
                }
                case Profile_Other_720P: {
                    lDetectWidth = detectWidth == -1 || detectHeight == -1 ? 640 : detectWidth;
                    lDetectHeight = detectWidth == -1 || detectHeight == -1 ? 360 : detectHeight;
                    mOnedMode = ALL_ONED_MODE;
                    break;
                }
                case Profile_Other_1080P: {
                    lDetectWidth = detectWidth == -1 || detectHeight == -1 ? DEFAULT_DETECT_WIDTH : detectWidth;
                    lDetectHeight = detectWidth == -1 || detectHeight == -1 ? DEFAULT_DETECT_HEIGHT : detectHeight;
                    mOnedMode = ALL_ONED_MODE;
                    break;
                }
                case Profile_Golf: {
                    lDetectWidth = detectWidth == -1 || detectHeight == -1 ? 1296 : detectWidth;
                    lDetectHeight = detectWidth == -1 || detectHeight == -1 ? 972 : detectHeight;
                    mOnedMode = GOLF_ONED_MODE;
                    break;
                }
                case Profile_Milavan_S002: {
                    lDetectWidth = detectWidth == -1 || detectHeight == -1 ? 1638 : detectWidth;
                    lDetectHeight = detectWidth == -1 || detectHeight == -1 ? 1228 : detectHeight;
                    mOnedMode = MILAVAN_ONED_MODE;
                    mHighOnedModels = true;
                    break;
                }
                case Profile_Milavan_S001: {
                    lDetectWidth = detectWidth == -1 || detectHeight == -1 ? 1024 : detectWidth;
                    lDetectHeight = detectWidth == -1 || detectHeight == -1 ? 683 : detectHeight;
                    mOnedMode = MILAVAN_ONED_MODE;
                    mHighOnedModels = true;
                    break;
                }
                default:
                    break;
            }

            // -1 is the only value that keeps the profile mask, so an explicit 0 is passed on as
            // an empty mask.
            if (onedMode != -1) {
                mOnedMode = onedMode;
            }

            // The instance count (-1 when unset) goes to the engine unchanged; an exception thrown
            // here propagates before isInited is set, so a later init call can try again.
            AntGroupScanManager.getInstance().init(context, mOnedMode, lDetectWidth, lDetectHeight, instanceCount, true);
            // The worker exists only when it is created here or by setImageBackflow;
            // processImageBackflow and clearImageBackflow post to mWorkerHandler, so backflow must
            // not be enabled by any other route.
            if (imageBackflowOn) {
                mWorkerThread = new HandlerThread("WorkerThread");
                mWorkerThread.start();
                mWorkerHandler = new Handler(mWorkerThread.getLooper());
                mImageBackflowEnable = true;
            }

            if (instanceCount > 1) {
                mMultiInstanceMode = true;
            }

            mProfile = profile;
            mContext = context;
            mCurrentScanVersion = AntGroupScanManager.getInstance().version();
            isInited = true;
            new StringBuilder().append("commonInit ").append("mCurrentScanVersion : ").append(mCurrentScanVersion);
        }
    }

    /**
     * Decodes one frame on a chosen engine instance. It returns null when not initialized, when
     * data is null, when instanceId is not below instanceNum(), or when either size is not
     * positive. A null level or workMode becomes HIGH or QR. Only the first TBarResult is
     * length-checked: with the filter length of 6, a first result reading "12345" makes the whole
     * call return null even if later codes are longer.
     */
    public QrDecodeResult qrcodeDecodeV2WithInstanceId(int instanceId, byte[] data, int width, int height, QRNativeEngineApi.WorkMode workMode, QRNativeEngineApi.SensitivityLevel level) {
        if (!isInited) {
            return null;
        }
        if (data == null || instanceId >= AntGroupScanManager.getInstance().instanceNum()) {
            return null;
        }
        if (width <= 0 || height <= 0) {
            return null;
        } else {
            if (level == null) {
                level = QRNativeEngineApi.SensitivityLevel.HIGH;
            }
            if (workMode == null) {
                workMode = QRNativeEngineApi.WorkMode.QR;
            }
            QrDecodeResult qrDecodeResult = AntGroupScanManager.getInstance().qrcodeDecodeV2WithInstanceId(instanceId, data, width, height, workMode, level);
            if (!qrDecodeResult.getQrResult().isEmpty() && ((TBarResult) qrDecodeResult.getQrResult().get(0)).content.length() < getDecodeFilterLength()) {
                return null;
            }

            return qrDecodeResult;
        }
    }

    /**
     * NV21-only variant: any format other than ImageFormat.NV21 returns null after the level and
     * workMode defaults are filled in and before the engine is called.
     */
    public QrDecodeResult qrcodeDecodeV2WithInstanceIdAndYuv(int instanceId, byte[] data, int width, int height, QRNativeEngineApi.WorkMode workMode, QRNativeEngineApi.SensitivityLevel level, int format) {
        if (!isInited) {
            return null;
        }
        if (data == null || instanceId >= AntGroupScanManager.getInstance().instanceNum()) {
            return null;
        }
        if (level == null) {
            level = QRNativeEngineApi.SensitivityLevel.HIGH;
        }
        if (workMode == null) {
            workMode = QRNativeEngineApi.WorkMode.QR;
        }
        if (format != ImageFormat.NV21) {
            return null;
        }
        QrDecodeResult qrDecodeResult = AntGroupScanManager.getInstance().qrcodeDecodeV2WithInstanceIdAndYuv(instanceId, data, width, height, workMode, level, format);
        if (!qrDecodeResult.getQrResult().isEmpty() && ((TBarResult) qrDecodeResult.getQrResult().get(0)).content.length() < getDecodeFilterLength()) {
            return null;
        }

        return qrDecodeResult;
    }

    /**
     * Single-instance variant with the same checks, defaults and length filter, for a raw byte
     * frame.
     */
    public QrDecodeResult qrcodeDecodeV2(byte[] data, int width, int height, QRNativeEngineApi.WorkMode workMode, QRNativeEngineApi.SensitivityLevel level) {
        if (!isInited) {
            return null;
        }
        if (null == data) {
            return null;
        }
        if (width <= 0 || height <= 0) {
            return null;
        } else {
            if (level == null) {
                level = QRNativeEngineApi.SensitivityLevel.HIGH;
            }
            if (workMode == null) {
                workMode = QRNativeEngineApi.WorkMode.QR;
            }
            QrDecodeResult qrDecodeResult = AntGroupScanManager.getInstance().qrcodeDecodeV2(data, width, height, workMode, level);
            if (!qrDecodeResult.getQrResult().isEmpty() && ((TBarResult) qrDecodeResult.getQrResult().get(0)).content.length() < getDecodeFilterLength()) {
                return null;
            }

            return qrDecodeResult;
        }
    }

    /**
     * Combines the NV21 format check with the size checks; the format is tested first.
     */
    public QrDecodeResult qrcodeDecodeV2WithYuv(byte[] data, int width, int height, QRNativeEngineApi.WorkMode workMode, QRNativeEngineApi.SensitivityLevel level, int format) {
        if (!isInited) {
            return null;
        }
        if (null == data) {
            return null;
        }
        if (format != ImageFormat.NV21) {
            return null;
        }
        if (width <= 0 || height <= 0) {
            return null;
        } else {
            if (level == null) {
                level = QRNativeEngineApi.SensitivityLevel.HIGH;
            }
            if (workMode == null) {
                workMode = QRNativeEngineApi.WorkMode.QR;
            }
            QrDecodeResult qrDecodeResult = AntGroupScanManager.getInstance().qrcodeDecodeV2WithYuv(data, width, height, workMode, level, format);
            if (!qrDecodeResult.getQrResult().isEmpty() && ((TBarResult) qrDecodeResult.getQrResult().get(0)).content.length() < getDecodeFilterLength()) {
                return null;
            }

            return qrDecodeResult;
        }
    }

    /**
     * Plane-buffer variant; beyond the null check, the buffers array is passed to the engine
     * unchecked.
     */
    public QrDecodeResult qrcodeDecodeV2(ByteBuffer[] buffers, int width, int height, QRNativeEngineApi.WorkMode workMode, QRNativeEngineApi.SensitivityLevel level) {
        if (!isInited) {
            return null;
        }
        if (null == buffers) {
            return null;
        }
        if (width <= 0 || height <= 0) {
            return null;
        } else {
            if (level == null) {
                level = QRNativeEngineApi.SensitivityLevel.HIGH;
            }
            if (workMode == null) {
                workMode = QRNativeEngineApi.WorkMode.QR;
            }
            QrDecodeResult qrDecodeResult = AntGroupScanManager.getInstance().qrcodeDecodeV2(buffers, width, height, workMode, level);
            if (!qrDecodeResult.getQrResult().isEmpty() && ((TBarResult) qrDecodeResult.getQrResult().get(0)).content.length() < getDecodeFilterLength()) {
                return null;
            }

            return qrDecodeResult;
        }
    }

    /**
     * 清理扫码属性缓存信息
     *
     */
    private void clearGlobalParams() {
        if (!mParams.isEmpty()) {
            mParams.clear();
        }
    }

    /**
     * 配置扫码属性缓存信息
     *
     */
    private void configGlobalParams(Map commonInitParams) {
        // Copies only entries whose key is a String into mParams, overwriting earlier values;
        // entries with other key types are dropped silently.
        Iterator it = commonInitParams.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            if (key instanceof String) {
                mParams.put((String) key, entry.getValue());
                new StringBuilder().append("commonInit ").append("key : ").append(key).append(", value : ").append(entry.getValue());
            }
        }

        if (mParams.containsKey(SCAN_DECODE_INTERVAL_PARAM)) {
            Object value = mParams.get(SCAN_DECODE_INTERVAL_PARAM);
            if (value instanceof String) {
                try {
                    long val = Long.parseLong((String) value);
                    val = Math.min(val, 5000);
                } catch (NumberFormatException e) {}
            }
        }
    }

    /**
     * 获取方案识别支持的码类型
     *
     */
    private int getScanCodeType() {
        // Any String other than the three SCAN_CODE_TYPE_ vendor constants, including "AntGroup",
        // maps to SCAN_TYPE_ANTGROUP. It re-reads mParams on each call, so startScan, stopScan and
        // setLog follow whatever the last init stored.
        int scanType = SCAN_CODE_TYPE_NONE;
        if (mParams.containsKey(SCAN_CODE_TYPE_PARAM)) {
            Object value = mParams.get(SCAN_CODE_TYPE_PARAM);
            if (value instanceof String) {
                try {
                    if (value.equals(SCAN_CODE_TYPE_2018050400075454)) {
                        scanType = SCAN_TYPE_2018050400075454;
                    } else if (value.equals(SCAN_CODE_TYPE_202108181503181576)) {
                        scanType = SCAN_TYPE_202108181503181576;
                    } else if (value.equals(SCAN_CODE_TYPE_2018041600054976)) {
                        scanType = SCAN_TYPE_2018041600054976;
                    } else {
                        scanType = SCAN_TYPE_ANTGROUP;
                    }
                } catch (NumberFormatException e) {}
            }
        }

        new StringBuilder().append("getScanCodeType : ").append(scanType);
        return scanType;
    }

    /**
     * 获取进入解码的目标的宽设置
     *
     */
    private int getScanDetectWidth() {
        // A present but non-String value also leaves -1, which commonInit(Map) passes to the
        // engine as is.
        int width = -1;
        if (mParams.containsKey(SCAN_DETECT_WIDTH)) {
            Object value = mParams.get(SCAN_DETECT_WIDTH);
            if (value instanceof String) {
                try {
                    new StringBuilder().append("SCAN_DETECT_WIDTH: ").append(value);
                    width = Integer.parseInt((String) value);
                } catch (NumberFormatException e) {}
            }
        } else {
            width = DEFAULT_DETECT_WIDTH;
        }

        new StringBuilder().append("getScanDetectWidth : ").append(width);
        return width;
    }

    /**
     * 获取进入解码的目标的高设置
     *
     */
    private int getScanDetectHeight() {
        // Same rules as getScanDetectWidth, defaulting to 540.
        int height = -1;
        if (mParams.containsKey(SCAN_DETECT_HEIGHT)) {
            Object value = mParams.get(SCAN_DETECT_HEIGHT);
            if (value instanceof String) {
                try {
                    new StringBuilder().append("SCAN_DETECT_HEIGHT: ").append(value);
                    height = Integer.parseInt((String) value);
                } catch (NumberFormatException e) {}
            }
        } else {
            height = DEFAULT_DETECT_HEIGHT;
        }

        new StringBuilder().append("getScanDetectHeight : ").append(height);
        return height;
    }

    /**
     * 获取扫码码制设置
     *
     */
    private int getScanOnedMode() {
        // An absent key yields DEFAULT_ONED_MODE (895); a present "0" is passed on as an empty
        // mask.
        int mode = -1;
        if (mParams.containsKey(SCAN_ONED_MODE)) {
            Object value = mParams.get(SCAN_ONED_MODE);
            if (value instanceof String) {
                try {
                    new StringBuilder().append("SCAN_ONED_MODE: ").append(value);
                    mode = Integer.parseInt((String) value);
                } catch (NumberFormatException e) {}
            }
        } else {
            mode = DEFAULT_ONED_MODE;
        }

        new StringBuilder().append("getScanOnedMode : ").append(mode);
        return mode;
    }

    /**
     * commonInit(Map) starts the worker only when this returns exactly 1, so the parameter must be
     * the string "1"; "true" fails to parse and leaves -1, and an absent key yields a value other
     * than 1.
     */
    private int getImageBackflow() {
        int status = -1;
        if (mParams.containsKey(IMAGE_BACKFLOW)) {
            Object value = mParams.get(IMAGE_BACKFLOW);
            if (value instanceof String) {
                try {
                    new StringBuilder().append("IMAGE_BACKFLOW: ").append(value);
                    status = Integer.parseInt((String) value);
                } catch (NumberFormatException e) {}
            }
        } else {
            status = DEFAULT_DETECT_HEIGHT;
        }

        new StringBuilder().append("getImageBackflow : ").append(status);
        return status;
    }

    private int getDecodeFilterLength() {
        return DEFAULT_FILTER_CODE_LENGTH;
    }

    private void setWorkingStatus(boolean status) {
        isWorking = status;
    }

    private boolean getWorkingStatus() {
        return isWorking;
    }

    private boolean isGlobalParamsEmpty() {
        return mParams.isEmpty();
    }

    /**
     * 多方案切换初始化
     *
     */
    public boolean commonInit(Context context, Map commonInitParams, ScanResultCallback resultCallback) throws QrNativeException, IOException {
        // Returns true at once if already initialized, without storing the new callback or
        // parameters. Otherwise isInited becomes true even when status is false, so a map without
        // scan_code_type returns false yet blocks every later init.
        if (isInited) {
            return true;
        }

        boolean status = false;
        // Stored before any engine starts so that a vendor init failure can already be reported
        // through it.
        mScanResultCallback = resultCallback;
        clearGlobalParams();
        configGlobalParams(commonInitParams);
        int scanType = getScanCodeType();
        int width = getScanDetectWidth();
        int height = getScanDetectHeight();
        int mode = getScanOnedMode();
        switch (scanType) {

            case SCAN_TYPE_ANTGROUP:
                // A single engine instance, with the detect size and mask read from the map (-1
                // where a present value failed to parse).
                status = AntGroupScanManager.getInstance().init(context, mode, width, height, 1, true);
                mCurrentScanVersion = AntGroupScanManager.getInstance().version();
                break;
            case SCAN_TYPE_202108181503181576:
                // The init callback may fire after this method returns; status is set to true
                // without waiting for it, and any failure is reported as NO_PRODUCT_SUPPORT
                // whatever error arrived.
                VendorScanManager.getInstance().init(new VendorInitCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(VendorInitError error) {
                        if (mScanResultCallback != null) {
                            new StringBuilder().append("SCAN_TYPE_202108181503181576 init failed report ").append(error);
                            VendorInitError reportError = VendorInitError.NO_PRODUCT_SUPPORT;
                            mScanResultCallback.onScanResultAvailable(reportError.getDesc(), reportError.getDesc(), reportError.getDesc());
                        }

                    }
                });
                mCurrentScanVersion = VendorScanManager.getInstance().version();
                VendorScanManager.getInstance();
                // Results of this engine reach mScanResultCallback through
                // mDrararaScanResultCallback.
                VendorScanManager.setScanResultCallback(mDrararaScanResultCallback);
                status = true;
                break;
            case SCAN_TYPE_2018050400075454:
                status = Scan2018050400075454Manager.getInstance().init();
                mCurrentScanVersion = Scan2018050400075454Manager.getInstance().version();
                break;
            case SCAN_TYPE_2018041600054976:
                status = Scan2018041600054976Manager.getInstance().init();
                mCurrentScanVersion = Scan2018041600054976Manager.getInstance().version();
                break;
            default:
                status = false;
                break;
        }

        if (getImageBackflow() == 1) {
            mWorkerThread = new HandlerThread("WorkerThread");
            mWorkerThread.start();
            mWorkerHandler = new Handler(mWorkerThread.getLooper());
            mImageBackflowEnable = true;
        }

        isInited = true;
        new StringBuilder().append("commonInit ").append("mCurrentScanVersion : ").append(mCurrentScanVersion);
        return status;
    }

    /**
     * 反注册扫码结果回调函数
     *
     */
    public void unRegisterScanResultCallback(ScanResultCallback callback) {
        // The argument is never compared, so any call drops the registered callback; vendor
        // results that arrive afterwards are discarded by mDrararaScanResultCallback.
        if (!isInited) {
            return;
        }

        if (null != mScanResultCallback) {
            mScanResultCallback = null;
        }
    }

    /**
     * 启动扫码识别
     *
     */
    public void startScan() {
        // Calls start on the selected vendor manager. The SCAN_TYPE_ANTGROUP branch has nothing to
        // start, since frames reach that engine only through the qrcodeDecode methods, yet
        // isWorking still becomes true so a later stopScan is not skipped.
        if (!isInited) {
            return;
        }

        if (getWorkingStatus()) {
            return;
        }

        switch (getScanCodeType()) {
            case SCAN_TYPE_202108181503181576:
                VendorScanManager.getInstance().start();
                break;
            case SCAN_TYPE_2018041600054976:
                Scan2018041600054976Manager.getInstance().start();
                break;
            case SCAN_TYPE_2018050400075454:
                Scan2018050400075454Manager.getInstance().start();
                break;
            case SCAN_TYPE_ANTGROUP:
                break;
            default:
                break;
        }

        setWorkingStatus(true);
    }

    /**
     * 停止扫码识别
     *
     */
    public void stopScan() {
        // Mirrors startScan: only the same vendor manager is stopped, and isWorking is cleared
        // whichever branch ran.
        if (!isInited) {
            return;
        }

        if (!getWorkingStatus()) {
            return;
        }

        switch (getScanCodeType()) {
            case SCAN_TYPE_202108181503181576:
                VendorScanManager.getInstance().stop();
                break;
            case SCAN_TYPE_2018041600054976:
                Scan2018041600054976Manager.getInstance().stop();
                break;
            case SCAN_TYPE_2018050400075454:
                Scan2018050400075454Manager.getInstance().stop();
                break;
            case SCAN_TYPE_ANTGROUP:
                break;
            default:
                break;
        }

        setWorkingStatus(false);
    }

    /**
     * nv21 格式转换为 I420 格式
     *
     * @param i420Input 输出数组
     * @param nv21Input 输入数组
     * @param width 输入帧宽
     * @param height 输入帧高
     */
    public void nv21ToI420(byte[] i420Input, byte[] nv21Input, int width, int height) {
        // A null array, or either array shorter than width * height * 3 / 2 bytes, makes it return
        // without writing anything.
        if (null == i420Input || null == nv21Input) return;
        int frameSize = width * height;
        if (i420Input.length < frameSize * 3 / 2 || nv21Input.length < frameSize * 3 / 2) return;
        // ByteBuffer.wrap shares the output array, so puts through the three views write straight
        // into i420Input at offsets 0, frameSize and frameSize * 5 / 4.
        ByteBuffer i420Buffer = ByteBuffer.wrap(i420Input, 0, frameSize);
        int posU = frameSize;
        int posV = frameSize + frameSize / 4;
        int coverSize = frameSize / 4;
        ByteBuffer uBuffer = ByteBuffer.wrap(i420Input, posU, coverSize);
        ByteBuffer vBuffer = ByteBuffer.wrap(i420Input, posV, coverSize);
        i420Buffer.put(nv21Input, 0, frameSize);
        // NV21 stores interleaved V,U pairs after the Y plane, while I420 wants all U and then all
        // V. For a 4 x 2 frame, frameSize is 8 and coverSize is 2: nv21[8] and nv21[10] go to V at
        // 10 and 11, and nv21[9] and nv21[11] go to U at 8 and 9.
        for (int i = frameSize; i < frameSize + coverSize * 2; i+=2) {
            vBuffer.put(nv21Input[i]);
            uBuffer.put(nv21Input[i+1]);
        }
    }

    /**
     * argb 格式转换为 I420 格式
     *
     * @param i420Output 输出数组
     * @param argbInput 输入数组
     * @param width 输入帧宽
     * @param height 输入帧高
     */
    public void argbToI420(byte[] i420Output, int[] argbInput, int width, int height) {
        if (null == i420Output || null == argbInput) return;
        int frameSize = width * height;
        // Needs frameSize * 3 / 2 output bytes and one int per pixel; otherwise it returns without
        // writing anything.
        if (i420Output.length < frameSize * 3 / 2 || argbInput.length < frameSize) return;
        int yIndex = 0;
        int uIndex = frameSize;
        int vIndex = frameSize * 5 / 4;
        int index = 0;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int r = (argbInput[index] & 0xff0000) >> 16;
                int g = (argbInput[index] & 0xff00) >> 8;
                int b = argbInput[index] & 0xff;
                // Integer BT.601 studio-range formulas, with alpha ignored; a white pixel gives y
                // = ((220 * 255 + 128) >> 8) + 16 = 235 and u = v = 128.
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                i420Output[yIndex++] = (byte) (y < 0 ? 0 : (y > 255 ? 255 : y));
                // U and V are sampled once per 2x2 block
                if (row % 2 == 0 && col % 2 == 0) {
                    // The chroma kept is that of the top-left pixel of each block, not an average
                    // of the four.
                    i420Output[uIndex++] = (byte) (u < 0 ? 0 : (u > 255 ? 255 : u));
                    i420Output[vIndex++] = (byte) (v < 0 ? 0 : (v > 255 ? 255 : v));
                }
                index++;
            }
        }
    }

    public void setOnedOCR(boolean enable) {
    }

    public void enableOnedCode128LminFilter() {

    }

    public void disableOnedCode128LminFilter() {

    }

    public void enableMotionDetect() {
    }

    public void disableMotionDetect() {
    }

    public boolean isEnableMotionDetect() {
        return isEnableMotionDetect;
    }

    public void setMotionDetectScore(int score) {
    }

    public void setMultiCodeOn(boolean enable) {
    }

    public void enableSaveImg() {

    }

    public void disableSaveImg() {

    }

    public void setLog(boolean enable) {
        if (!isInited) {
            return;
        }
        // Only the SCAN_TYPE_ANTGROUP engine receives the log switch; the other engine types leave
        // it unchanged here.
        switch (getScanCodeType()) {
            case SCAN_TYPE_ANTGROUP:
                AntGroupScanManager.getInstance().setLog(enable);
                break;
            default:
                break;
        }
    }

    public String getSDKVersion() {
        // Before any init mCurrentScanVersion is "N/A", so the core part reads that.
        return "10.0.0.20220124150620" + ", " + "Core: " + mCurrentScanVersion;
    }

    public void setOnedCnnSegmentationWidth(int width) {
    }

    public EvaluationResult getLastQrResultEvaluation() {
        return lastQrResultEvaluation;
    }

    public String getLastQrResultStat() {
        return lastQrResultStatistics;
    }

    /**
     * Native counterparts of nv21ToI420 and argbToI420 from the madecode library; if loadLibrary
     * failed in the static block, calling them throws UnsatisfiedLinkError.
     */
    public native void nativeNV21ToI420(byte[] i420, byte[] nv21, int width, int height);
    public native void nativeArgbToI420(byte[] i420, int[] argb, int width, int height);


    public void setTooCloseRatio(double ratio) {
        mTooCloseRatio = ratio;
    }

    public void setTooFarRatio(double ratio) {
        mTooFarRatio = ratio;
    }

    public double getTooCloseRatio() {
        return mTooCloseRatio;
    }

    public double getTooFarRatio() {
        return mTooFarRatio;
    }

    public void turnOnQrBenchmarkMode() {

    }

    public boolean qrdetect(byte[] nv21Buffer, int width, int height) {
        // Every early exit also resets lastQrDetectResult to false, so a stale true never carries
        // into processImageBackflow; a QrNativeException from the engine leaves it false as well.
        if (!isInited) {
            lastQrDetectResult = false;
            return false;
        }

        if (nv21Buffer == null) {
            lastQrDetectResult = false;
            return false;
        }

        if (!mQrDetectEnable || qrDetectEngine == null) {
            lastQrDetectResult = false;
            return false;
        }

        lastQrDetectResult = false;
        try {
            lastQrDetectResult = qrDetectEngine.qrDetect(nv21Buffer, width, height);
        } catch (QrNativeException exp) {
            new StringBuilder().append(exp.getName()).append(exp.getCode());
        }

        return lastQrDetectResult;

    }

    /**
     * Compares the live sensor reading with the calibration threshold: with calibration 100, a
     * reading of 150 gives true and 80 gives false.
     */
    public boolean distanceDetect() {
        if (!isInited) {
            lastDistanceDetectResult = false;
            return false;
        }

        if (!mPsensorEnable) {
            lastDistanceDetectResult = false;
            return false;
        }

        if (mPsensorCalibrationValue < 0) {
            lastDistanceDetectResult = false;
            return false;
        }

        lastDistanceDetectResult = false;
        try {
            // An unreadable node yields "-1", which is never above a non-negative threshold, so
            // the answer is false; a non-numeric reading is caught and also leaves false.
            int value = Integer.parseInt(getDevNodeValue(PSS1PO_CALI_VALUE));
            lastDistanceDetectResult = value > mPsensorCalibrationValue;
        } catch (NumberFormatException e) {
            new StringBuilder().append("psensor value parse exp: ").append(e.getMessage());
        }

        return lastDistanceDetectResult;
    }

    /**
     * Reads only the first line of the node, trimmed; an IOException makes it return "-1", which
     * callers parse as an ordinary number.
     */
    private String getDevNodeValue(String devNode) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(devNode);
            bufferedReader = new BufferedReader(fileReader, 32);
            String value = bufferedReader.readLine();
            fileReader.close();

            return value.trim();
        } catch (IOException e) {
            new StringBuilder().append("getDevNodeValue exp: ").append(e.getMessage());
        }

        return "-1";
    }

    /**
     * Overwrites the node with value; failures are swallowed, so callers cannot tell whether the
     * write took effect.
     */
    private void writeDevNode(String devNode, String value) {
        try {
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(devNode));
            bufferedWriter.write(value);
            bufferedWriter.close();
        } catch (IOException e) {
            new StringBuilder().append("writeDevNode exp: ").append(e.getMessage());
        }
    }

    /**
     * Flattens a decode result into a JSON string for statistics, or returns null for a null
     * result. Per-code fields come only from the first QR item and the first 1D item. detectedNum
     * and decodedNum add the QR and 1D totals where each has items, so 2 QR plus 1 1D detection
     * gives 3.
     */
    private static String generateQrResultStat(QrDecodeResult qrDecodeResult, String stat) {
        if (qrDecodeResult != null) {
            JSONObject statJsonObject = new JSONObject();
            try {
                int detectedNum = 0;
                int decodedNum = 0;
                QrExtraItemInfo qrExtraItem = null;
                OnedExtraItemInfo onedExtraItem = null;
                QrExtraInfo qrExtraInfo = qrDecodeResult.qrExtraInfo;
                if (qrExtraInfo != null && qrExtraInfo.items != null && qrExtraInfo.items.size() > 0) {
                    qrExtraItem = qrDecodeResult.qrExtraInfo.items.get(0);
                    detectedNum += qrExtraInfo.detectedNum;
                    decodedNum += qrExtraInfo.decodedNum;
                }
                OnedExtraInfo onedExtraInfo = qrDecodeResult.onedExtraInfo;
                if (onedExtraInfo != null && onedExtraInfo.items != null && onedExtraInfo.items.size() > 0) {
                    onedExtraItem = qrDecodeResult.onedExtraInfo.items.get(0);
                    detectedNum += onedExtraInfo.detectedNum;
                    decodedNum += onedExtraInfo.decodedNum;
                }

                // ver is written only when stat is non-empty.
                if (!TextUtils.isEmpty(stat)) {
                    statJsonObject.put("ver", stat);
                }
                statJsonObject.put("qrMode", qrDecodeResult.qrMode);
                statJsonObject.put("detectedStatus", qrDecodeResult.detectedStatus);
                statJsonObject.put("isRecognized", qrDecodeResult.isRecognized);
                statJsonObject.put("totalTime", qrDecodeResult.totalTime);
                statJsonObject.put("xnnTime", qrDecodeResult.xnnTime);
                statJsonObject.put("dotsSize", qrExtraItem != null ? qrExtraItem.dotsSize : 0);
                statJsonObject.put("pixelsPerDot", qrExtraItem != null ? qrExtraItem.pixelsPerDot : 0.0F);
                statJsonObject.put("ecLevel", qrExtraItem != null ? qrExtraItem.ecLevel : 0);
                statJsonObject.put("isSensitivityFilter", qrDecodeResult.isSensitivityFilter);
                statJsonObject.put("sensitivityLevel", qrDecodeResult.sensitivityLevel);
                statJsonObject.put("detectedNum", detectedNum);
                statJsonObject.put("decodedNum", decodedNum);
                statJsonObject.put("barPixels", onedExtraItem != null ? onedExtraItem.onedBarPixels : 0.0F);
                statJsonObject.put("scaleFactor", onedExtraItem != null ? onedExtraItem.onedDecodeScaleFactor : 0.0F);
                statJsonObject.put("rotate", onedExtraItem != null ? onedExtraItem.onedRotate : 0);
                statJsonObject.put("binarizerIndex", onedExtraItem != null ? onedExtraItem.onedBinarizerIndex : -1);
                statJsonObject.put("barType", onedExtraItem != null ? onedExtraItem.onedBarType : 0);
                statJsonObject.put("qrDetectToDecodeCostTime", qrDecodeResult.qrDetectToDecodeCostTime);
                statJsonObject.put("qrMotionToDetectCostTime", qrDecodeResult.qrMotionToDetectCostTime);
                statJsonObject.put("qrDetectToDecodeCostFrames", qrDecodeResult.qrDetectToDecodeCostFrames);
                statJsonObject.put("qrMotionToDetectCostFrames", qrDecodeResult.qrMotionToDetectCostFrames);
                // Without a QR item, rotates is still written as three zeros, and the other
                // missing fields fall back to zero, or -1 for binarizerIndex.
                if (qrExtraItem != null) {
                    JSONArray jsonArray = new JSONArray();
                    for (int index = 0; index < qrExtraItem.rotates.length; index++) {
                        jsonArray.put(qrExtraItem.rotates[index]);
                    }
                    statJsonObject.put("rotates", jsonArray);
                } else {
                    JSONArray jsonArray = new JSONArray();
                    for (int index = 0; index < 3; index++) {
                        jsonArray.put(0);
                    }
                    statJsonObject.put("rotates", jsonArray);
                }
            } catch (JSONException e) {
                e.getMessage();
            }

            return statJsonObject.toString();
        }

        return null;
    }

    /**
     * Nearest-neighbour subsampling of the luma plane: it keeps pixel (x, y) for every x and y
     * that are multiples of factor, and reads only the first width * height bytes. The output is
     * sized as an NV21 frame whose chroma keeps the fill value 127, close to neutral, so the JPEG
     * comes out greyscale. For 1280 x 720 and factor 4 it holds 320 * 180 * 3 / 2 = 86400 bytes,
     * 57600 of them luma; factor must be positive.
     */
    private static byte[] downScaleY8(byte[] dataY8, int width, int height, int factor) {
        byte[] result = new byte[sizeAlign(width / factor, 2) * sizeAlign(height / factor, 2) * 3 / 2];
        Arrays.fill(result, (byte)127);

        int position = 0;
        for (int y = 0; y < height;) {
            for (int x = 0; x < width;) {
                result[position++] = dataY8[y * width + x];
                x += factor;
            }
            y += factor;
        }

        return result;
    }

    /**
     * Wraps the subsampled buffer as an NV21 YuvImage with even-aligned sizes and compresses the
     * whole frame to JPEG at the given quality; here it runs only inside worker-thread runnables.
     */
    private byte[] resizeAndCompressImage(byte[] dataY8, int width, int height, int factor, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] resizedDataY8 = downScaleY8(dataY8, width, height, factor);
        YuvImage yuvImage = new YuvImage(resizedDataY8, ImageFormat.NV21,
                sizeAlign(width / factor, 2), sizeAlign(height / factor, 2), null);
        Rect rect = new Rect(0, 0, sizeAlign(width / factor, 2), sizeAlign(height / factor, 2));
        yuvImage.compressToJpeg(rect, quality, baos);
        return baos.toByteArray();
    }

    /**
     * Adds size % byteAlign to size; with byteAlign 2, as used here, even values stay and odd
     * values grow by one, so 181 becomes 182, keeping NV21 dimensions even.
     */
    private static int sizeAlign(int size, int byteAlign) {
        int temp = size % byteAlign;
        return size + temp;
    }

    /**
     * Records a T0 moment chosen by the caller; nothing is captured until the next failed decode
     * reaches processImageBackflow, which saves that frame as T0; 0 means no marker.
     */
    public void setT0Timestamp(long timestamp) {
        if (!isInited) {
            return;
        }

        mSettingT0Timestamp = timestamp;
    }

    /**
     * Timestamps are cleared at once on the calling thread, but the caches are cleared by a posted
     * runnable, so it runs after any save already queued; mWorkerHandler must exist, as it does
     * once backflow has been enabled.
     */
    private void clearImageBackflow() {
        mT0Timestamp = 0L;
        mT1Timestamp = 0L;
        mT2Timestamp = 0L;

        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                mImageCacheT0 = null;
                mImageCacheT1 = null;
                mImageCacheT2 = null;
            }
        });
    }

    /**
     * Caches the frames at T0 (set from outside), T1 and T2 (failed decodes) and
     * reports them once a later decode succeeds after the backflow threshold.
     */
    private void processImageBackflow(QrDecodeResult qrDecodeResult, byte[] yuv, int width, int height) {
        // Both checks come first, so a disabled pipeline never touches mWorkerHandler.
        if (!mImageBackflowEnable) {
            return;
        }

        if (mImageBackflowConfig == null) {
            return;
        }

        // Failed decode branch. Failures within backflowTriggerInterval seconds of the last report
        // are ignored: with the default of 3, a failure 1500 ms after a report returns here. Once
        // one failure gets through, the stamp is zeroed so later failures are not throttled.
        if (!qrDecodeResult.isRecognized) {
            long decodeTimestamp = System.currentTimeMillis();
            long value = decodeTimestamp - mLastImageBackflowTriggerTimestamp;
            if (value < mImageBackflowConfig.backflowTriggerInterval * 1000) {
                return;
            }
            mLastImageBackflowTriggerTimestamp = 0L;

            // A marker that differs from the T0 already held replaces the T0 frame, and the marker
            // is consumed so the same frame is not saved twice.
            if (mSettingT0Timestamp != 0 && (mT0Timestamp == 0 || mT0Timestamp != mSettingT0Timestamp)) {
                saveT0BackflowImage(yuv, width, height);
                mT0Timestamp = mSettingT0Timestamp;
                mSettingT0Timestamp = 0L;
            }

            // Each hint is 1 unless its fuse flag is on, its detector is enabled and its last
            // result was false; T1 is captured only when both hints are 1.
            int qrDetectHint = (!mImageBackflowConfig.backflowFuseQrDetect) ? 1 : (!mQrDetectEnable ? 1 : lastQrDetectResult ? 1 : 0);
            int psensorHint = (!mImageBackflowConfig.backflowFusePsensor) ? 1 : (!mPsensorEnable ? 1 : lastDistanceDetectResult ? 1 : 0);
            if (qrDetectHint == 1 && psensorHint == 1) {
                // T1 needs a frame where the engine detected nothing (detectedStatus 0) and qrMode
                // is not 4. It is saved once, and replaced only when a newer T0 arrives after it,
                // so T1 is the first such frame since the latest T0.
                if (qrDecodeResult.qrMode != 4) {
                    if (qrDecodeResult.detectedStatus == 0) {
                        if (mT1Timestamp == 0L) {
                            saveT1BackflowImage(yuv, width, height);
                            mT1Timestamp = System.currentTimeMillis();
                        } else if (mT1Timestamp < mT0Timestamp) {
                            saveT1BackflowImage(yuv, width, height);
                            mT1Timestamp = System.currentTimeMillis();
                        }
                    }
                }
            }

            // T2 is a failed frame with a nonzero detectedStatus; it is taken only once a T1
            // exists, and refreshed when T1 becomes newer than it, which keeps T1 before T2.
            if (qrDecodeResult.detectedStatus != 0) {
                if (mT2Timestamp == 0L && mT1Timestamp != 0L) {
                    saveT2BackflowImage(yuv, width, height);
                    mT2Timestamp = System.currentTimeMillis();
                } else if (mT2Timestamp < mT1Timestamp) {
                    saveT2BackflowImage(yuv, width, height);
                    mT2Timestamp = System.currentTimeMillis();
                }
            }

            // With no T0, no T2 and neither detector enabled, a T1 older than
            // MAX_IMAGE_BACKFLOW_TIMEOUT is dropped: T1 at 10 000 ms and a failure at 60 000 ms
            // give 50 000 > 45 000, so the sequence is cleared.
            if (mT0Timestamp == 0 && mT2Timestamp == 0 && !mQrDetectEnable && !mPsensorEnable) {
                if (decodeTimestamp - mT1Timestamp > MAX_IMAGE_BACKFLOW_TIMEOUT) {
                    clearImageBackflow();
                }
            }
        } else {
            // Success branch; a result flagged by the sensitivity filter discards the sequence.
            // Otherwise a report needs both T1 and T2, and their age is measured from T0 if
            // present, else from T1, against backflowThreshold seconds. With the default of 12, T1
            // at 0 and success at 15 000 ms report T1 and T2, while success at 9 000 ms only
            // clears.
            if (!qrDecodeResult.isSensitivityFilter()) {
                long decodeTimestamp = System.currentTimeMillis();
                if (mT2Timestamp == 0 || mT1Timestamp == 0) {
                    clearImageBackflow();
                } else if (mT0Timestamp != 0) {
                    if (decodeTimestamp - mT0Timestamp > mImageBackflowConfig.backflowThreshold * 1000) {
                        backflowT0T1T2Image();
                    } else {
                        clearImageBackflow();
                    }
                } else {
                    if (decodeTimestamp - mT1Timestamp > mImageBackflowConfig.backflowThreshold * 1000) {
                        backflowT1T2Image();
                    } else {
                        clearImageBackflow();
                    }
                }
                // Stamped even when the sequence was only cleared, so every unfiltered success
                // restarts the failure throttle.
                mLastImageBackflowTriggerTimestamp = decodeTimestamp;
            } else {
                clearImageBackflow();
            }
        }
    }

    /**
     * The runnable keeps the yuv reference, not a copy, so the frame must stay unchanged until the
     * worker has compressed it; the downscale and quality are read when it runs.
     */
    private void saveT0BackflowImage(byte[] yuv, int width, int height) {
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                mImageCacheT0 = resizeAndCompressImage(yuv, width, height,
                        mImageBackflowConfig.backflowImageDownscale, mImageBackflowConfig.backflowImageQuality);
            }
        });
    }

    /**
     * Same as saveT0BackflowImage, but fills the T1 cache.
     */
    private void saveT1BackflowImage(byte[] yuv, int width, int height) {
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                mImageCacheT1 = resizeAndCompressImage(yuv, width, height,
                        mImageBackflowConfig.backflowImageDownscale, mImageBackflowConfig.backflowImageQuality);
            }
        });
    }

    /**
     * Same as saveT0BackflowImage, but fills the T2 cache.
     */
    private void saveT2BackflowImage(byte[] yuv, int width, int height) {
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                mImageCacheT2 = resizeAndCompressImage(yuv, width, height,
                        mImageBackflowConfig.backflowImageDownscale, mImageBackflowConfig.backflowImageQuality);
            }
        });
    }

    public void setImageBackflowConfig(ImageBackflowConfig config) {
        if (!isInited) {
            return;
        }

        // A null config is ignored; otherwise the caller's object becomes the live config, so
        // later edits to it affect the next decodes.
        if (config != null) {
            mImageBackflowConfig = config;
        }
    }

    public void setImageBackflowCallback(ImageBackflowCallback imageBackflowCallback) {
        if (!isInited) {
            return;
        }

        // null is accepted and stops delivery, though backflowImages still records each accepted
        // report's time.
        mImageBackflowCallback = imageBackflowCallback;
    }

    public void setImageBackflow(boolean enable) {
        if (!isInited) {
            return;
        }

        // Disabling only makes processImageBackflow return early; the worker thread stays alive
        // and is reused on re-enable, since a new one is created only when both thread and handler
        // are null.
        mImageBackflowEnable = enable;
        if (mImageBackflowEnable) {
            if (mWorkerThread == null && mWorkerHandler == null) {
                mWorkerThread = new HandlerThread("WorkerThread");
                mWorkerThread.start();
                mWorkerHandler = new Handler(mWorkerThread.getLooper());
            }
        }
    }

    public ImageBackflowConfig getImageBackflowConfig() {
        if (!isInited) {
            return null;
        }
        // Null before init; afterwards a copy of the live config.
        return new ImageBackflowConfig(mImageBackflowConfig);
    }

    private void backflowImages(byte[] t0Cache, byte[] t1Cache, byte[] t2Cache) {
        // Runs on the worker thread; t1Cache and t2Cache must be non-null because their lengths
        // are read for the log text.
        new StringBuilder().append("backflow images begin t0 = ").append(t0Cache != null ? t0Cache.length: 0).append(", t1 = ").append(t1Cache.length).append(", t2 = ").append(t2Cache.length);
        SharedPreferences preferences = mContext.getSharedPreferences(SHARED_PREFERENCES_REPO_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The stored set is copied into a TreeSet by sortReports before any change, and a fresh
        // set is written back.
        Set<String> timestampSet = mContext.getSharedPreferences(SHARED_PREFERENCES_REPO_KEY, Context.MODE_PRIVATE).getStringSet(SHARED_PREFERENCES_KEY, null);
        long currentTimestamp = System.currentTimeMillis();
        // With no stored report times, or none left after the 24-hour trim, only the current time
        // is stored and the report goes out.
        if (timestampSet == null || timestampSet.size() == 0) {
            Set<String> newTtimestampSet = new HashSet<>();
            newTtimestampSet.add(String.valueOf(currentTimestamp));
            editor.putStringSet(SHARED_PREFERENCES_KEY, newTtimestampSet);
            editor.apply();
            if (mImageBackflowCallback != null) {
                mImageBackflowCallback.onImageBackflowAvailable(t0Cache, t1Cache, t2Cache, currentTimestamp);
            }
            return;
        } else {
            new StringBuilder().append("backflow record list = ").append(timestampSet);
        }

        TreeSet<String> stringTreeSet = sortReports(timestampSet);
        stringTreeSet = trimOver24HoursReports(stringTreeSet);

        if (stringTreeSet.size() == 0) {
            Set<String> newTtimestampSet = new HashSet<>();
            newTtimestampSet.add(String.valueOf(currentTimestamp));
            editor.putStringSet(SHARED_PREFERENCES_KEY, newTtimestampSet);
            editor.apply();
            if (mImageBackflowCallback != null) {
                mImageBackflowCallback.onImageBackflowAvailable(t0Cache, t1Cache, t2Cache, currentTimestamp);
            }
            return;
        }

        long lastTimestamp = 0L;
        String lastTimestampStr = stringTreeSet.last();
        try {
            lastTimestamp = Long.parseLong(lastTimestampStr);
        } catch (NumberFormatException e) {
        }

        // The count covers only reports still inside the 24-hour window; with the default of 3, a
        // fourth report must wait until the oldest one ages out.
        if (stringTreeSet.size() >= mImageBackflowConfig.maxBackflowCountPerDay) {
            new StringBuilder().append("backflow report reach max count(").append(mImageBackflowConfig.maxBackflowCountPerDay).append(") per day");
            return;
        }

        // With the default of 3600 seconds, a newest entry 30 minutes old blocks the report, since
        // 1 800 000 < 3 600 000 ms.
        if (currentTimestamp - lastTimestamp < mImageBackflowConfig.backflowReportInterval * 1000) {
            new StringBuilder().append("backflow report less than report interval(").append(mImageBackflowConfig.backflowReportInterval).append(')');
            return;
        }

        // apply writes asynchronously; the new time is already in the set, and the callback then
        // runs on this thread.
        stringTreeSet.add(String.valueOf(currentTimestamp));
        editor.putStringSet(SHARED_PREFERENCES_KEY, stringTreeSet);
        editor.apply();
        if (mImageBackflowCallback != null) {
            mImageBackflowCallback.onImageBackflowAvailable(t0Cache, t1Cache, t2Cache, currentTimestamp);
        }
    }

    /**
     * Orders report times numerically, so "99" sorts before "100", and falls back to text order
     * when parsing fails; entries that compare equal collapse, so "007" and "7" both parse to 7
     * and only one is kept.
     */
    private TreeSet<String> sortReports(Set<String> timestampSet) {
        TreeSet<String> sortedSet = new TreeSet<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                try {
                    long num1 = Long.parseLong(o1);
                    long num2 = Long.parseLong(o2);
                    if (num1 < num2) {
                        return -1;
                    } else if (num1 > num2) {
                        return 1;
                    } else {
                        return 0;
                    }
                } catch (NumberFormatException ex) {
                    return o1.compareTo(o2);
                }
            }
        });

        sortedSet.addAll(timestampSet);
        return sortedSet;
    }

    /**
     * Removes in place every entry older than 86 400 000 ms (24 hours); an entry that fails to
     * parse counts as time 0 and is always removed. Removals are applied after the loop, because
     * removing from the set while its iterator runs would throw ConcurrentModificationException.
     */
    private TreeSet<String> trimOver24HoursReports(TreeSet<String> reports) {
        Set<String> removeItems = new HashSet<>();
        Iterator<String> it = reports.iterator();
        long currentTimestamp = System.currentTimeMillis();
        while(it.hasNext()) {
            String timestampStr = it.next();
            long timestamp = 0;
            try {
                timestamp = Long.parseLong(timestampStr);
            } catch (NumberFormatException ex) {
            }

            if (currentTimestamp - timestamp > 24 * 3600 * 1000L) {
                removeItems.add(timestampStr);
            }
        }

        reports.removeAll(removeItems);
        return reports;
    }

    private void backflowT0T1T2Image() {
        // Posted rather than run inline, so it executes after the save runnables already queued
        // and reads the finished caches; clearImageBackflow then resets the sequence from the
        // worker thread.
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                backflowImages(mImageCacheT0, mImageCacheT1, mImageCacheT2);
                clearImageBackflow();
            }
        });
    }

    private void backflowT1T2Image() {
        // Same as backflowT0T1T2Image, but reports without T0, passing null in its place.
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                backflowImages(null, mImageCacheT1, mImageCacheT2);
                clearImageBackflow();
            }
        });
    }
}
