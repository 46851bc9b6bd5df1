/*
 * Static helpers for the extra headers that RequestInitializer adds to Mtop requests. setHeader
 * writes the login type and, when they have values, the session, account and employee ids from
 * UserInfoUtils. clearMtopHeader removes those keys plus the device token, source, request id and
 * employee-id keys. getRequestId builds an id for each request, getWifiInfo takes a Wi-Fi snapshot
 * into the shared sWifiInfo, and setMockHeaders replaces the contents of mockAddHeader.
 */
package com.milavan.cnuni.common_business.request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.common_business.constants.AppConstants;
import com.milavan.cnuni.common_business.utils.UserInfoUtils;
import com.milavan.cnuni.service.request.RequestInitializer;
import com.milavan.cnuni.ui.toolkit.net.NetworkUtil;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MtopHeaderUtils {

    /**
     * Its contents are replaced as a whole by setMockHeaders, which clears the map and then copies
     * in the new entries.
     */
    public static final Map<String, String> mockAddHeader = new ConcurrentHashMap<>();
    /**
     * Each getWifiInfo call overwrites this with a new object, so it holds the latest snapshot.
     */
    public static JSONObject sWifiInfo;


    public static void clearMtopHeader() {
        RequestInitializer.removeMtopSettingForHeader(AppConstants.MTOP_HEADER_DEVICETOKEN_KEY);
        RequestInitializer.removeMtopSettingForHeader(AppConstants.MILAVAN_LOGIN_TYPE);
        RequestInitializer.removeMtopSettingForHeader(AppConstants.MILAVAN_COMMON_SOURCE);
        RequestInitializer.removeMtopSettingForHeader(AppConstants.MILAVAN_REQUEST_ID);
        RequestInitializer.removeMtopSettingForHeader(AppConstants.MILAVAN_SID);
        RequestInitializer.removeMtopSettingForHeader(AppConstants.MILAVAN_ACCOUNTID);
        RequestInitializer.removeMtopSettingForHeader(AppConstants.MILAVAN_EMPLOYEEID);
        RequestInitializer.removeMtopSettingForHeader(AppConstants.MTOP_HEADER_EMPLOYEEID_KEY);
    }

    public static String getRequestId(boolean isTest) {
        // The id is a 36-character UUID string, then an unpadded random 0 to 999, then "2" for a
        // test request or "1" otherwise. For example, random 57 with isTest false ends in "571".
        // The total length varies by up to two characters.
        return UUID.randomUUID().toString() + new Random().nextInt(1000) + (isTest ? "2" : "1");
    }

    public static JSONObject getWifiInfo(Context context) {
        sWifiInfo = new JSONObject();
        // If one NetworkUtil call throws, the keys already put stay, and the partly filled object
        // is still returned.
        try {
            sWifiInfo.put("wifiBSSID", NetworkUtil.getrWifiBSSID(context));
            sWifiInfo.put("wifiSSID", NetworkUtil.getrWifiSSID(context));
            sWifiInfo.put("wifiSwitch", NetworkUtil.checkWifiIsEnable(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sWifiInfo;
    }

    public static void setHeader() {
        // An exception stops the remaining headers, but the headers already set stay in place.
        try {
            RequestInitializer.setMtopSettingForHeader(AppConstants.MILAVAN_LOGIN_TYPE, "2");
            if (!TextUtils.isEmpty(UserInfoUtils.getCnSid())) {
                RequestInitializer.setMtopSettingForHeader(AppConstants.MILAVAN_SID, UserInfoUtils.getCnSid());
            }
            // A null or zero account id, and likewise a null or zero employee id, is skipped, so
            // no "0" or "null" header is written.
            if (UserInfoUtils.getCnAccountId() != null && UserInfoUtils.getCnAccountId() != 0) {
                RequestInitializer.setMtopSettingForHeader(AppConstants.MILAVAN_ACCOUNTID, UserInfoUtils.getCnAccountId() + "");
            }
            if (UserInfoUtils.getCnEmployeeId() != null && UserInfoUtils.getCnEmployeeId()!= 0) {
                RequestInitializer.setMtopSettingForHeader(AppConstants.MILAVAN_EMPLOYEEID, UserInfoUtils.getCnEmployeeId() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setMockHeaders(Map<String, String> addHeaders) {
        mockAddHeader.clear();
        mockAddHeader.putAll(addHeaders);
    }
}
