/*
 * Immutable engine configuration built in two steps. Builder takes the detect width, detect height
 * and oned format up front, and optional setters then record model file paths for QR detection,
 * OCR and oned decoding, plus a ScanConfigInfo. Each setter validates its arguments before storing
 * any of them and raises the matching isInitWith flag only on success, so a flag is true exactly
 * when its group was supplied. build copies every Builder field into the final public fields of a
 * new QrEngineConfig, whose private constructor leaves Builder as the only way to create one.
 */
package com.alipay.streammedia.qr;

public class QrEngineConfig {
    /**
     * Paths stay null and flags stay false for any group whose setter was never called, and
     * jsonConfig likewise stays null.
     */
    public final int detectW;
    public final int detectH;
    public final int onedFormat;
    public final String qrDetectModelFile;
    public final boolean isInitWithXnnQrDetect;
    public final String ocrDetectModelFile;
    public final String ocrRecModelFile;
    public final String ocrLexiconFile;
    public final String ocrConfigFile;
    public final String ocrTransformFile;
    public final boolean isInitWithXnnOcr;
    public final String onedSegModelFile;
    public final String onedCode128WholeClaModelFile;
    public final String onedCode128OneByOneClaModelFile;
    public final String onedEan13WholeClaModelFile;
    public final String onedEan13OneByOneClaModelFile;
    public final boolean isInitWithXnnOned;
    public final ScanConfigInfo jsonConfig;
    public final boolean isInitWithJsonConfig;

    /**
     * Copies each Builder field into the final fields; jsonConfig is the same ScanConfigInfo
     * reference, not a copy.
     */
    private QrEngineConfig(Builder builder) {
        detectW = builder.detectW;
        detectH = builder.detectH;
        onedFormat = builder.onedFormat;
        qrDetectModelFile = builder.qrDetectModelFile;
        isInitWithXnnQrDetect = builder.isInitWithXnnQrDetect;
        ocrDetectModelFile = builder.ocrDetectModelFile;
        ocrRecModelFile = builder.ocrRecModelFile;
        ocrLexiconFile = builder.ocrLexiconFile;
        ocrConfigFile = builder.ocrConfigFile;
        ocrTransformFile = builder.ocrTransformFile;
        isInitWithXnnOcr = builder.isInitWithXnnOcr;
        onedSegModelFile = builder.onedSegModelFile;
        onedCode128WholeClaModelFile = builder.onedCode128WholeClaModelFile;
        onedCode128OneByOneClaModelFile = builder.onedCode128OneByOneClaModelFile;
        onedEan13WholeClaModelFile = builder.onedEan13WholeClaModelFile;
        onedEan13OneByOneClaModelFile = builder.onedEan13OneByOneClaModelFile;
        isInitWithXnnOned = builder.isInitWithXnnOned;
        jsonConfig = builder.jsonConfig;
        isInitWithJsonConfig = builder.isInitWithJsonConfig;
    }

    public static class Builder {
        /**
         * These required values are fixed in the constructor and taken as given without checks,
         * unlike the file paths.
         */
        private final int detectW;
        private final int detectH;
        private final int onedFormat;
        private String qrDetectModelFile;
        /**
         * Each flag starts false and is raised only by its group's setter, after that setter's
         * checks pass.
         */
        private boolean isInitWithXnnQrDetect = false;
        private String ocrDetectModelFile;
        private String ocrRecModelFile;
        private String ocrLexiconFile;
        private String ocrConfigFile;
        private String ocrTransformFile;
        private boolean isInitWithXnnOcr = false;
        private String onedSegModelFile;
        private String onedCode128WholeClaModelFile;
        private String onedCode128OneByOneClaModelFile;
        private String onedEan13WholeClaModelFile;
        private String onedEan13OneByOneClaModelFile;
        private boolean isInitWithXnnOned = false;
        private ScanConfigInfo jsonConfig = null;
        private boolean isInitWithJsonConfig = false;

        public Builder(int detectW, int detectH, int onedFormat) {
            this.detectW = detectW;
            this.detectH = detectH;
            this.onedFormat = onedFormat;
        }

        public Builder setQrModelFile(String qrDetectModelFile) throws QrNativeException {
            // Rejects null or zero-length strings with PARAM_ERROR; a path made only of spaces
            // still passes.
            if (qrDetectModelFile == null || qrDetectModelFile.length() <= 0)
                throw new QrNativeException(QrNativeException.NativeExceptionCode.PARAM_ERROR);

            // Calling again overwrites the earlier path, and the flag simply stays true.
            this.qrDetectModelFile = qrDetectModelFile;
            this.isInitWithXnnQrDetect = true;
            return this;
        }

        public Builder setOcrModelFiles(String ocrDetectModelFile, String ocrRecModelFile, String ocrLexiconFile,
                                        String ocrConfigFile, String ocrTransformFile) throws QrNativeException {
            // All five paths are checked before any is stored, so if the fourth is empty the
            // exception leaves every earlier OCR value and the flag untouched.
            if (ocrDetectModelFile == null || ocrDetectModelFile.length() <= 0)
                throw new QrNativeException(QrNativeException.NativeExceptionCode.PARAM_ERROR);
            if (ocrRecModelFile == null || ocrRecModelFile.length() <= 0)
                throw new QrNativeException(QrNativeException.NativeExceptionCode.PARAM_ERROR);
            if (ocrLexiconFile == null || ocrLexiconFile.length() <= 0)
                throw new QrNativeException(QrNativeException.NativeExceptionCode.PARAM_ERROR);
            if (ocrConfigFile == null || ocrConfigFile.length() <= 0)
                throw new QrNativeException(QrNativeException.NativeExceptionCode.PARAM_ERROR);
            if (ocrTransformFile == null || ocrTransformFile.length() <= 0)
                throw new QrNativeException(QrNativeException.NativeExceptionCode.PARAM_ERROR);

            this.ocrDetectModelFile = ocrDetectModelFile;
            this.ocrRecModelFile = ocrRecModelFile;
            this.ocrLexiconFile = ocrLexiconFile;
            this.ocrConfigFile = ocrConfigFile;
            this.ocrTransformFile = ocrTransformFile;
            // One flag covers the whole group, so OCR can only be enabled with all five files.
            this.isInitWithXnnOcr = true;
            return this;
        }

        public Builder setOnedModelFile(String onedSegModelFile, String onedCode128WholeClaModelFile,
                                        String onedCode128OneByOneClaModelFile, String onedEan13WholeClaModelFile,
                                        String onedEan13OneByOneClaModelFile) throws QrNativeException {
            // The same all-or-nothing rule as setOcrModelFiles applies: the segmentation path and
            // the four Code128 and Ean13 Whole and OneByOne Cla paths must all be non-empty before
            // anything is stored.
            if (onedSegModelFile == null || onedSegModelFile.length() <= 0)
                throw new QrNativeException(QrNativeException.NativeExceptionCode.PARAM_ERROR);
            if (onedCode128WholeClaModelFile == null || onedCode128WholeClaModelFile.length() <= 0)
                throw new QrNativeException(QrNativeException.NativeExceptionCode.PARAM_ERROR);
            if (onedCode128OneByOneClaModelFile == null || onedCode128OneByOneClaModelFile.length() <= 0)
                throw new QrNativeException(QrNativeException.NativeExceptionCode.PARAM_ERROR);
            if (onedEan13WholeClaModelFile == null || onedEan13WholeClaModelFile.length() <= 0)
                throw new QrNativeException(QrNativeException.NativeExceptionCode.PARAM_ERROR);
            if (onedEan13OneByOneClaModelFile == null || onedEan13OneByOneClaModelFile.length() <= 0)
                throw new QrNativeException(QrNativeException.NativeExceptionCode.PARAM_ERROR);

            this.onedSegModelFile = onedSegModelFile;
            this.onedCode128WholeClaModelFile = onedCode128WholeClaModelFile;
            this.onedCode128OneByOneClaModelFile = onedCode128OneByOneClaModelFile;
            this.onedEan13WholeClaModelFile = onedEan13WholeClaModelFile;
            this.onedEan13OneByOneClaModelFile = onedEan13OneByOneClaModelFile;
            // Returning this allows chained setters; a chain stops at the first setter that throws
            // and keeps whatever earlier setters stored.
            this.isInitWithXnnOned = true;
            return this;
        }

        public Builder setJsonConfig(ScanConfigInfo jsonConfig) throws QrNativeException {
            // Only null is rejected; the ScanConfigInfo content is not inspected here.
            if (jsonConfig == null) {
                throw new QrNativeException(QrNativeException.NativeExceptionCode.PARAM_ERROR);
            }
            this.jsonConfig = jsonConfig;
            this.isInitWithJsonConfig = true;
            return this;
        }

        /**
         * Works even if no optional setter ran, giving only the three constructor values with
         * every flag false. Each call makes a new config from the Builder's current state, so one
         * Builder can produce several.
         */
        public QrEngineConfig build() {
            return new QrEngineConfig(this);
        }
    }
}
