/*
 * Opens an external navigation app for a destination given by the page. gotoMapApp parses the
 * params into MapParams and dispatches on mapType. Google and Waze each build a navigation URI and
 * start an ACTION_VIEW activity, and Here is answered as not supported. Any other value fails with
 * the received mapType in the message. Both launchers prefer latitude and longitude, fall back to
 * the URL-encoded address when either coordinate is empty, and report launch errors through their
 * catch.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.feature.intf.map.bean.MapParams;
import com.milavan.ap.feature.intf.map.bean.MapTransportModeEnum;
import com.milavan.ap.feature.intf.map.bean.MapTypeEnum;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.enums.ErrorCodeEnum;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;

/**
 * 【应用平台核心层】 地图最外层接口
 */
public class WvCnMapNav extends BaseWVApiPlugin {

    private static final String TAG = "WvCnMapNav";

    public static final String MODULE = "CnMapNav";

    private final static String ACTION_GOTO_MAP_APP = "gotoMapApp";

    @WindVaneAction(nameList = ACTION_GOTO_MAP_APP)
    public void gotoMapApp(WvActionParam wvActionParam) {
        MapParams mapParams = JSON.parseObject(wvActionParam.params, MapParams.class);
        if (MapTypeEnum.Google == MapTypeEnum.safeValueOf(mapParams.mapType)) {
            gotoGoogleMaoApp(wvActionParam, mapParams);
        } else if (MapTypeEnum.Waze == MapTypeEnum.safeValueOf(mapParams.mapType)) {
            gotoWazeMapApp(wvActionParam, mapParams);
        } else if (MapTypeEnum.Here == MapTypeEnum.safeValueOf(mapParams.mapType)) {
            gotoHearMapApp(wvActionParam, mapParams);
        } else {
            handlerFailedResult(wvActionParam, ErrorCodeEnum.NOT_SUPPORT.getValue(),"mapType=" + mapParams.mapType);
        }
    }

    private void gotoGoogleMaoApp(WvActionParam wvActionParam, MapParams mapParams) {
        try {
            // The mode letter defaults to d, and bicycle, pedestrian and autoped map to b, w and
            // l. Example: pedestrian with latitude 31.2 and longitude 121.5 gives
            // google.navigation:q=31.2,121.5&mode=w.
            String type = "d";
            if (MapTransportModeEnum.bicycle == MapTransportModeEnum.safeValueOf(mapParams.getTransportMode())) {
                type = "b";
            } else if (MapTransportModeEnum.pedestrian == MapTransportModeEnum.safeValueOf(mapParams.getTransportMode())) {
                type = "w";
            } else if (MapTransportModeEnum.autoped == MapTransportModeEnum.safeValueOf(mapParams.getTransportMode())) {
                type = "l";
            }
            Uri mUri = Uri.parse("google.navigation:q=" + mapParams.latitude + "," + mapParams.longitude + "&mode=" + type);
            // The coordinate URI is built first and replaced only when either coordinate is empty;
            // the address is encoded because it becomes part of the query.
            if (TextUtils.isEmpty(mapParams.latitude) || TextUtils.isEmpty(mapParams.longitude)) {
                mUri = Uri.parse("google.navigation:q=" + Uri.encode(mapParams.address) + "&mode=" + type);
            }
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            // Restricting the intent to this package means a device without that app throws
            // ActivityNotFoundException, which the catch reports as WINDVANE_INTERFACE_EXCEPTION.
            mIntent.setPackage("com.google.android.apps.maps");
            getContext().startActivity(mIntent);
            handlerSuccessResult(wvActionParam, null);
        } catch (Exception e) {
            ApLog.e(TAG, "gotoGoogleMaoApp", e);
            handlerFailedResult(wvActionParam, ErrorCodeEnum.WINDVANE_INTERFACE_EXCEPTION.getValue(), e.getMessage());
        }
    }

    private void gotoWazeMapApp(WvActionParam wvActionParam, MapParams mapParams) {
        try {
            // Unlike the Google case, no package is set, so any app that handles the waze scheme
            // may open it; the same coordinates-then-address fallback applies.
            String uri = "waze://?ll=" + mapParams.latitude + ", " + mapParams.longitude + "&navigate=yes";
            if (TextUtils.isEmpty(mapParams.latitude) || TextUtils.isEmpty(mapParams.longitude)) {
                uri = "waze://?q=" + Uri.encode(mapParams.address) + "&navigate=yes";
            }
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            handlerSuccessResult(wvActionParam, null);
        } catch (Exception e) {
            ApLog.e(TAG, "gotoWazeMapApp", e);
            handlerFailedResult(wvActionParam, ErrorCodeEnum.WINDVANE_INTERFACE_EXCEPTION.getValue(), e.getMessage());
        }
    }

    /**
     * Always answers NOT_SUPPORT with an empty message, whatever the params hold.
     */
    private void gotoHearMapApp(WvActionParam wvActionParam, MapParams mapParams) {
        handlerFailedResult(wvActionParam, ErrorCodeEnum.NOT_SUPPORT.getValue(),"");
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
