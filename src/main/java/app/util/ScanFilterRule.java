package app.util;

import com.milavan.wireless.android.barcodescancamera.decode.DecodeResult;

/**
 * One rule on a decoded code: true lets the code through.
 */
public interface ScanFilterRule {
    boolean doFilter(DecodeResult.CodeInfo codeInfo);
}
