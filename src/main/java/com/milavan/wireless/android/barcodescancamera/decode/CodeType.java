/*
 * Names the barcode symbologies a decoder can report, each carrying the string that is stored in
 * DecodeResult.CodeInfo.type; CODE_TYPE_unknown holds "unknown".
 */
package com.milavan.wireless.android.barcodescancamera.decode;

/**
 * CodeType collection's predefined value.
 */
public enum CodeType {
    // 是的，有多个对应一个了
    CODE_TYPE_EAN13("EAN13"),
    CODE_TYPE_EAN8("EAN13"),
    CODE_TYPE_UPCA("UPCA"),
    CODE_TYPE_UPCE("UPCE"),
    CODE_TYPE_CODE39("CODE39"),
    CODE_TYPE_CODE128("CODE128"),
    CODE_TYPE_ITF("ITF"),
    CODE_TYPE_EAN14("EAN14"),
    CODE_TYPE_CODE93("CODE93"),
    CODE_TYPE_CODABAR("CODABAR"),
    CODE_TYPE_QR("QR"),
    CODE_TYPE_RSS14("RSS14"),
    CODE_TYPE_RSSEXPANDED("RSSEXPANDED"),
    CODE_TYPE_PDF417("PDF417"),
    CODE_TYPE_AZTEC("AZTEC"),
    CODE_TYPE_DATAMATRIX("DATAMATRIX"),
    CODE_TYPE_unknown("unknown");

    /**
     * The string compared against CodeInfo.type, since that field holds a plain string rather than
     * this enum.
     */
    public final String type;

    private CodeType(String type) {
        this.type = type;
    }

}
