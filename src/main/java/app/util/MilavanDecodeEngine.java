package app.util;

import android.content.Context;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.milavan.wireless.android.barcodescancamera.decode.CodeType;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeConfig;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeResult;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's own frame decoder, on ZXing. It reads the luminance plane of an NV21 frame, as the
 * camera delivers it and, for 1D codes held upright on a portrait screen, turned by 90 degrees.
 */
public class MilavanDecodeEngine implements DecodeEngine {
    private static final Set<BarcodeFormat> ONE_D = EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR, BarcodeFormat.RSS_14,
            BarcodeFormat.RSS_EXPANDED);
    private static final Set<BarcodeFormat> TWO_D = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.PDF_417, BarcodeFormat.AZTEC);

    protected final Context context;
    protected DecodeConfig config;

    public MilavanDecodeEngine(Context context) {
        this.context = context;
    }

    @Override
    public void setConfig(DecodeConfig config) {
        this.config = config;
    }

    @Override
    public DecodeResult decode(byte[] frame, int width, int height) {
        if (frame == null || width <= 0 || height <= 0 || frame.length < width * height) {
            return null;
        }
        DecodeConfig.ScanCodeMode mode = config == null ? null : config.getScanMode();
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if (mode != DecodeConfig.ScanCodeMode.ONLY_QR) {
            formats.addAll(ONE_D);
        }
        boolean barcodeOnly = config != null && config.isBarcodeOnly();
        if (mode != DecodeConfig.ScanCodeMode.ONLY_ONED && !barcodeOnly) {
            formats.addAll(TWO_D);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

        boolean inverse = config != null && config.isInverseEnabled();
        Result result = read(frame, width, height, hints, false);
        if (result == null && mode != DecodeConfig.ScanCodeMode.ONLY_QR) {
            result = read(rotate(frame, width, height), height, width, hints, false);
        }
        // light codes on a dark ground: the same reads on the inverted picture
        if (result == null && inverse) {
            result = read(frame, width, height, hints, true);
        }
        if (result == null && inverse && mode != DecodeConfig.ScanCodeMode.ONLY_QR) {
            result = read(rotate(frame, width, height), height, width, hints, true);
        }
        return result == null ? null : toDecodeResult(result);
    }

    private static Result read(byte[] luminance, int width, int height, Map<DecodeHintType, Object> hints, boolean inverted) {
        MultiFormatReader reader = new MultiFormatReader();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
            return reader.decode(new BinaryBitmap(new HybridBinarizer(inverted ? source.invert() : source)), hints);
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** The luminance plane turned 90 degrees clockwise. */
    static byte[] rotate(byte[] frame, int width, int height) {
        byte[] out = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[x * height + (height - 1 - y)] = frame[y * width + x];
            }
        }
        return out;
    }

    static DecodeResult toDecodeResult(Result result) {
        DecodeResult.CodeInfo code = new DecodeResult.CodeInfo();
        code.setValue(result.getText());
        code.setType(typeOf(result.getBarcodeFormat()).type);
        ResultPoint[] points = result.getResultPoints();
        if (points != null && points.length > 0) {
            float l = Float.MAX_VALUE, t = Float.MAX_VALUE, r = -Float.MAX_VALUE, b = -Float.MAX_VALUE;
            for (ResultPoint p : points) {
                if (p == null) {
                    continue;
                }
                l = Math.min(l, p.getX());
                t = Math.min(t, p.getY());
                r = Math.max(r, p.getX());
                b = Math.max(b, p.getY());
            }
            if (l <= r) {
                code.setBounds(new Rect((int) l, (int) t, (int) r, (int) b));
            }
        }
        DecodeResult ret = new DecodeResult();
        List<DecodeResult.CodeInfo> codes = new ArrayList<>();
        codes.add(code);
        ret.setCode(code);
        ret.setCodes(codes);
        return ret;
    }

    static CodeType typeOf(BarcodeFormat format) {
        switch (format) {
            case EAN_13: return CodeType.CODE_TYPE_EAN13;
            case EAN_8: return CodeType.CODE_TYPE_EAN8;
            case UPC_A: return CodeType.CODE_TYPE_UPCA;
            case UPC_E: return CodeType.CODE_TYPE_UPCE;
            case CODE_39: return CodeType.CODE_TYPE_CODE39;
            case CODE_93: return CodeType.CODE_TYPE_CODE93;
            case CODE_128: return CodeType.CODE_TYPE_CODE128;
            case ITF: return CodeType.CODE_TYPE_ITF;
            case CODABAR: return CodeType.CODE_TYPE_CODABAR;
            case RSS_14: return CodeType.CODE_TYPE_RSS14;
            case RSS_EXPANDED: return CodeType.CODE_TYPE_RSSEXPANDED;
            case QR_CODE: return CodeType.CODE_TYPE_QR;
            case PDF_417: return CodeType.CODE_TYPE_PDF417;
            case AZTEC: return CodeType.CODE_TYPE_AZTEC;
            case DATA_MATRIX: return CodeType.CODE_TYPE_DATAMATRIX;
            default: return CodeType.CODE_TYPE_unknown;
        }
    }
}
