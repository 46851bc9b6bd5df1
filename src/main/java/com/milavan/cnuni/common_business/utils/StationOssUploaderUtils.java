/*
 * Builds path and name metadata for uploads and hands files to the shared AusUploadSdk instance
 * asynchronously, with results reported through the given UploadListener. Three of the four
 * methods build the path from the station id held by StationAndDeviceInfoUtils, so a missing
 * station puts "-1" in the path. Only the "path" and "name" keys are sent as custom variables.
 */
package com.milavan.cnuni.common_business.utils;

import com.milavan.cnuni.common_business.constants.AppConstants;
import com.milavan.cnuni.common_business.upload.AusUploadSdk;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import tb.UploadListener;

public class StationOssUploaderUtils {

    /**
     * For prefix "img/", station "12" and postfix ".jpg", the path is "img/12/" followed by
     * today's date in yyyy-MM-dd form. The name is the current millisecond count plus ".jpg", and
     * the two currentTimeMillis reads may differ.
     */
    public static void upload(String filePath, String pathPrefix, String fileNamePostfix, UploadListener uploadListener) {
        Map<String,String> customVars = new HashMap<>();
        customVars.put("path",pathPrefix + StationAndDeviceInfoUtils.getInstance().getStationId()
                + "/" + DateUtils.getDate2Str("yyyy-MM-dd", new Date(System.currentTimeMillis())));
        customVars.put("name",System.currentTimeMillis() + fileNamePostfix);
        AusUploadSdk.getInstance().uploadAsync(AppConstants.STATION_MOBILE_OSS_BIZ_CODE, filePath, customVars, uploadListener);
    }

    /**
     * Uses path and fileName exactly as given, together with the fixed business code from
     * AppConstants.
     */
    public static void uploadFile(String filePath, String path, String fileName, UploadListener uploadListener){
        Map<String,String> customVars = new HashMap<>();
        customVars.put("path", path);
        customVars.put("name", fileName);
        AusUploadSdk.getInstance().uploadAsync(AppConstants.STATION_MOBILE_OSS_BIZ_CODE, filePath, customVars, uploadListener);
    }

    /**
     * Same path and name layout as the four-argument upload, but with a business code the caller
     * chooses.
     */
    public static void upload(String filePath,String bizCode, String pathPrefix, String fileNamePostfix, UploadListener uploadListener) {
        Map<String,String> customVars = new HashMap<>();
        customVars.put("path",pathPrefix + StationAndDeviceInfoUtils.getInstance().getStationId()
                + "/" + DateUtils.getDate2Str("yyyy-MM-dd", new Date(System.currentTimeMillis())));
        customVars.put("name",System.currentTimeMillis() + fileNamePostfix);
        AusUploadSdk.getInstance().uploadAsync(bizCode, filePath, customVars, uploadListener);
    }

    /**
     * Places trace files under "trace/<date>/<station>" and names them after the device token. A
     * second upload from the same device on the same day and station therefore reuses the same
     * name.
     */
    public static void uploadFile(String fileToUpload, UploadListener uploadListener) {
        String station = StationAndDeviceInfoUtils.getInstance().getStationId() != null ?
                StationAndDeviceInfoUtils.getInstance().getStationId() : "-1";
        String dir = "trace/" + DateUtils.getDate2ymdStr(new Date()) + "/" + station;
        String name = "trace_"+StationAndDeviceInfoUtils.getDeviceToken()+".txt";
        Map<String,String> customVars = new HashMap<>();
        customVars.put("path", dir);
        customVars.put("name", name);
        AusUploadSdk.getInstance().uploadAsync("station_oss", fileToUpload, customVars, uploadListener);
    }
}
