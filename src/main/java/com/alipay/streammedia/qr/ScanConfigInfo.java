/*
 * Holds one shared set of integer tuning values for image sizes, camera exposure, and 1D and 2D
 * code detection and decoding, and turns them into a JSON string. getInstance creates the shared
 * object on its first call and returns it on later calls. Callers fill it through setters and read
 * values back through getters. getConfigString packs the current values into a JSONObject and
 * returns its text. Every field starts at -1 and no method checks or clamps a value, so whatever a
 * setter receives is exactly what the getter and the JSON text report.
 */
package com.alipay.streammedia.qr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no explicit constructor, so the implicit public one lets code build separate instances with
 * new. Those instances are independent of the shared one that getInstance hands out and start with
 * every field at -1.
 */
public class ScanConfigInfo {
	
	/**
	 * Shared instance returned by getInstance; it stays null until the first call to that method.
	 */
	private static  ScanConfigInfo mConfigInfo;
	
	/**
	 * Every int field below starts at -1. No code here swaps -1 for another default, so a value
	 * whose setter is never called reads back as -1 from its getter. It also appears as -1 in the
	 * string from getConfigString.
	 */
	private int global_filter_qrcode_length = -1;
	
	/**
	 * Three width and height pairs. Their accessors use "Res" names: getOriResWidth reads
	 * oriWidth, getIdenResHeight reads idenHeight, and getDetectResWidth reads detectWidth.
	 */
	private int oriWidth = -1;
	private int oriHeight = -1;
	private int idenWidth = -1;
	private int idenHeight = -1;
	private int detectWidth = -1;
	private int detectHeight = -1;
	private int fov = -1;
	/**
	 * Exposure values are plain ints with no range. setExposureMode(0) stores 0 and
	 * setFixedExpModeISO(-5) stores -5 unchanged.
	 */
	private int exposureMode = -1;
	private int fixedExpModeExpTime = -1;
 	private int fixedExpModeISO = -1;
	
	/**
	 * Fields with the oned_ prefix are reached through methods that drop it. For example, getScale
	 * reads oned_scale, getEpsDist reads oned_eps_dist, getMaxBarDist reads oned_max_bar_dist and
	 * getQcMode reads oned_qc_mode.
	 */
	private int oned_scale = -1;
	private int oned_max_bar_dist = -1;
	private int oned_eps_dist = -1;
	private int oned_get_lines_step = -1;
	private int oned_lsd_detect_bright_th = -1;
	private int oned_lsd_detect_bright_info_count = -1;
	private int oned_score_max_v2 = -1;
	private int oned_item_th_v2 = -1;
	private int oned_accept_th_v2 = -1;
	private int oned_score_max_v4 = -1;
	private int oned_item_th_v4 = -1;
	private int oned_accept_th_v4 = -1;
	private int oned_score_len = -1;
	private int oned_qc_mode = -1;
	private int oned_qc_scanline_count_v2 = -1;
	private int oned_qc_scanline_count_v4 = -1;
	private int enable_oned_single_wrinked_mixed = -1;
	/**
	 * These three variance fields carry no version suffix, yet their only accessors are named V2,
	 * such as getV2MaxAvgVariance and setV2MaxIndividualVarianceStrict.
	 */
	private int oned_max_avg_variance = -1;
	private int oned_max_invidual_variance_strict = -1;
	private int oned_max_invidual_variance_easy = -1;
	private int oned_code128_one_by_one_classifyTh_v4 = -1;
	private int oned_code128_whole_classifyTh_v4 = -1;
	private int oned_ean13_whole_classifyTh_v4 = -1;

	/**
	 * The enable_ values are stored as ints rather than booleans. Nothing here limits them to 0
	 * and 1, so any int passed to their setters is kept and serialized.
	 */
	private int enable_debug_log = -1;
	private int enable_perf_log = -1;
	private int enable_oned_code128_len_min_filter = -1;
	private int enable_oned_result_force_verify = -1;
	private int enable_multi_code = -1;
	private int enable_twod_decode_use_org_img = -1;
	private int enable_twod_software_mirror = -1;
	private int enable_oned_qc = -1;
	private int enable_cnn_code128_whole = -1;
	private int code128_min_limit_length = -1;
	private int oned_format = -1;
	
	private int twod_format = -1;
	
	private int oned_traditional_scan_max_try_row = -1;
	private int oned_cnn_scan_max_try_row = -1;
	private int oned_cnn_seg_default_width = -1;
	private int oned_decode_type = -1;
	private int twod_detect_type = -1;

	private int single_scanline_rows_v2 = -1;
	private int single_scanline_rows_v4 = -1;
	
	private int multi_sample_scanline_rows_v2 = -1;
	private int multi_sample_scanline_rows_v4 = -1;

	/**
	 * Read and written only through getmultiSample and setmultiSample. The JSON key uses this
	 * exact field spelling.
	 */
	private int enalbe_multi_sample = -1;

	private int multi_scanline_merge_rows = -1;
	/**
	 * Read and written through getmultiScanlineMergeGroup and setmultiScanlineMergeGroup. The JSON
	 * key keeps the field's own spelling, not the method's.
	 */
	private int multi_scanline_merage_group = -1;
	private int enable_multi_scanline_merge = -1;

	private int invert_color_scanline_rows = -1;
	private int enable_invert_color = -1;
 
	private int enable_wrinkled_decode_v2 = -1;
	private int wrinkled_decode_frame_group_v2 = -1;
	private int wrinkled_decode_frame_count_v2 = -1;
	
	private int enable_wrinkled_decode_v4 = -1;
	private int wrinkled_decode_frame_group_v4 = -1;
	private int wrinkled_decode_frame_count_v4 = -1;

	private int enable_focalpoint_decode_v2 = -1;
	private int enable_focalpoint_decode_v4 = -1;

	/**
	 * The getter for this field is getV2UseDecodeCombin with a capital V, while its setter is
	 * setv2UseDecodeCombin with a lowercase v.
	 */
	private int use_decode_combin_v2 = -1;
	
	/**
	 * Lazily creates the shared instance. The first call builds it with all fields at -1, and
	 * later calls return that same object. Values set through it are therefore seen by every
	 * caller that uses getInstance.
	 */
	public static ScanConfigInfo getInstance() {
		// A null field means no earlier call has created the instance yet.
		if (mConfigInfo == null) {
			mConfigInfo = new ScanConfigInfo();
		}
		return mConfigInfo;
	}
	
	/**
	 * Builds a fresh JSONObject on every call from the values held at that moment and returns its
	 * text. Later setter calls do not change a string that was already returned. The JSONException
	 * in the signature comes from org.json's put methods.
	 */
	public String getConfigString() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		
		// Each key is spelled exactly as its field, not as its getter. A reader of this string
		// therefore sees names such as "oned_scale" rather than "scale". Renaming a key changes
		// what a consumer finds, even if the field and methods stay the same.
		jsonObject.put("global_filter_qrcode_length", global_filter_qrcode_length);
		// Since every field starts at -1, a freshly created object produces an entry of -1 for
		// each key written here.
		jsonObject.put("oriWidth", oriWidth);
		jsonObject.put("oriHeight", oriHeight);
		jsonObject.put("idenWidth", idenWidth);
		jsonObject.put("idenHeight", idenHeight);
		jsonObject.put("detectWidth", detectWidth);
		jsonObject.put("detectHeight", detectHeight);
		jsonObject.put("fov", fov);
		jsonObject.put("exposureMode", exposureMode);
		jsonObject.put("fixedExpModeExpTime", fixedExpModeExpTime);
		jsonObject.put("fixedExpModeISO", fixedExpModeISO);
		jsonObject.put("oned_scale", oned_scale);
		jsonObject.put("oned_max_bar_dist", oned_max_bar_dist);
		jsonObject.put("oned_eps_dist", oned_eps_dist);
		jsonObject.put("oned_get_lines_step", oned_get_lines_step);
		jsonObject.put("oned_lsd_detect_bright_th", oned_lsd_detect_bright_th);
		jsonObject.put(
				"oned_lsd_detect_bright_info_count",
				oned_lsd_detect_bright_info_count);
		jsonObject.put("oned_score_max_v2", oned_score_max_v2);
		jsonObject.put("oned_item_th_v2", oned_item_th_v2);
		jsonObject.put("oned_score_max_v2", oned_score_max_v2);
		jsonObject.put("oned_accept_th_v2", oned_accept_th_v2);
		jsonObject.put("oned_score_max_v4", oned_score_max_v4);
		jsonObject.put("oned_item_th_v4", oned_item_th_v4);
		jsonObject.put("oned_accept_th_v4", oned_accept_th_v4);
		jsonObject.put("oned_score_len", oned_score_len);
		jsonObject.put("oned_qc_mode", oned_qc_mode);
		jsonObject.put("oned_qc_scanline_count_v2", oned_qc_scanline_count_v2);
		jsonObject.put("oned_qc_scanline_count_v4", oned_qc_scanline_count_v4);
		jsonObject.put("enable_oned_single_wrinked_mixed", enable_oned_single_wrinked_mixed);
		jsonObject.put("oned_max_avg_variance", oned_max_avg_variance);
		jsonObject.put(
				"oned_max_invidual_variance_strict",
				oned_max_invidual_variance_strict);
		jsonObject.put(
				"oned_max_invidual_variance_easy",
				oned_max_invidual_variance_easy);
		jsonObject.put(
				"oned_code128_one_by_one_classifyTh_v4",
				oned_code128_one_by_one_classifyTh_v4);
		jsonObject.put(
				"oned_code128_whole_classifyTh_v4",
				oned_code128_whole_classifyTh_v4);
		jsonObject.put(
				"oned_ean13_whole_classifyTh_v4",
				oned_ean13_whole_classifyTh_v4);

		// Flag values go into the JSON as ints, the same as the thresholds. An enabled flag set to
		// 1 appears as 1, not as true.
		jsonObject.put("enable_debug_log", enable_debug_log);
		jsonObject.put("enable_perf_log", enable_perf_log);
		jsonObject.put(
				"enable_oned_code128_len_min_filter",
				enable_oned_code128_len_min_filter);
		jsonObject.put(
				"enable_oned_result_force_verify", 
				enable_oned_result_force_verify);
		jsonObject.put("enable_multi_code", enable_multi_code);
		jsonObject.put(
				"enable_twod_decode_use_org_img", 
				enable_twod_decode_use_org_img);
		jsonObject.put("enable_twod_software_mirror", enable_twod_software_mirror);
		jsonObject.put("enable_oned_qc", enable_oned_qc);
		jsonObject.put("enable_cnn_code128_whole", enable_cnn_code128_whole);
		jsonObject.put("code128_min_limit_length", code128_min_limit_length);
		jsonObject.put("oned_format", oned_format);
		jsonObject.put("twod_format", twod_format);
		
		// Row-count and decode or detect type values are written as they were set. There is no
		// check against the image heights stored above.
		jsonObject.put(
				"oned_traditional_scan_max_try_row", 
				oned_traditional_scan_max_try_row);
		jsonObject.put("oned_cnn_scan_max_try_row", oned_cnn_scan_max_try_row);
		jsonObject.put("oned_cnn_seg_default_width", oned_cnn_seg_default_width);
		jsonObject.put("oned_decode_type", oned_decode_type);
		jsonObject.put("twod_detect_type", twod_detect_type);

		jsonObject.put("single_scanline_rows_v2", single_scanline_rows_v2);
		jsonObject.put("single_scanline_rows_v4", single_scanline_rows_v4);

		jsonObject.put("multi_sample_scanline_rows_v2", multi_sample_scanline_rows_v2);
		jsonObject.put("multi_sample_scanline_rows_v4", multi_sample_scanline_rows_v4);

		// The key is "enalbe_multi_sample", matching the field's spelling rather than the
		// getmultiSample method name.
		jsonObject.put("enalbe_multi_sample", enalbe_multi_sample);

		jsonObject.put("multi_scanline_merge_rows", multi_scanline_merge_rows);
		jsonObject.put("multi_scanline_merage_group", multi_scanline_merage_group);
		jsonObject.put("enable_multi_scanline_merge", enable_multi_scanline_merge);

		jsonObject.put("invert_color_scanline_rows", invert_color_scanline_rows);
		jsonObject.put("enable_invert_color", enable_invert_color);

		// The v2 and v4 wrinkled-decode keys are written as two parallel triples: the enable flag,
		// then the frame group, then the frame count.
		jsonObject.put("enable_wrinkled_decode_v2", enable_wrinkled_decode_v2);
		jsonObject.put("wrinkled_decode_frame_group_v2", wrinkled_decode_frame_group_v2);
		jsonObject.put("wrinkled_decode_frame_count_v2", wrinkled_decode_frame_count_v2);
		jsonObject.put("enable_wrinkled_decode_v4", enable_wrinkled_decode_v4);
		jsonObject.put("wrinkled_decode_frame_group_v4", wrinkled_decode_frame_group_v4);
		jsonObject.put("wrinkled_decode_frame_count_v4", wrinkled_decode_frame_count_v4);

		jsonObject.put("enable_focalpoint_decode_v2", enable_focalpoint_decode_v2);
		jsonObject.put("enable_focalpoint_decode_v4", enable_focalpoint_decode_v4);

		jsonObject.put("use_decode_combin_v2", use_decode_combin_v2);

		// JSONObject.toString with no indent argument returns compact text with no added
		// whitespace between entries.
		return jsonObject.toString();
	}
	
	/**
	 * Each getter returns its field as stored. The value is -1 if its setter was never called, or
	 * whatever the last setter call passed.
	 */
	public int getDetectResHeight() {
		return detectHeight;
	}

	public int getDetectResWidth()  {
		return detectWidth;
	}

	public int getEpsDist() {
		return oned_eps_dist;
	}

	public int getExposureMode() {
		return exposureMode;
	}

	public int getFixedExpModeExpTime() {
		return fixedExpModeExpTime;
	}

	public int getFixedExpModeISO() {
		return fixedExpModeISO;
	}
	
	public int getFov() {
		return fov;
	}

	/**
	 * getGetLinesStep reads oned_get_lines_step; the doubled "Get" comes from the value's name,
	 * not from extra work.
	 */
	public int getGetLinesStep() {
		return oned_get_lines_step;
	}

	/**
	 * Unlike most getters here, this one keeps the field's underscore spelling in its name.
	 */
	public int getGlobal_filter_qrcode_length() {
		return global_filter_qrcode_length;
	}

	public int getIdenResHeight() {
		return idenHeight;
	}

	public int getIdenResWidth() {
		return idenWidth;
	}

	public int getMaxBarDist() {
		return oned_max_bar_dist;
	}

	public int getOned_lsd_detect_bright_info_count() {
		return oned_lsd_detect_bright_info_count;
	}

	public int getOned_lsd_detect_bright_th() {
		return oned_lsd_detect_bright_th;
	}

	public int getOriResHeight() {
		return oriHeight;
	}

	public int getOriResWidth() {
		return oriWidth;
	}
	
	/**
	 * Reads oned_qc_mode. The separate on/off value enable_oned_qc is read by getonedQc.
	 */
	public int getQcMode() {
		return oned_qc_mode;
	}
	
	public int getScale() {
		return oned_scale;
	}
	
	
	public int getScoreLen() {
		return oned_score_len;
	}
	
	/**
	 * Reads enable_oned_single_wrinked_mixed.
	 */
	public int getSingleWrinkledMixed() {
		return enable_oned_single_wrinked_mixed;
	}

	/**
	 * The V2 getters read the fields with a _v2 suffix, except the three variance getters, which
	 * read unsuffixed oned_ fields.
	 */
	public int getV2AcceptTh() {
		return oned_accept_th_v2;
	}

	public int getV2ItemTh() {
		return oned_item_th_v2;
	}
	
	public int getV2MaxAvgVariance() {
		return oned_max_avg_variance;
	}
	
	public int getV2MaxIndividualVarianceEasy() {
		return oned_max_invidual_variance_easy;
	}
	
	public int getV2MaxIndividualVarianceStrict() {
		return oned_max_invidual_variance_strict;
	}

	public int getV2QcScanlineCount() {
		return oned_qc_scanline_count_v2;
	}
	
	public int getV2ScoreMax() {
		return oned_score_max_v2;
	}
	
	/**
	 * Pairs with setv2UseDecodeCombin, whose lowercase v differs from this getter's name.
	 */
	public int getV2UseDecodeCombin() {
		return use_decode_combin_v2;
	}
	
	/**
	 * The V4 getters mirror the V2 ones and read the _v4 fields.
	 */
	public int getV4AcceptTh() {
		return oned_accept_th_v4;
	}
	
	public int getV4ItemTh() {
		return oned_item_th_v4;
	}

	public int getV4QcScanlineCount() {
		return oned_qc_scanline_count_v4;
	}
	
	public int getV4ScoreMax() {
		return oned_score_max_v4;
	}

	/**
	 * From here the getter names start lowercase after "get". Several also differ from their
	 * field: getcnnCode128Whole reads enable_cnn_code128_whole and getcode128MinLimit reads
	 * code128_min_limit_length.
	 */
	public int getcnnCode128Whole() {
		return enable_cnn_code128_whole;
	}

	public int getcode128LenMinFilter() {
		return enable_oned_code128_len_min_filter;
	}

	public int getcode128MinLimit() {
		return code128_min_limit_length;
	}
	
	public int getdebugLog() {
		return enable_debug_log;
	}

	public int getinvertColorScanlineRows() {
		return invert_color_scanline_rows;
	}

	/**
	 * getinvert_color reads the enable flag, while getinvertColorScanlineRows reads the row count.
	 */
	public int getinvert_color() {
		return enable_invert_color;
	}

	public int getmultiCode() {
		return enable_multi_code;
	}
	
	/**
	 * Reads enalbe_multi_sample.
	 */
	public int getmultiSample() {
		return enalbe_multi_sample;
	}

	public int getmultiScanlineMerge() {
		return enable_multi_scanline_merge;
	}

	/**
	 * Reads multi_scanline_merage_group.
	 */
	public int getmultiScanlineMergeGroup() {
		return multi_scanline_merage_group;
	}

	public int getmultiScanlineMergeRows() {
		return multi_scanline_merge_rows;
	}

	/**
	 * Both max-try-row getters read fields named in the singular "row", though the method names
	 * say "Rows".
	 */
	public int getonedCNNScanMaxTryRows() {
		return oned_cnn_scan_max_try_row;
	}
	
	public int getonedCNNSegWidth() {
		return oned_cnn_seg_default_width;
	}
	
	public int getonedDecodeType() {
		return oned_decode_type;
	}
	
	public int getonedFormat() {
		return oned_format;
	}
	
	public int getonedQc() {
		return enable_oned_qc;
	}
	
	public int getonedResultForceVerify() {
		return enable_oned_result_force_verify;
	}

	public int getonedTraditionalScanMaxTryRows() {
		return oned_traditional_scan_max_try_row;
	}
	
	public int getperfLog() {
		return enable_perf_log;
	}
	
	public int gettwodDecodeUseOrgImg() {
		return enable_twod_decode_use_org_img;
	}
	
	public int gettwodDetectType() {
		return twod_detect_type;
	}
	
	public int gettwodFormat() {
		return twod_format;
	}

	public int gettwodSoftwareMirror() {
		return enable_twod_software_mirror;
	}

	/**
	 * The v2 and v4 getters read the matching _v2 and _v4 fields. The two versions are kept apart,
	 * so setting one never changes the other.
	 */
	public int getv2FocalpointDecode() {
		return enable_focalpoint_decode_v2;
	}

	public int getv2MultiSampleScanlineRows() {
		return multi_sample_scanline_rows_v2;
	}

	public int getv2SingleScanlineRows() {
		return single_scanline_rows_v2;
	}

	public int getv2WrinkledDecode() {
		return enable_wrinkled_decode_v2;
	}

	public int getv2WrinkledDecodeFrameCount() {
		return wrinkled_decode_frame_count_v2;
	}

	public int getv2WrinkledDecodeFrameGroup() {
		return wrinkled_decode_frame_group_v2;
	}

	/**
	 * The v4 classify thresholds. getv4Ean13ClassifyTh reads oned_ean13_whole_classifyTh_v4, even
	 * though its name has no "Whole".
	 */
	public int getv4Code128OneByOneClassifyTh() {
		return oned_code128_one_by_one_classifyTh_v4;
	}

	public int getv4Code128WholeClassifyTh() {
		return oned_code128_whole_classifyTh_v4;
	}

	public int getv4Ean13ClassifyTh() {
		return oned_ean13_whole_classifyTh_v4;
	}

	public int getv4FocalpointDecode() {
		return enable_focalpoint_decode_v4;
	}

	public int getv4MultiSampleScanlineRows() {
		return multi_sample_scanline_rows_v4;
	}

	public int getv4SingleScanlineRows() {
		return single_scanline_rows_v4;
	}

	/**
	 * The wrinkled-decode getters for v4 follow the same order as the v2 ones.
	 */
	public int getv4WrinkledDecode() {
		return enable_wrinkled_decode_v4;
	}

	public int getv4WrinkledDecodeFrameCount() {
		return wrinkled_decode_frame_count_v4;
	}

	public int getv4WrinkledDecodeFrameGroup() {
		return wrinkled_decode_frame_group_v4;
	}

	/**
	 * Each setter only overwrites its own field, with no validation. Zero and negative numbers are
	 * kept as given, and passing -1 puts a field back to its initial value.
	 */
	public void setDetectResHeight(int detectResHeight) {
		detectHeight = detectResHeight;
	}

	public void setDetectResWidth(int detectResWidth) {
		detectWidth = detectResWidth;
	}

	public void setEpsDist(int epsDist) {
		oned_eps_dist = epsDist;
	}

	public void setExposureMode(int exposureMode) {
		this.exposureMode = exposureMode;
	}

	public void setFixedExpModeExpTime(int fixedExpModeExpTime) {
		this.fixedExpModeExpTime = fixedExpModeExpTime;
	}

	public void setFixedExpModeISO(int fixedExpModeISO) {
		this.fixedExpModeISO = fixedExpModeISO;
	}

	public void setFov(int fov) {
		this.fov = fov;
	}

	/**
	 * Writes oned_get_lines_step, which getGetLinesStep reads back.
	 */
	public void setGetLinesStep(int getLinesStep) {
		oned_get_lines_step = getLinesStep;
	}

	public void setGlobal_filter_qrcode_length(int global_filter_qrcode_length) {
		this.global_filter_qrcode_length = global_filter_qrcode_length;
	}

	public void setIdenResHeight(int idenResHeight) {
		idenHeight = idenResHeight;
	}

	public void setIdenResWidth(int idenResWidth) {
		idenWidth = idenResWidth;
	}


	/**
	 * Writes oned_max_bar_dist, which getMaxBarDist returns.
	 */
	public void setMaxBarDist(int maxBarDist) {
		this.oned_max_bar_dist = maxBarDist;
	}
	

	public void setOned_lsd_detect_bright_info_count(
			int oned_lsd_detect_bright_info_count) {
		this.oned_lsd_detect_bright_info_count = oned_lsd_detect_bright_info_count;
	}

	public void setOned_lsd_detect_bright_th(int oned_lsd_detect_bright_th) {
		this.oned_lsd_detect_bright_th = oned_lsd_detect_bright_th;
	}

	public void setOriResHeight(int oriResHeight) {
		oriHeight = oriResHeight;
	}

	public void setOriResWidth(int oriResWidth) {
		oriWidth = oriResWidth;
	}
	
	
	/**
	 * Sets oned_qc_mode only. Turning the 1D quality check on or off is done separately through
	 * setonedQc.
	 */
	public void setQcMode(int qcMode) {
		this.oned_qc_mode = qcMode;
	}
	
	public void setScale(int oned_scale) {
		this.oned_scale = oned_scale;
	}
	
	

	public void setScoreLen(int oned_score_len) {
		this.oned_score_len = oned_score_len;
	}

	public void setSingleWrinkledMixed(int enable_oned_single_wrinked_mixed) {
		this.enable_oned_single_wrinked_mixed = enable_oned_single_wrinked_mixed;
	}


	/**
	 * The V2 and V4 score setters write only their own version's field. setV2AcceptTh(5) leaves
	 * oned_accept_th_v4 unchanged.
	 */
	public void setV2AcceptTh(int score_accept_th) {
		this.oned_accept_th_v2 = score_accept_th;
	}

	public void setV2ItemTh(int score_item_th) {
		this.oned_item_th_v2 = score_item_th;
	}
	
	/**
	 * The three variance setters are the only writers of their unsuffixed fields. They are named
	 * V2 to match their getters.
	 */
	public void setV2MaxAvgVariance(int oned_max_avg_variance) {
		this.oned_max_avg_variance = oned_max_avg_variance;
	}
	public void setV2MaxIndividualVarianceEasy(int oned_max_invidual_variance_easy) {
		this.oned_max_invidual_variance_easy = oned_max_invidual_variance_easy;
	}

	public void setV2MaxIndividualVarianceStrict(int oned_max_invidual_variance_strict) {
		this.oned_max_invidual_variance_strict = oned_max_invidual_variance_strict;
	}

	public void setV2QcScanlineCount(int oned_qc_scanline_count) {
		this.oned_qc_scanline_count_v2 = oned_qc_scanline_count;
	}
	
	public void setV2ScoreMax(int score_max) {
		this.oned_score_max_v2 = score_max;
	}
	
	public void setV4AcceptTh(int score_accept_th) {
		this.oned_accept_th_v4 = score_accept_th;
	}

	public void setV4ItemTh(int score_item_th) {
		this.oned_item_th_v4 = score_item_th;
	}

	public void setV4QcScanlineCount(int oned_qc_scanline_count) {
		this.oned_qc_scanline_count_v4 = oned_qc_scanline_count;
	}
	
	public void setV4ScoreMax(int score_max) {
		this.oned_score_max_v4 = score_max;
	}

	/**
	 * The lowercase setters mirror the lowercase getters and write the same fields.
	 * setcnnCode128Whole, for example, writes enable_cnn_code128_whole.
	 */
	public void setcnnCode128Whole(int enable_code128_whole) {
		this.enable_cnn_code128_whole = enable_code128_whole;
	}

	public void setcode128LenMinFilter(int enable_code128_len_min_filter) {
		this.enable_oned_code128_len_min_filter = enable_code128_len_min_filter;
	}

	public void setcode128MinLimit(int code128_min_length) {
		this.code128_min_limit_length = code128_min_length;
	}

	public void setdebugLog(int enable_debug_log) {
		this.enable_debug_log = enable_debug_log;
	}

	public void setinvertColorScanlineRows(int invert_color_scanline_rows) {
		this.invert_color_scanline_rows = invert_color_scanline_rows;
	}

	public void setinvert_color(int enable_invert_color) {
		this.enable_invert_color = enable_invert_color;
	}

	public void setmultiCode(int enable_multi_code) {
		this.enable_multi_code = enable_multi_code;
	}
	/**
	 * Writes enalbe_multi_sample.
	 */
	public void setmultiSample(int multi_sample) {
		this.enalbe_multi_sample = multi_sample;
	}

	public void setmultiScanlineMerge(int enable_multi_scanline_merge) {
		this.enable_multi_scanline_merge = enable_multi_scanline_merge;
	}

	/**
	 * Writes multi_scanline_merage_group. The parameter name is spelled differently from the
	 * field.
	 */
	public void setmultiScanlineMergeGroup(int multi_scanline_merge_group) {
		this.multi_scanline_merage_group = multi_scanline_merge_group;
	}

	public void setmultiScanlineMergeRows(int multi_scanline_merge_rows) {
		this.multi_scanline_merge_rows = multi_scanline_merge_rows;
	}

	/**
	 * Writes oned_cnn_scan_max_try_row. Its traditional counterpart is set by
	 * setonedTraditionalScanMaxTryRows.
	 */
	public void setonedCNNScanMaxTryRows(int oned_cnn_scan_max_try_rows) {
		this.oned_cnn_scan_max_try_row = oned_cnn_scan_max_try_rows;
	}	
	
	
	public void setonedCNNSegWidth(int oned_cnn_seg_default_width) {
		this.oned_cnn_seg_default_width = oned_cnn_seg_default_width;
	}	
	
	/**
	 * Sets the 1D decode type. The 2D detect type has its own field, set through
	 * settwodDetectType.
	 */
	public void setonedDecodeType(int decode_type) {
		this.oned_decode_type = decode_type;
	}
	
	public void setonedFormat(int oned_format) {
		this.oned_format = oned_format;
	}
	
	public void setonedQc(int enable_qc) {
		this.enable_oned_qc = enable_qc;
	}
	
	public void setonedResultForceVerify(int oned_result_forceVerify) {
		this.enable_oned_result_force_verify = oned_result_forceVerify;
	}
	
	public void setonedTraditionalScanMaxTryRows(int oned_traditional_scan_max_try_rows) {
		this.oned_traditional_scan_max_try_row = oned_traditional_scan_max_try_rows;
	}

	public void setperfLog(int enable_log) {
		this.enable_perf_log = enable_log;
	}
	
	public void settwodDecodeUseOrgImg(int twod_decoder_use_org_img) {
		this.enable_twod_decode_use_org_img = twod_decoder_use_org_img;
	}
	
	public void settwodDetectType(int detect_type) {
		this.twod_detect_type = detect_type;
	}

	public void settwodFormat(int twod_format) {
		this.twod_format = twod_format;
	}

	public void settwodSoftwareMirror(int enable_software_mirror) {
		this.enable_twod_software_mirror = enable_software_mirror;
	}

	public void setv2FocalpointDecode(int enable_focalpoint_decode) {
		this.enable_focalpoint_decode_v2 = enable_focalpoint_decode;
	}

	public void setv2MultiSampleScanlineRows(int multi_sample_scanline_rows) {
		this.multi_sample_scanline_rows_v2 = multi_sample_scanline_rows;
	}

	public void setv2SingleScanlineRows(int single_scanline_rows) {
		this.single_scanline_rows_v2 = single_scanline_rows;
	}

	/**
	 * Lowercase v here, capital V in the matching getter getV2UseDecodeCombin.
	 */
	public void setv2UseDecodeCombin(int use_decode_combin) {
		this.use_decode_combin_v2 = use_decode_combin;
	}

	public void setv2WrinkledDecode(int enable_wrinkled_decode) {
		this.enable_wrinkled_decode_v2 = enable_wrinkled_decode;
	}

	public void setv2WrinkledDecodeFrameCount(int wrinkled_decode_frame_count) {
		this.wrinkled_decode_frame_count_v2 = wrinkled_decode_frame_count;
	}

	public void setv2WrinkledDecodeFrameGroup(int wrinkled_decode_frame_group) {
		this.wrinkled_decode_frame_group_v2 = wrinkled_decode_frame_group;
	}

	/**
	 * The three v4 classify-threshold setters each write one field. setv4Ean13ClassifyTh writes
	 * oned_ean13_whole_classifyTh_v4.
	 */
	public void setv4Code128OneByOneClassifyTh(int classfiy_th) {
		this.oned_code128_one_by_one_classifyTh_v4 = classfiy_th;
	}

	public void setv4Code128WholeClassifyTh(int classfiy_th) {
		this.oned_code128_whole_classifyTh_v4 = classfiy_th;
	}

	public void setv4Ean13ClassifyTh(int classfiy_th) {
		this.oned_ean13_whole_classifyTh_v4 = classfiy_th;
	}

	/**
	 * The v4 setters below write only _v4 fields. They match the v2 setters above, which write
	 * only _v2 fields.
	 */
	public void setv4FocalpointDecode(int enable_focalpoint_decode) {
		this.enable_focalpoint_decode_v4 = enable_focalpoint_decode;
	}

	public void setv4MultiSampleScanlineRows(int multi_sample_scanline_rows) {
		this.multi_sample_scanline_rows_v4 = multi_sample_scanline_rows;
	}

	public void setv4SingleScanlineRows(int single_scanline_rows) {
		this.single_scanline_rows_v4 = single_scanline_rows;
	}

	public void setv4WrinkledDecode(int enable_wrinkled_decode) {
		this.enable_wrinkled_decode_v4 = enable_wrinkled_decode;
	}

	public void setv4WrinkledDecodeFrameCount(int wrinkled_decode_frame_count) {
		this.wrinkled_decode_frame_count_v4 = wrinkled_decode_frame_count;
	}

	/**
	 * Writes wrinkled_decode_frame_group_v4, which getConfigString emits under that same key.
	 */
	public void setv4WrinkledDecodeFrameGroup(int wrinkled_decode_frame_group) {
		this.wrinkled_decode_frame_group_v4 = wrinkled_decode_frame_group;
	}


	
}
