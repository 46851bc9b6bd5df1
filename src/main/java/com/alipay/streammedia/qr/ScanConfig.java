/*
 * Loads integer scanner settings from a JSON file named scanConfig.json in a caller-given folder,
 * checks them with an additive checksum, and copies them into the ScanConfigInfo singleton.
 * parseParamFromLocalFile is the entry point: it records the folder, makes sure it exists, reads
 * and parses the file, runs scanConfigFileVerify, and calls fillScanConfig2JniVar only when the
 * checksum matches. The folder path and the verification flag live on one process-wide instance,
 * so every caller shares them. writeScanConfigToFile reuses the stored folder, so it does nothing
 * until a non-empty path has been passed to parseParamFromLocalFile. calcConfigStringCheckSum
 * applies the same checksum rule to a raw string without touching the flag.
 */
package com.alipay.streammedia.qr;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanConfig {

    private static final String SCAN_CONFIG_FOLDER_NAME = "scanConfig";
    private static final String CONTENT_CONFIG_KEY = "ScanAlgConfig";
    private static final String SCAN_CONFIG_FILE = "scanConfig.json";

    private static final String TAG = "ScanConfig";

    /**
     * Created lazily by getInstance; volatile so a reference written under the class lock is seen
     * by threads that read it later.
     */
    private static volatile ScanConfig sInstance = null;

    /**
     * Result of the most recent checksum check or load attempt; set only through
     * setScanConfigFileVerify and read back by parseParamFromLocalFile as its return value.
     */
    private boolean isConfigVerified = false;
    /**
     * Folder that holds scanConfig.json; the empty string means no folder has been given yet, and
     * it is assigned only in parseParamFromLocalFile.
     */
    private String mScanFilePath = "";

    /**
     * The whole method is synchronized on the class, so two first callers cannot each build their
     * own instance; later calls return the stored one.
     */
    public static synchronized ScanConfig getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        sInstance = new ScanConfig();
        return sInstance;
    }


    /**
     * Only writer of isConfigVerified, called by scanConfigFileVerify and by
     * parseParamFromLocalFile when the file is absent.
     */
    private void setScanConfigFileVerify(boolean isVerified) {
        isConfigVerified = isVerified;
    }

    // Sums all values except "checkSum"; returns -1 if the sum differs from the stored checkSum.
    public long calcConfigStringCheckSum(String contentStr) throws JSONException {
        // Totals are long while each value is parsed as int, so many large values add up without
        // wrapping.
        long clacCheckSum = 0;
        long fileCheckSum = 0;

        // Malformed JSON makes this constructor throw JSONException before any summing happens.
        JSONObject object = new JSONObject(contentStr);

        for (Iterator iterator = object.keys(); iterator.hasNext(); ) {
            String itemtKey = (String) iterator.next();
            // Every top-level value is turned into text and parsed as a whole number below, so a
            // value such as 1.5, true or a nested object makes Integer.parseInt throw
            // NumberFormatException, which is unchecked and not declared.
            String itemValue = object.get(itemtKey).toString();
            // Empty string values are skipped, so they add nothing to the sum.
            if ((!itemtKey.equals("checkSum")) && (!TextUtils.isEmpty(itemValue))) {
                int item = Integer.parseInt(itemValue);
                new StringBuilder().append(itemtKey).append(" : ").append(itemValue);
                clacCheckSum += item;
            }

            // If there is no checkSum key, fileCheckSum stays 0 and the values must sum to 0 for
            // the check to pass.
            if ((itemtKey.equals("checkSum")) && (!TextUtils.isEmpty(itemValue))) {
                int item = Integer.parseInt(itemValue);
                new StringBuilder().append(itemtKey).append(" : ").append(itemValue);
                fileCheckSum = item;
            }

        }

        new StringBuilder().append("ScanAlgConfig Object calcCheckSum : ").append(clacCheckSum);
        new StringBuilder().append("ScanAlgConfig Object fileCheckSum : ").append(fileCheckSum);

        // Example: {"fov":60,"oriWidth":1280,"checkSum":1340} sums to 1340, which equals the
        // stored value, so 1340 is returned; with "checkSum":1000 the result is -1.
        if (clacCheckSum != fileCheckSum) {
            clacCheckSum = -1;
        }
        return clacCheckSum;

    }

    /**
     * Returns false only when no folder is set; otherwise it tries to create the folder and
     * returns true whatever that attempt gives, so true means only that a path is known.
     */
    public boolean checkScanFilePathValid() {
        boolean ret = false;

        if (mScanFilePath.isEmpty()) {
            return ret;
        }

        File scanFolder = new File(mScanFilePath);
        // mkdirs also creates any missing parent folders; its boolean result is not checked.
        if (!scanFolder.exists()) {
            scanFolder.mkdirs();
        }

        ret = true;

        return ret;

    }


    /**
     * Copies each listed key into the matching ScanConfigInfo setter, one key after another. Every
     * key must be present, because JSONObject.get throws JSONException on a missing key; the
     * setters that already ran keep their new values and the rest are not applied. A key whose
     * value is an empty string is skipped and keeps its earlier setting, and a value that is not a
     * whole number throws NumberFormatException. parseParamFromLocalFile calls this only after the
     * checksum has passed.
     */
    public void fillScanConfig2JniVar(JSONObject object) throws JSONException {
        // Each block has the same shape: read the value as text, skip it when empty, otherwise
        // parse it as int and pass it to one setter.
        String item_global_filter_qrcode_length = object.get("global_filter_qrcode_length").toString();
        if (!TextUtils.isEmpty(item_global_filter_qrcode_length))
            ScanConfigInfo.getInstance().setGlobal_filter_qrcode_length(Integer.parseInt(item_global_filter_qrcode_length));

        String item_oriWidth = object.get("oriWidth").toString();
        if (!TextUtils.isEmpty(item_oriWidth))
            ScanConfigInfo.getInstance().setOriResWidth(Integer.parseInt(item_oriWidth));

        String item_oriHeight = object.get("oriHeight").toString();
        if (!TextUtils.isEmpty(item_oriHeight))
            ScanConfigInfo.getInstance().setOriResHeight(Integer.parseInt(item_oriHeight));

        String item_idenWidth = object.get("idenWidth").toString();
        if (!TextUtils.isEmpty(item_idenWidth))
            ScanConfigInfo.getInstance().setIdenResWidth(Integer.parseInt(item_idenWidth));

        String item_idenHeight = object.get("idenHeight").toString();
        if (!TextUtils.isEmpty(item_idenHeight))
            ScanConfigInfo.getInstance().setIdenResHeight(Integer.parseInt(item_idenHeight));

        String item_detectWidth = object.get("detectWidth").toString();
        if (!TextUtils.isEmpty(item_detectWidth))
            ScanConfigInfo.getInstance().setDetectResWidth(Integer.parseInt(item_detectWidth));

        String item_detectHeight = object.get("detectHeight").toString();
        if (!TextUtils.isEmpty(item_detectHeight))
            ScanConfigInfo.getInstance().setDetectResHeight(Integer.parseInt(item_detectHeight));

        String item_fov = object.get("fov").toString();
        if (!TextUtils.isEmpty(item_fov))
            ScanConfigInfo.getInstance().setFov(Integer.parseInt(item_fov));

        String item_exposureMode = object.get("exposureMode").toString();
        if (!TextUtils.isEmpty(item_exposureMode))
            ScanConfigInfo.getInstance().setExposureMode(Integer.parseInt(item_exposureMode));

        String item_fixedExpModeExpTime = object.get("fixedExpModeExpTime").toString();
        if (!TextUtils.isEmpty(item_fixedExpModeExpTime))
            ScanConfigInfo.getInstance().setFixedExpModeExpTime(Integer.parseInt(item_fixedExpModeExpTime));

        String item_fixedExpModeISO = object.get("fixedExpModeISO").toString();
        if (!TextUtils.isEmpty(item_fixedExpModeISO))
            ScanConfigInfo.getInstance().setFixedExpModeISO(Integer.parseInt(item_fixedExpModeISO));

        // From here the JSON key and the setter name often differ, for example oned_scale goes to
        // setScale, so the mapping must be read block by block.
        String item_onedScale = object.get("oned_scale").toString();
        if (!TextUtils.isEmpty(item_onedScale))
            ScanConfigInfo.getInstance().setScale(Integer.parseInt(item_onedScale));

        String item_onedMaxBarDist = object.get("oned_max_bar_dist").toString();
        if (!TextUtils.isEmpty(item_onedMaxBarDist))
            ScanConfigInfo.getInstance().setMaxBarDist(Integer.parseInt(item_onedMaxBarDist));

        String item_onedEpsDist = object.get("oned_eps_dist").toString();
        if (!TextUtils.isEmpty(item_onedEpsDist))
            ScanConfigInfo.getInstance().setEpsDist(Integer.parseInt(item_onedEpsDist));

        String item_onedGetLinesStep = object.get("oned_get_lines_step").toString();
        if (!TextUtils.isEmpty(item_onedGetLinesStep))
            ScanConfigInfo.getInstance().setGetLinesStep(Integer.parseInt(item_onedGetLinesStep));

        String item_onedLsdDetectBrightTh = object.get("oned_lsd_detect_bright_th").toString();
        if (!TextUtils.isEmpty(item_onedLsdDetectBrightTh))
            ScanConfigInfo.getInstance().setOned_lsd_detect_bright_th(Integer.parseInt(item_onedLsdDetectBrightTh));

        String item_onedLsdDetectBrightInfoCount = object.get("oned_lsd_detect_bright_info_count").toString();
        if (!TextUtils.isEmpty(item_onedLsdDetectBrightInfoCount))
            ScanConfigInfo.getInstance().setOned_lsd_detect_bright_info_count(Integer.parseInt(item_onedLsdDetectBrightInfoCount));

        String item_onedScoreMaxV2 = object.get("oned_score_max_v2").toString();
        if (!TextUtils.isEmpty(item_onedScoreMaxV2))
            ScanConfigInfo.getInstance().setV2ScoreMax(Integer.parseInt(item_onedScoreMaxV2));

        String item_onedItemThV2 = object.get("oned_item_th_v2").toString();
        if (!TextUtils.isEmpty(item_onedItemThV2))
            ScanConfigInfo.getInstance().setV2ItemTh(Integer.parseInt(item_onedItemThV2));

        String item_onedAcceptThV2 = object.get("oned_accept_th_v2").toString();
        if (!TextUtils.isEmpty(item_onedAcceptThV2))
            ScanConfigInfo.getInstance().setV2AcceptTh(Integer.parseInt(item_onedAcceptThV2));

        String item_onedScoreMaxV4 = object.get("oned_score_max_v4").toString();
        if (!TextUtils.isEmpty(item_onedScoreMaxV4))
            ScanConfigInfo.getInstance().setV4ScoreMax(Integer.parseInt(item_onedScoreMaxV4));

        String item_onedItemThV4 = object.get("oned_item_th_v4").toString();
        if (!TextUtils.isEmpty(item_onedItemThV4))
            ScanConfigInfo.getInstance().setV4ItemTh(Integer.parseInt(item_onedItemThV4));

        String item_onedAcceptThV4 = object.get("oned_accept_th_v4").toString();
        if (!TextUtils.isEmpty(item_onedAcceptThV4))
            ScanConfigInfo.getInstance().setV4AcceptTh(Integer.parseInt(item_onedAcceptThV4));

        String item_onedScoreLen = object.get("oned_score_len").toString();
        if (!TextUtils.isEmpty(item_onedScoreLen))
            ScanConfigInfo.getInstance().setScoreLen(Integer.parseInt(item_onedScoreLen));

        String item_onedQcMode = object.get("oned_qc_mode").toString();
        if (!TextUtils.isEmpty(item_onedQcMode))
            ScanConfigInfo.getInstance().setQcMode(Integer.parseInt(item_onedQcMode));

        String item_onedQcScanlineCountV2 = object.get("oned_qc_scanline_count_v2").toString();
        if (!TextUtils.isEmpty(item_onedQcScanlineCountV2))
            ScanConfigInfo.getInstance().setV2QcScanlineCount(Integer.parseInt(item_onedQcScanlineCountV2));

        String item_onedQcScanlineCountV4 = object.get("oned_qc_scanline_count_v4").toString();
        if (!TextUtils.isEmpty(item_onedQcScanlineCountV4))
            ScanConfigInfo.getInstance().setV4QcScanlineCount(Integer.parseInt(item_onedQcScanlineCountV4));

        // Keys are matched exactly as spelled in these string literals, so a config file has to
        // use the same spellings.
        String item_singleWrinkledMixed = object.get("enable_oned_single_wrinked_mixed").toString();
        if (!TextUtils.isEmpty(item_singleWrinkledMixed))
            ScanConfigInfo.getInstance().setSingleWrinkledMixed(Integer.parseInt(item_singleWrinkledMixed));

        String item_onedMaxAvgVariance = object.get("oned_max_avg_variance").toString();
        if (!TextUtils.isEmpty(item_onedMaxAvgVariance))
            ScanConfigInfo.getInstance().setV2MaxAvgVariance(Integer.parseInt(item_onedMaxAvgVariance));

        String item_onedMaxInvidualVarianceStrict = object.get("oned_max_invidual_variance_strict").toString();
        if (!TextUtils.isEmpty(item_onedMaxInvidualVarianceStrict))
            ScanConfigInfo.getInstance().setV2MaxIndividualVarianceStrict(Integer.parseInt(item_onedMaxInvidualVarianceStrict));

        String item_onedMaxInvidualVarianceEasy = object.get("oned_max_invidual_variance_easy").toString();
        if (!TextUtils.isEmpty(item_onedMaxInvidualVarianceEasy))
            ScanConfigInfo.getInstance().setV2MaxIndividualVarianceEasy(Integer.parseInt(item_onedMaxInvidualVarianceEasy));

        String item_onedCode128OneByOneClassifyThV4 = object.get("oned_code128_one_by_one_classifyTh_v4").toString();
        if (!TextUtils.isEmpty(item_onedCode128OneByOneClassifyThV4))
            ScanConfigInfo.getInstance().setv4Code128OneByOneClassifyTh(Integer.parseInt(item_onedCode128OneByOneClassifyThV4));

        String item_onedCode128WholeClassifyThV4 = object.get("oned_code128_whole_classifyTh_v4").toString();
        if (!TextUtils.isEmpty(item_onedCode128WholeClassifyThV4))
            ScanConfigInfo.getInstance().setv4Code128WholeClassifyTh(Integer.parseInt(item_onedCode128WholeClassifyThV4));

        String item_onedEan13WholeClassifyThV4 = object.get("oned_ean13_whole_classifyTh_v4").toString();
        if (!TextUtils.isEmpty(item_onedEan13WholeClassifyThV4))
            ScanConfigInfo.getInstance().setv4Ean13ClassifyTh(Integer.parseInt(item_onedEan13WholeClassifyThV4));

        String item_debugLog = object.get("enable_debug_log").toString();
        if (!TextUtils.isEmpty(item_debugLog))
            ScanConfigInfo.getInstance().setdebugLog(Integer.parseInt(item_debugLog));

        String item_perfLog = object.get("enable_perf_log").toString();
        if (!TextUtils.isEmpty(item_perfLog))
            ScanConfigInfo.getInstance().setperfLog(Integer.parseInt(item_perfLog));

        String item_code128LenMinFilter = object.get("enable_oned_code128_len_min_filter").toString();
        if (!TextUtils.isEmpty(item_code128LenMinFilter))
            ScanConfigInfo.getInstance().setcode128LenMinFilter(Integer.parseInt(item_code128LenMinFilter));

        String item_onedResultForceVerify = object.get("enable_oned_result_force_verify").toString();
        if (!TextUtils.isEmpty(item_onedResultForceVerify))
            ScanConfigInfo.getInstance().setonedResultForceVerify(Integer.parseInt(item_onedResultForceVerify));

        String item_multiCode = object.get("enable_multi_code").toString();
        if (!TextUtils.isEmpty(item_multiCode))
            ScanConfigInfo.getInstance().setmultiCode(Integer.parseInt(item_multiCode));

        String item_twodDecodeUseOrgImg = object.get("enable_twod_decode_use_org_img").toString();
        if (!TextUtils.isEmpty(item_twodDecodeUseOrgImg))
            ScanConfigInfo.getInstance().settwodDecodeUseOrgImg(Integer.parseInt(item_twodDecodeUseOrgImg));

        String item_twodSoftwareMirror = object.get("enable_twod_software_mirror").toString();
        if (!TextUtils.isEmpty(item_twodSoftwareMirror))
            ScanConfigInfo.getInstance().settwodSoftwareMirror(Integer.parseInt(item_twodSoftwareMirror));

        String item_onedQc = object.get("enable_oned_qc").toString();
        if (!TextUtils.isEmpty(item_onedQc))
            ScanConfigInfo.getInstance().setonedQc(Integer.parseInt(item_onedQc));

        String item_cnnCode128Whole = object.get("enable_cnn_code128_whole").toString();
        if (!TextUtils.isEmpty(item_cnnCode128Whole))
            ScanConfigInfo.getInstance().setcnnCode128Whole(Integer.parseInt(item_cnnCode128Whole));

        String item_code128MinLimitLength = object.get("code128_min_limit_length").toString();
        if (!TextUtils.isEmpty(item_code128MinLimitLength))
            ScanConfigInfo.getInstance().setcode128MinLimit(Integer.parseInt(item_code128MinLimitLength));

        String item_onedFormat = object.get("oned_format").toString();
        if (!TextUtils.isEmpty(item_onedFormat))
            ScanConfigInfo.getInstance().setonedFormat(Integer.parseInt(item_onedFormat));

        String item_twodFormat = object.get("twod_format").toString();
        if (!TextUtils.isEmpty(item_twodFormat))
            ScanConfigInfo.getInstance().settwodFormat(Integer.parseInt(item_twodFormat));

        String item_onedTraditionalScanMaxTryRow = object.get("oned_traditional_scan_max_try_row").toString();
        if (!TextUtils.isEmpty(item_onedTraditionalScanMaxTryRow))
            ScanConfigInfo.getInstance().setonedTraditionalScanMaxTryRows(Integer.parseInt(item_onedTraditionalScanMaxTryRow));

        String item_onedCnnScanMaxTryRow = object.get("oned_cnn_scan_max_try_row").toString();
        if (!TextUtils.isEmpty(item_onedCnnScanMaxTryRow))
            ScanConfigInfo.getInstance().setonedCNNScanMaxTryRows(Integer.parseInt(item_onedCnnScanMaxTryRow));

        String item_onedCnnSegDefaultWidth = object.get("oned_cnn_seg_default_width").toString();
        if (!TextUtils.isEmpty(item_onedCnnSegDefaultWidth))
            ScanConfigInfo.getInstance().setonedCNNSegWidth(Integer.parseInt(item_onedCnnSegDefaultWidth));

        String item_onedCodeType = object.get("oned_decode_type").toString();
        if (!TextUtils.isEmpty(item_onedCodeType))
            ScanConfigInfo.getInstance().setonedDecodeType(Integer.parseInt(item_onedCodeType));

        String item_twodD = object.get("twod_detect_type").toString();
        if (!TextUtils.isEmpty(item_twodD))
            ScanConfigInfo.getInstance().settwodDetectType(Integer.parseInt(item_twodD));

        String item_singleScanlineRowsV2 = object.get("single_scanline_rows_v2").toString();
        if (!TextUtils.isEmpty(item_singleScanlineRowsV2))
            ScanConfigInfo.getInstance().setv2SingleScanlineRows(Integer.parseInt(item_singleScanlineRowsV2));

        String item_singleScanlineRowsV4 = object.get("single_scanline_rows_v4").toString();
        if (!TextUtils.isEmpty(item_singleScanlineRowsV4))
            ScanConfigInfo.getInstance().setv4SingleScanlineRows(Integer.parseInt(item_singleScanlineRowsV4));

        String item_multiSampleScanlineRowsV2 = object.get("multi_sample_scanline_rows_v2").toString();
        if (!TextUtils.isEmpty(item_multiSampleScanlineRowsV2))
            ScanConfigInfo.getInstance().setv2MultiSampleScanlineRows(Integer.parseInt(item_multiSampleScanlineRowsV2));

        String item_multiSampleScanlineRowsV4 = object.get("multi_sample_scanline_rows_v4").toString();
        if (!TextUtils.isEmpty(item_multiSampleScanlineRowsV4))
            ScanConfigInfo.getInstance().setv4MultiSampleScanlineRows(Integer.parseInt(item_multiSampleScanlineRowsV4));

        // This key is looked up as enalbe_multi_sample, exactly as written here.
        String item_multiSample = object.get("enalbe_multi_sample").toString();
        if (!TextUtils.isEmpty(item_multiSample))
            ScanConfigInfo.getInstance().setmultiSample(Integer.parseInt(item_multiSample));

        String item_multiScanlineMergeRows = object.get("multi_scanline_merge_rows").toString();
        if (!TextUtils.isEmpty(item_multiScanlineMergeRows))
            ScanConfigInfo.getInstance().setmultiScanlineMergeRows(Integer.parseInt(item_multiScanlineMergeRows));

        // This key is looked up as multi_scanline_merage_group, exactly as written here.
        String item_multiScanlineMergeGroup = object.get("multi_scanline_merage_group").toString();
        if (!TextUtils.isEmpty(item_multiScanlineMergeGroup))
            ScanConfigInfo.getInstance().setmultiScanlineMergeGroup(Integer.parseInt(item_multiScanlineMergeGroup));

        String item_enableMultiScanlineMerge = object.get("enable_multi_scanline_merge").toString();
        if (!TextUtils.isEmpty(item_enableMultiScanlineMerge))
            ScanConfigInfo.getInstance().setmultiScanlineMerge(Integer.parseInt(item_enableMultiScanlineMerge));

        String item_invertColorScanlineRows = object.get("invert_color_scanline_rows").toString();
        if (!TextUtils.isEmpty(item_invertColorScanlineRows))
            ScanConfigInfo.getInstance().setinvertColorScanlineRows(Integer.parseInt(item_invertColorScanlineRows));

        String item_invertColor = object.get("enable_invert_color").toString();
        if (!TextUtils.isEmpty(item_invertColor))
            ScanConfigInfo.getInstance().setinvert_color(Integer.parseInt(item_invertColor));

        String item_wrinkledDecodeV2 = object.get("enable_wrinkled_decode_v2").toString();
        if (!TextUtils.isEmpty(item_wrinkledDecodeV2))
            ScanConfigInfo.getInstance().setv2WrinkledDecode(Integer.parseInt(item_wrinkledDecodeV2));

        String item_wrinkledDecodeFrameGroupV2 = object.get("wrinkled_decode_frame_group_v2").toString();
        if (!TextUtils.isEmpty(item_wrinkledDecodeFrameGroupV2))
            ScanConfigInfo.getInstance().setv2WrinkledDecodeFrameGroup(Integer.parseInt(item_wrinkledDecodeFrameGroupV2));

        String item_wrinkledDecodeFrameCountV2 = object.get("wrinkled_decode_frame_count_v2").toString();
        if (!TextUtils.isEmpty(item_wrinkledDecodeFrameCountV2))
            ScanConfigInfo.getInstance().setv2WrinkledDecodeFrameCount(Integer.parseInt(item_wrinkledDecodeFrameCountV2));

        String item_enableWrinkledDecodeV4 = object.get("enable_wrinkled_decode_v4").toString();
        if (!TextUtils.isEmpty(item_enableWrinkledDecodeV4))
            ScanConfigInfo.getInstance().setv4WrinkledDecode(Integer.parseInt(item_enableWrinkledDecodeV4));

        String item_wrinkledDecodeFrameGroupV4 = object.get("wrinkled_decode_frame_group_v4").toString();
        if (!TextUtils.isEmpty(item_wrinkledDecodeFrameGroupV4))
            ScanConfigInfo.getInstance().setv4WrinkledDecodeFrameGroup(Integer.parseInt(item_wrinkledDecodeFrameGroupV4));

        String item_wrinkledDecodeFrameCountV4 = object.get("wrinkled_decode_frame_count_v4").toString();
        if (!TextUtils.isEmpty(item_wrinkledDecodeFrameCountV4))
            ScanConfigInfo.getInstance().setv4WrinkledDecodeFrameCount(Integer.parseInt(item_wrinkledDecodeFrameCountV4));

        String item_focalpointDecodeV2 = object.get("enable_focalpoint_decode_v2").toString();
        if (!TextUtils.isEmpty(item_focalpointDecodeV2))
            ScanConfigInfo.getInstance().setv2FocalpointDecode(Integer.parseInt(item_focalpointDecodeV2));

        String item_focalpointDecodeV4 = object.get("enable_focalpoint_decode_v4").toString();
        if (!TextUtils.isEmpty(item_focalpointDecodeV4))
            ScanConfigInfo.getInstance().setv4FocalpointDecode(Integer.parseInt(item_focalpointDecodeV4));

        // Last key read; a new setting needs both a block here and its key in the file, and its
        // value also counts toward the checksum.
        String item_useDecodeCombinV2 = object.get("use_decode_combin_v2").toString();
        if (!TextUtils.isEmpty(item_useDecodeCombinV2))
            ScanConfigInfo.getInstance().setv2UseDecodeCombin(Integer.parseInt(item_useDecodeCombinV2));

    }

    /**
     * Returns the shared ScanConfigInfo that fillScanConfig2JniVar writes into, not a copy.
     */
    public ScanConfigInfo getPrams() {
        return ScanConfigInfo.getInstance();
    }

    /**
     * Reports the last verification result without reading the file again.
     */
    public boolean getScanConfigFileVerify() {
        return isConfigVerified;
    }

    /**
     * Returns true only when scanConfig.json exists in the folder and its checksum matches; in
     * that case its values have been pushed into ScanConfigInfo. IOException comes from reading
     * the file and JSONException from parsing or from a missing key while filling.
     */
    public boolean parseParamFromLocalFile(Context ctx, String filePath) throws IOException, JSONException {
        boolean bRet = false;
        // An empty filePath keeps the folder stored by an earlier call, so a second call with an
        // empty string reloads from the same place.
        if (!filePath.isEmpty()) {
            mScanFilePath = filePath;
        }

        bRet = checkScanFilePathValid();
        // When no folder has ever been set, this returns false without changing isConfigVerified,
        // so a result from an earlier call still stands.
        if (!bRet) { return bRet; }

        File scanConf = new File(mScanFilePath, SCAN_CONFIG_FILE);
        if (scanConf.exists()) {
            // FileReader throws FileNotFoundException if the path exists but cannot be opened, for
            // example when it is a folder.
            FileReader reader = new FileReader(scanConf);
            BufferedReader br = new BufferedReader(reader);
            String line;
            StringBuilder sb = new StringBuilder();
            int i = 0;
            try {
                // At most 10000 lines are kept and each gets a newline appended; anything after
                // that is dropped, so a longer file is cut short and will usually fail to parse.
                while ((line = br.readLine()) != null && i < 10000) {
                    sb.append(line);
                    sb.append("\n");
                    i += 1;
                }
            } finally {
                // Closing the BufferedReader also closes the FileReader it wraps, even when a read
                // throws.
                br.close();
            }
            String content = sb.toString();

            new StringBuilder().append("Config Param : ").append(content);

            JSONObject object = new JSONObject(content);

            // The flag is set here, before filling, so if fillScanConfig2JniVar throws afterwards
            // the flag still reads true.
            scanConfigFileVerify(object);

            bRet = getScanConfigFileVerify();

            // A checksum mismatch leaves ScanConfigInfo untouched.
            if (bRet) {
                fillScanConfig2JniVar(object);
            }
        } else {
            // A missing file counts as not verified.
            setScanConfigFileVerify(false);
        }

        // Returns the flag rather than bRet, so both branches report through the same state.
        return getScanConfigFileVerify();
    }

    /**
     * Uses the same rule as calcConfigStringCheckSum: every non-empty value except checkSum is
     * parsed as int and summed, then compared with the checkSum value. Instead of returning the
     * sum it stores the outcome in isConfigVerified. The same NumberFormatException and
     * missing-checkSum cases apply.
     */
    public void scanConfigFileVerify(JSONObject object) throws JSONException {
        long clacCheckSum = 0;
        long fileCheckSum = 0;

        for (Iterator iterator = object.keys(); iterator.hasNext(); ) {
            String itemtKey = (String) iterator.next();
            String itemValue = object.get(itemtKey).toString();
            if ((!itemtKey.equals("checkSum")) && (!TextUtils.isEmpty(itemValue))) {
                int item = Integer.parseInt(itemValue);
                new StringBuilder().append(itemtKey).append(" : ").append(itemValue);
                clacCheckSum += item;
            }

            if ((itemtKey.equals("checkSum")) && (!TextUtils.isEmpty(itemValue))) {
                int item = Integer.parseInt(itemValue);
                new StringBuilder().append(itemtKey).append(" : ").append(itemValue);
                fileCheckSum = item;
            }

        }

        new StringBuilder().append("scanConfigFileVerify").append(" fileCheckSum : ").append(fileCheckSum).append(", clacCheckSum : ").append(clacCheckSum);

        // Example: {"oriWidth":1280,"oriHeight":720,"checkSum":2000} sums to 2000 and sets the
        // flag true; changing any one value without updating checkSum sets it false.
        if (clacCheckSum == fileCheckSum) {
            setScanConfigFileVerify(true);
        } else {
            setScanConfigFileVerify(false);
        }
    }

    /**
     * Writes content as given, with no JSON or checksum check, so a later parseParamFromLocalFile
     * decides whether it is accepted. ctx is not used.
     */
    public void writeScanConfigToFile(Context ctx, String content) throws IOException {
        // Returns silently when no folder is set, so nothing is written unless
        // parseParamFromLocalFile was called earlier with a non-empty path.
        if (!checkScanFilePathValid()) return;

        File scanConf = new File(mScanFilePath, SCAN_CONFIG_FILE);

        // FileWriter creates the file if needed and replaces any earlier content rather than
        // appending.
        FileWriter writer = new FileWriter(scanConf);
        BufferedWriter bw = new BufferedWriter(writer);
        try {
            bw.write(content);
        } finally {
            bw.close();
        }
    }

    /**
     * Returns the constant key "ScanAlgConfig"; this class does not use it itself.
     */
    public String getConfigKey() {
        return CONTENT_CONFIG_KEY;
    }
}
