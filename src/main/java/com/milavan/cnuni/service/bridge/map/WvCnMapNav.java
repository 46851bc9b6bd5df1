package com.milavan.cnuni.service.bridge.map;

import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.base.ErrorCodeEnum;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.bridge.base.models.CnUniBridgeAction;

/**
 * Opens a map app navigating to a place given by coordinates, or by address when a coordinate is
 * missing.
 */
public class WvCnMapNav extends WvCnApiPlugin {

    private static final String TAG = "WvCnMapNav";

    public static final String MODULE = "CnMapNav";

    @CnUniBridgeAction(
            action = "gotoMapApp",
            paramList = {"mapType", "transportMode", "latitude", "longitude", "address", "callback"})
    public void gotoMapApp(String mapType, String transportMode, String latitude, String longitude, String address,
                           WVCallBackContext callback) {
        MapTypeEnum type = MapTypeEnum.safeValueOf(mapType);
        if (type == null || type == MapTypeEnum.Here) {
            handlerSimpleFailedResult(ErrorCodeEnum.INVALID_PARAM.name(), "mapType=" + mapType, callback);
            return;
        }
        boolean hasCoordinate = !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude);
        Intent intent;
        if (type == MapTypeEnum.Google) {
            // Mode letters: b bicycle, w walking, d driving (also for an unknown mode).
            MapTransportModeEnum mode = MapTransportModeEnum.safeValueOf(transportMode);
            String modeLetter = mode == MapTransportModeEnum.bicycle ? "b" : mode == MapTransportModeEnum.pedestrian ? "w" : "d";
            String query = hasCoordinate ? latitude + "," + longitude : Uri.encode(address);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + query + "&mode=" + modeLetter));
            intent.setPackage("com.google.android.apps.maps");
        } else {
            String uri = hasCoordinate ? "waze://?ll=" + latitude + "," + longitude + "&navigate=yes"
                    : "waze://?q=" + Uri.encode(address) + "&navigate=yes";
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
            executeSuccessCallbackOnUiThread("gotoMapApp", callback);
        } catch (Exception e) {
            CLog.e(TAG, "gotoMapApp error: " + e.getMessage());
            handlerSimpleFailedResult(ErrorCodeEnum.APP_NOT_FOUND.name(), e.getMessage(), callback);
        }
    }
}
