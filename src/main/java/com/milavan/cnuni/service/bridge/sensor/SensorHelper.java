/*
 * Serves contacts, GPS coordinates and location-permission requests to callers as JSON objects
 * delivered through a Callback with separate success and error paths. The public methods check or
 * request a runtime permission through PermissionChecker, then hand off to a private inner method
 * that queries STContactsService or STGpsService. A denial becomes an error object that carries
 * the PERMISSION_DENIED code and the serialized grant results. Location results arrive
 * asynchronously from the GPS service, and for pages the IPageTypeCheck service marks as H5
 * requests the coordinates are wrapped in a success/data envelope.
 */
package com.milavan.cnuni.service.bridge.sensor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.base.ErrorCodeEnum;
import com.milavan.cnuni.service.bridge.util.LocationUtils;
import com.milavan.cnuni.ui.sensor.IPageTypeCheck;
import com.milavan.cnuni.ui.service.STContactsService;
import com.milavan.cnuni.ui.service.STGpsService;
import com.milavan.cnuni.ui.toolkit.callback.Callback;
import com.milavan.cnuni.ui.toolkit.permission.improve.BeanPermission;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionChecker;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionListener;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionsUtil;
import com.milavan.station.bridge.R;

public class SensorHelper {
    public static final String TAG = "SensorHelper";
    /**
     * Keys for the result and error objects built below; the bare "success" literal used elsewhere
     * in this class is the same key as KEY_SUCCESS.
     */
    public static final String KEY_SUCCESS = "success";
    public static final String KEY_ERR_CODE = "errCode";
    public static final String KEY_ERR_MSG = "errMsg";

    /**
     * When READ_CONTACTS is already held, the contacts are read at once; otherwise the read is
     * deferred until the listener reports a grant.
     */
    public static void getContacts(Activity activity, boolean forcePermission, final Callback<JSONObject, JSONObject> callback) {
        final boolean checkPerm = PermissionsUtil.hasPermission(activity, Manifest.permission.READ_CONTACTS);
        CLog.e("FoundationPerm", "", "getContacts checkPerm: " + checkPerm);
        if (checkPerm) {
            getContactsInner(callback);
        } else {
            BeanPermission beanPermission = new BeanPermission();
            beanPermission.isFatal = false;
            beanPermission.permission = Manifest.permission.READ_CONTACTS;
            PermissionChecker.check(activity, new BeanPermission[]{beanPermission}, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    getContactsInner(callback);
                }

                @Override
                public void permissionDenied(@NonNull String[] permission, @NonNull int[] grantResults, boolean isForeverBan) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put(KEY_ERR_CODE, ErrorCodeEnum.PERMISSION_DENIED.getValue());
                        // The grant results are serialized into the message, so a single denied
                        // permission yields "grantResults=[-1]", since -1 is Android's
                        // PERMISSION_DENIED value.
                        data.put(KEY_ERR_MSG, "grantResults=" + JSON.toJSONString(grantResults));
                        callback.error(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Treats an empty JSON object from the contacts service as a failure and reports it with a
     * null payload, so error handlers here must accept null.
     */
    private static void getContactsInner(Callback<JSONObject, JSONObject> callback) {
        final JSONObject data = STContactsService.getInstance().getContactsForJson();
        if (!data.isEmpty()) {
            callback.success(data);
        } else {
            callback.error(null);
        }
    }

    public static void getGpsLocationAsync(final Context mContext, final boolean forcePermission, final Callback<JSONObject, JSONObject> callback) {
        // Only an Activity context goes through the permission prompt, using the location
        // explanation as its fatalDesc; any other context goes straight to the GPS query.
        if (mContext instanceof Activity) {
            BeanPermission beanPermission = new BeanPermission();
            beanPermission.isFatal = false;
            beanPermission.permission = Manifest.permission.ACCESS_FINE_LOCATION;
            beanPermission.fatalDesc = mContext.getString(R.string.permission_location_explain);
            PermissionChecker.check(mContext, new BeanPermission[]{beanPermission}, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    getGpsLocationAsyncInner(mContext, forcePermission, callback);
                }

                @Override
                public void permissionDenied(@NonNull String[] permission, @NonNull int[] grantResults, boolean isForeverBan) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put(KEY_ERR_CODE, ErrorCodeEnum.PERMISSION_DENIED.getValue());
                        data.put(KEY_ERR_MSG, "grantResults=" + JSON.toJSONString(grantResults));
                        callback.error(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            getGpsLocationAsyncInner(mContext, forcePermission, callback);
        }
    }

    /**
     * A non-Activity context becomes a null activity, which is then passed to the H5 page check.
     */
    private static void getGpsLocationAsyncInner(final Context mContext, boolean forcePermission, final Callback<JSONObject, JSONObject> callback) {
        try {
            final Activity activity = mContext instanceof Activity ? (Activity)mContext : null;
            // This lambda runs whenever the GPS service delivers a location; a null location, a
            // zero longitude or an exception inside it each produce an error object with
            // success=false.
            STGpsService.getInstance().getLocAsync((Location location) -> {
                try {
                    if (location != null) {
                        // A longitude of exactly 0 counts as a failed fix whatever the latitude,
                        // so a reading of (31.2, 0.0) is reported as an error.
                        if (location.getLongitude() != 0d) {
                            JSONObject result = new JSONObject();
                            JSONObject data = new JSONObject();
                            data.put("latitude", location.getLatitude());
                            data.put("longitude", location.getLongitude());

                            // H5 callers expect the coordinates wrapped in a success envelope
                            final IPageTypeCheck pageTypeCheck = ARouter.getInstance().navigation(IPageTypeCheck.class);
                            if (pageTypeCheck != null && pageTypeCheck.h5Request(activity)) {
                                // Here "success" holds the string "true", unlike the boolean used
                                // by requestLocationPermission, so H5 pages receive
                                // {"success":"true","data":{"latitude":…,"longitude":…}}, and
                                // other pages receive only the inner object.
                                result.put("success", "true");
                                result.put("data", data);
                                data = result;
                            }

                            String msg = "经纬度信息:" + data;
                            callback.success(data);
                        } else {
                            JSONObject data = new JSONObject();

                            data.put(KEY_ERR_MSG, "定位失败, ErrCode:");
                            data.put(KEY_SUCCESS, false);
                            callback.error(data);
                            String msg = "定位失败, ErrCode:";
                            CLog.e(TAG, "", "errorMsg: " + msg);
                        }
                    } else {
                        JSONObject data = new JSONObject();

                        data.put(KEY_ERR_MSG, "定位失败");
                        data.put(KEY_SUCCESS, false);
                        callback.error(data);
                        CLog.e(TAG, "", "location filed1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JSONObject data = new JSONObject();
                    data.put(KEY_ERR_MSG, "定位失败");
                    data.put(KEY_SUCCESS, false);
                    callback.error(data);
                    CLog.e(TAG, "", "Exception3: " + e.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject data = new JSONObject();
            data.put(KEY_ERR_MSG, "定位失败");
            data.put(KEY_SUCCESS, false);
            callback.error(data);
            CLog.e(TAG, "", "location filed2");
        }
    }

    /**
     * Succeeds immediately with {"success":true} when LocationUtils reports any foreground
     * location permission; otherwise it requests fine and coarse location together, forwarding
     * onlyFine to PermissionChecker.
     */
    public static void requestLocationPermission(Activity activity, boolean onlyFine, final Callback<JSONObject, JSONObject> callback) {
        boolean checkPerm = LocationUtils.hasLocationPermission(activity).hasAnyForegroundPermission();
        CLog.i(TAG, "requestLocationPermission", "getLocation checkPerm: " + checkPerm);
        if (checkPerm) {
            JSONObject data = new JSONObject();
            data.put("success", true);
            callback.success(data);
            return;
        }

        BeanPermission fine = new BeanPermission();
        // Both entries are marked fatal and carry the explanation and description strings for the
        // permission prompt.
        fine.isFatal = true;
        fine.permission = Manifest.permission.ACCESS_FINE_LOCATION;
        fine.permissionExplain = activity.getString(R.string.permission_location_explain);
        fine.fatalDesc = activity.getString(R.string.permission_location_desc);

        BeanPermission coarse = new BeanPermission();
        coarse.isFatal = true;
        coarse.permission = Manifest.permission.ACCESS_COARSE_LOCATION;
        coarse.permissionExplain = activity.getString(R.string.permission_location_explain);
        coarse.fatalDesc = activity.getString(R.string.permission_location_desc);

        PermissionChecker.check(activity, new BeanPermission[]{fine, coarse}, onlyFine, true, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                JSONObject data = new JSONObject();
                data.put("success", true);
                callback.success(data);
            }

            @Override
            public void permissionDenied(@NonNull String[] permission, @NonNull int[] grantResults, boolean isForeverBan) {
                // Unlike the denial objects built in getContacts and getGpsLocationAsync, this one
                // also sets success=false next to the code and the message.
                JSONObject data = new JSONObject();
                data.put(KEY_SUCCESS, false);
                data.put(KEY_ERR_CODE, ErrorCodeEnum.PERMISSION_DENIED.getValue());
                data.put(KEY_ERR_MSG, "grantResults=" + JSON.toJSONString(grantResults));
                callback.error(data);
            }
        });

    }
}
