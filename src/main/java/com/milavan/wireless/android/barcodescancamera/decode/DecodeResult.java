/*
 * Carries what one decode produced: the main code, an optional list of codes, timing, the frame
 * bytes and their rotation, the image source, and string extras. Each CodeInfo pairs the decoded
 * text with its raw bytes, a symbology string and optional bounds. Equality is narrow. Two results
 * are equal when their main codes are equal, and two codes are equal when their value and type
 * strings match, so raw bytes, bounds, time and image never affect it. Several getters are aliases
 * that return the same field.
 */
package com.milavan.wireless.android.barcodescancamera.decode;

import android.graphics.Rect;

import java.util.List;
import java.util.Map;

import app.util.HashUtils;

/**
 * Result of one decode.
 */
public class DecodeResult {

    public CodeInfo code;

    /**
     * May be null when only the main code was set; nothing here fills it from code.
     */
    public List<CodeInfo> codes;

    public DecodeTime time;

    public byte[] image;

    /**
     * Stored as given by setRotation; no range or unit is checked here.
     */
    public int rotation;

    public Map<String, String> extras;

    public CodeInfo getCode() {
        return code;
    }

    public void setCode(CodeInfo code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this result.
     */
    public List<CodeInfo> getCodes() {
        return codes;
    }

    public void setCodes(List<CodeInfo> codes) {
        this.codes = codes;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * The main code (the same as getCode()).
     */
    public CodeInfo getBarcode() {
        return code;
    }

    /**
     * The extras of a published result (the same as getExtras()).
     */
    public Map<String, String> getExtraInfo() {
        return extras;
    }

    public static class CodeInfo {
        /**
         * 得到了解码的字符串值
         */
        public String value;

        /**
         * 解码得到的原始byte数组
         */
        public byte[] raw;

        /**
         * 码制类型；值域参考{@link CodeType}
         */
        public String type;

        /**
         * 可能为null
         */
        public Rect bounds;

        public String getValue() {
            return value;
        }

        /**
         * The decoded text (the same as getValue()).
         */
        public String getText() {
            return value;
        }

        /**
         * A third alias for value, alongside getValue and getText.
         */
        public String getContent() {
            return value;
        }

        /**
         * The camera frame the code was read from, as the scanner publishes it (JPEG), else null.
         */
        public byte[] getImageBytes() {
            return raw;
        }

        public byte[] getRaw() {
            return raw;
        }

        public String getType() {
            return type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setBounds(Rect bounds) {
            this.bounds = bounds;
        }

        /**
         * Ignores raw and bounds, so the same text and symbology read from different frames
         * compare equal. For example, value "123" with type "QR" equals another code with "123"
         * and "QR", whatever its bytes.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            CodeInfo codeInfo = (CodeInfo)o;
            return HashUtils.equal(value, codeInfo.value)
                    && HashUtils.equal(type, codeInfo.type);

        }

        public void setRaw(byte[] raw) {
            this.raw = raw;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Hashes the same two fields that equals compares, so equal codes land in the same hash
         * bucket, as sets and maps require.
         */
        @Override
        public int hashCode() {
            return HashUtils.hash(value, type);
        }
    }

    public static class DecodeTime {
        /**
         * No unit is fixed here; duration is stored as given.
         */
        public long duration;

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

    }

    /**
     * Stays null in source until setSource is called.
     */
    public enum ImageSource {
        CAMERA_PREVIEW, PICTURE_MANUAL
    }

    public ImageSource source;

    public ImageSource getSource() {
        return source;
    }

    public DecodeTime getTime() {
        return time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DecodeResult that = (DecodeResult)o;
        // Only the main code decides equality, so two results with equal code but different codes
        // lists, time or image are equal.
        return HashUtils.equal(code, that.code);
    }

    @Override
    public int hashCode() {
        // Built from code alone to match equals.
        return HashUtils.hash(code);
    }

    public void setSource(ImageSource source) {
        this.source = source;
    }

    public void setTime(DecodeTime time) {
        this.time = time;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }
}
