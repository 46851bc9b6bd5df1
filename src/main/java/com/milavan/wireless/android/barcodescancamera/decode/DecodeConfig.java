/*
 * Holds the decoding options passed to a ScanView: which engine runs, what area of the frame and
 * which code families are searched, timing, zoom, torch, and an optional result filter and custom
 * decoder. Every option is a public field with a default. Callers may set the fields directly or
 * through the setters, which only assign. The roi is gated by roiEnabled when it is read. The
 * nested ScanCodeMode enum maps the indexes 1, 2 and 3 to modes and their display names.
 */
package com.milavan.wireless.android.barcodescancamera.decode;

import app.util.CustomDecoder;
import app.util.DecodeFilterRules;

/**
 * Options that control decoding.
 */
public class DecodeConfig {

    public boolean enabled = true;

    public boolean beepOnScan = true;

    /**
     * Default two seconds; setTimeoutMillis stores any value with no range check, so zero or
     * negative values are kept as given.
     */
    public long timeoutMillis = 2000;

    // 解码引擎
    public DecodeEngineType engineType = DecodeEngineType.MAYI_ENGINE;

    public boolean autoRotate = false;

    public boolean fastMode = false;

    public boolean continuous = true;

    // 感兴趣区域
    public float[] roi = null;

    /**
     * Default 4; setMaxCount stores any int without bounds.
     */
    public int maxCount = 4;

    // 闪光灯开关
    public boolean torch = false;

    // 解码间隔
    public int interval = 1000 / 2;

    // 缩放
    public float zoom = 4f;

    // 过滤器
    public DecodeFilterRules resultFilter;

    // 自定义解码器
    public CustomDecoder customDecoder;

    public CustomDecoder getCustomDecoder() {
        return this.customDecoder;
    }

    public DecodeEngineType getEngineType() {
        return engineType;
    }

    public DecodeFilterRules getResultFilter() {
        return resultFilter;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Returns the stored array itself, so changes by the caller also change this config; null
     * while the roi is switched off (setRoiEnabled(false)).
     */
    public float[] getRoi() {
        return roiEnabled ? roi : null;
    }

    public ScanCodeMode getScanMode() {
        return scanMode;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public int getInterval() {
        return interval;
    }

    public float getZoom() {
        return zoom;
    }

    public boolean isFastMode() {
        return fastMode;
    }

    public boolean isContinuous() {
        return continuous;
    }

    public boolean isTorch() {
        return torch;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAutoRotate() {
        return autoRotate;
    }

    public void setFastMode(boolean fastMode) {
        this.fastMode = fastMode;
    }

    public void setTorch(boolean torch) {
        this.torch = torch;
    }

    public void setResultFilter(DecodeFilterRules resultFilter) {
        this.resultFilter = resultFilter;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public void setRoi(float[] roi) {
        this.roi = roi;
    }

    /**
     * Has no initializer, so it stays null until setScanMode or setScanCodeMode assigns it, and
     * getScanMode returns that null.
     */
    public ScanCodeMode scanMode;

    public void setScanMode(ScanCodeMode scanMode) {
        this.scanMode = scanMode;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    // 是否使用感兴趣区域（关闭时 getRoi() 返回 null，整帧解码）
    public boolean roiEnabled = true;

    // 仅识别条码（一维码）
    public boolean barcodeOnly = false;

    // 匹配阈值
    public int matchThreshold;

    // 支持反色（浅色码深色底）识别
    public boolean inverseEnabled = false;

    /**
     * Turning this off does not clear roi, so turning it back on makes getRoi return the same
     * array again.
     */
    public void setRoiEnabled(boolean roiEnabled) {
        this.roiEnabled = roiEnabled;
    }

    public void setBarcodeOnly(boolean barcodeOnly) {
        this.barcodeOnly = barcodeOnly;
    }

    public boolean isBarcodeOnly() {
        return barcodeOnly;
    }

    /**
     * The field has no initializer, so the threshold is 0 until this is called.
     */
    public void setMatchThreshold(int matchThreshold) {
        this.matchThreshold = matchThreshold;
    }

    public void setInverseEnabled(boolean inverseEnabled) {
        this.inverseEnabled = inverseEnabled;
    }

    public boolean isInverseEnabled() {
        return inverseEnabled;
    }

    /**
     * Same effect as setScanMode; both assign the one scanMode field.
     */
    public void setScanCodeMode(ScanCodeMode scanMode) {
        setScanMode(scanMode);
    }

    // 单个码制的解码超时时间（毫秒）
    public long decodeTimeout;

    /**
     * decodeTimeout is 0 until this is called, since the field has no initializer.
     */
    public void setDecodeTimeout(long decodeTimeout) {
        this.decodeTimeout = decodeTimeout;
    }

    /**
     * 扫码识别算法引擎实现。
     */
    public enum DecodeEngineType {
        /**
         * MAYI_ENGINE is the default held in engineType.
         */
        MAYI_ENGINE, MILAVAN_ENGINE, DUAL_ENGINE, HUAWEI_ENGINE, CUSTOM_ENGINE_ONLY
    }

    /**
     * 扫码模式。
     */
    public enum ScanCodeMode {
        /**
         * Each constant has its own index and name; for example, getNameByIndex(2) finds ONLY_QR
         * and returns its name, while 0 or 4 match nothing.
         */
        ONLY_ONED(1, "一维码模式"), ONLY_QR(2, "二维码模式"), ALL(3, "一维码优先模式");

        private int index;
        private String name;

        private ScanCodeMode(int index, String name) {
            this.index = index;
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        /**
         * Enum constants are single shared instances, so changing the index or name here changes
         * them for every user in the process and for later lookups by index.
         */
        public void setIndex(int index) {
            this.index = index;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the fixed text "Unknown mode!" instead of null when no mode has the index.
         */
        public static String getNameByIndex(int index) {
            ScanCodeMode mode = getScanCodeModeByIndex(index);
            if (mode != null) {
                return mode.getName();
            } else {
                return "Unknown mode!";
            }
        }

        /**
         * Scans the constants in declaration order. If setIndex has left two constants with the
         * same index, the first one wins; null means no match.
         */
        public static ScanCodeMode getScanCodeModeByIndex(int index) {
            for (ScanCodeMode mode : values()) {
                if (mode.getIndex() == index) {
                    return mode;
                }
            }
            return null;
        }
    }
}
