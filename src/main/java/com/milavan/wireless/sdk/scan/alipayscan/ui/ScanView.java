package com.milavan.wireless.sdk.scan.alipayscan.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.milavan.wireless.sdk.scan.alipayscan.CNMaScanResult;
import com.milavan.wireless.sdk.scan.alipayscan.MaEngineType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import tb.ScanDetailResultListener;

/**
 * The scan camera view. There is no camera device here: frames reach it through
 * onPreviewFrame (a stand-in for the camera's preview), and while active each frame is decoded with
 * ZXing for the chosen code types; a frame with codes goes to the result listener.
 */
public class ScanView extends FrameLayout {

    private ScanDetailResultListener listener;
    private MaEngineType scanType = MaEngineType.ALL;
    private boolean active;
    private boolean released;
    private boolean flash;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnScanDetailResult(ScanDetailResultListener listener) {
        this.listener = listener;
    }

    public void setScanType(MaEngineType scanType) {
        this.scanType = scanType;
    }

    public void setScanRayPosition(int top, int height) {
    }

    public void setAutoFocusArea(boolean enable) {
    }

    public void setCameraParams(String params) {
    }

    public void enableBarcodeOcr(boolean enable) {
    }

    public void enableBarcodeRotate(boolean enable) {
    }

    public void appendZBarPlugin(boolean append) {
    }

    public void setFlash(boolean on) {
        flash = on;
    }

    public boolean isFlashOn() {
        return flash;
    }

    public void active() {
        if (!released) {
            active = true;
        }
    }

    public void freeze() {
        active = false;
    }

    public void release() {
        active = false;
        released = true;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * One preview frame. Returns true when it held codes and was handed to the listener.
     */
    public boolean onPreviewFrame(Bitmap frame) {
        if (!active || frame == null) {
            return false;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats());
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (Exception e) {
            return false;
        }
        CNMaScanResult scanResult = new CNMaScanResult();
        scanResult.maScanResults = new CNMaScanResult.MaScanResult[]{
                new CNMaScanResult.MaScanResult(result.getText(), result.getBarcodeFormat().name())};
        scanResult.surfaceBitmap = frame.copy(Bitmap.Config.ARGB_8888, false);
        if (listener != null) {
            listener.onScanDetailResult(scanResult);
        }
        return true;
    }

    private List<BarcodeFormat> formats() {
        EnumSet<BarcodeFormat> qr = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC, BarcodeFormat.PDF_417);
        EnumSet<BarcodeFormat> bar = EnumSet.complementOf(qr);
        bar.remove(BarcodeFormat.MAXICODE);
        bar.remove(BarcodeFormat.RSS_EXPANDED);
        bar.remove(BarcodeFormat.UPC_EAN_EXTENSION);
        List<BarcodeFormat> list = new ArrayList<>();
        if (scanType != MaEngineType.QRCODE) {
            list.addAll(bar);
        }
        if (scanType != MaEngineType.BAR) {
            list.addAll(qr);
        }
        return list;
    }
}
