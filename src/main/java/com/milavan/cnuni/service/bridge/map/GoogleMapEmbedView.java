/*
 * Embeds a Google Maps MapView in a WindVane web page and lets page script drive it through named
 * bridge actions. generateView builds the container and asks for the map asynchronously. initMap
 * then applies the camera, style and UI settings read from the embed's object parameters and posts
 * "viewDidMount" to the page, so actions that use mGoogleMap depend on that step having run.
 * execute sends each action string to a handler that parses the JSON params, changes the map and
 * answers through the success or failure callback helpers. Markers are tracked in two parallel
 * lists, as Marker objects and as the request JSON with the map's marker id added, and both are
 * matched by that id.
 */
package com.milavan.cnuni.service.bridge.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.util.ScreenUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.milavan.cnuni.adaptor.jsbridge.embedview.BaseCnEmbedView;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.util.LocationUtils;
import com.milavan.cs.utils.ViewUtils;
import com.milavan.cnuni.ui.toolkit.callback.Callback;
import com.milavan.station.bridge.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The class is registered as the map's marker click listener in initMap, so marker taps reach
 * onMarkerClick and are forwarded to the page as events.
 */
public class GoogleMapEmbedView extends BaseCnEmbedView implements GoogleMap.OnMarkerClickListener {

    private static final String TAG = "GoogleMapEmbedView";

    private FrameLayout frameLayout;

    private Context mWebviewContext;

    private MapView mMapView;

    private GoogleMap mGoogleMap;

    /**
     * Markers that addMarker created and that removeMarker or clear have not yet dropped, in
     * insertion order. getMarkerCount reports the size of this list rather than querying the map.
     */
    protected List<Marker> markerList = Collections.synchronizedList(new LinkedList<Marker>());

    /**
     * Request JSON of each added marker, with "markerId" written into it, so getMarkerInfo can
     * return what the page sent. addMarker, removeMarker and clear keep it in step with
     * markerList.
     */
    protected List<JSONObject> markerInfoList = Collections.synchronizedList(new LinkedList<JSONObject>());

    /**
     * Reassigned from the cached marker layout on every generateIcon call, so it only refers to
     * the view used most recently.
     */
    private ImageView iconView;

    private TextView textView;

    private LocationHelper mLocationHelper;

    /**
     * Last valid zoom seen when the camera went idle. The idle listener moves back to it if the
     * map reports NaN. It starts at 15 until the first idle event.
     */
    private float mCurrentZoom = 15f;

    /**
     * Device screen width divided by the page's designScreenWidth, set in initMap. panBy and
     * fitBounds multiply page pixel values by it: on a 1080-pixel-wide screen with a design width
     * of 375 the ratio is 2.88, so a pan of 100 becomes 288 pixels. It stays 1 until the map is
     * ready.
     */
    private float mScreenRatio = 1;

    /**
     * Values of the "iconName" parameter that addMarkerByType maps to built-in drawables. The
     * three history values also select the history marker layout.
     */
    private static final String TYPE_COMPLETED = "completed";

    private static final String TYPE_INCOMPLETE = "incomplete";

    private static final String TYPE_ABNORMAL = "abnormal";

    private static final String TYPE_DISPATCHED = "dispatched";

    private static final String TYPE_ABNORMAL_HISTORY = "abnormalHistory";

    private static final String TYPE_INCOMPLETE_HISTORY = "incompleteHistory";

    private static final String TYPE_DISPATCHED_HISTORY = "dispatchedHistory";

    /**
     * Keys of the marker layout cache. They also decide which layout generateIcon inflates.
     */
    private static final String MARK_TYPE_NORMAL = "normal";

    private static final String MARK_TYPE_HISTORY = "history";

    //缓存MapMarker布局view，减少Marker时重复生成布局对象的开销
    private final Map<String, View> markerViews = new HashMap<>();

    /**
     * Returns a GradientDrawable filled with one color, with every corner rounded by cornerRadius
     * pixels.
     */
    public Drawable createRoundedCornerDrawable(int colorBackground, float cornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();

        //this sets the background color
        gradientDrawable.setColor(colorBackground);
        // this sets the radius of each corner in pixels
        gradientDrawable.setCornerRadius(cornerRadius);

        return gradientDrawable;
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        CLog.i(TAG, "action:" + action);
        try {
            if ("addMarker".equals(action)) {
                addMarker(action,params, callback);
                return true;
            }

            if ("removeMarker".equals(action)) {
                removeMarker(action,params, callback);
                return true;
            }

            if ("clear".equals(action)) {
                clear(action,params, callback);
                return true;
            }

            if ("setCenter".equals(action)) {
                setCenter(action,params, callback);
                return true;
            }

            if ("zoomTo".equals(action)) {
                zoomTo(action,params, callback);
                return true;
            }

            if ("zoomBy".equals(action)) {
                zoomBy(action,params, callback);
                return true;
            }

            if ("zoomIn".equals(action)) {
                zoomIn(action,params, callback);
                return true;
            }

            if ("zoomOut".equals(action)) {
                zoomOut(action,params, callback);
                return true;
            }

            if ("moveToMyLocation".equals(action)) {
                moveToMyLocation(action,params, callback);
                return true;
            }

            if ("getMyLocation".equals(action)) {
                getMyLocation(action,params, callback);
                return true;
            }

            if ("getMarkerInfo".equals(action)) {
                getMarkerInfo(action,params, callback);
                return true;
            }

            if ("panBy".equals(action)) {
                panBy(action, params, callback);
                return true;
            }

            if ("fitBounds".equals(action)) {
                fitBounds(action,params, callback);
                return true;
            }

            if ("getMarkerCount".equals(action)) {
                getMarkerCount(action, params, callback);
                return true;
            }

        } catch (Exception e) {
            executeFailedCallbackOnUiThread(callback, "EXCEPTION", "action:" + action + " ,msg:" + e.getMessage());
            return true;
        }
        return super.execute(action, params, callback);
    }

    @Override
    protected View generateView(Context context) {
        mWebviewContext = context;
        frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout.LayoutParams mapViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        GoogleMapOptions googleMapOptions = new GoogleMapOptions();
        mMapView = new MapView(context, googleMapOptions);
        Bundle savedInstanceState = new Bundle();
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                GoogleMapEmbedView.this.initMap(googleMap, context);
            }
        });
        frameLayout.addView(mMapView, mapViewLayoutParams);
        mLocationHelper = new LocationHelper(context);
        return frameLayout;
    }

    /**
     * 对应属性中的type
     */
    @Override
    protected String getViewType() {
        return "googlemap";
    }

    @Override
    public void onAttachedToWebView() {
        super.onAttachedToWebView();
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            frameLayout = null;
        }

        if (mLocationHelper != null) {
            mLocationHelper.onDestroy();
            mLocationHelper = null;
        }

        if (mMapView != null) {
            mMapView.onPause();
            mMapView.onStop();
            mMapView.onDestroy();
            mMapView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDetachedFromWebView() {
        super.onDetachedFromWebView();
        mMapView.onPause();
    }

    /**
     * Runs once the map is ready. Every setting is read as a string from params.mObjectParam.
     * designScreenWidth defaults to the screen width itself, which gives a ratio of 1. zoom
     * defaults to "8", and bearing and viewingAngle, which is used as the tilt, default to "0". A
     * value that is not numeric throws from Float.parseFloat or Integer.parseInt.
     */
    private void initMap(final GoogleMap googleMap, final Context context) {
        mGoogleMap = googleMap;
        mGoogleMap.setOnMarkerClickListener(this);
        int screenWidth = ScreenUtil.getScreenWidth();
        // For example, a screen width of 720 with designScreenWidth "360" gives 720 / 360 = 2.0.
        mScreenRatio = ((float) screenWidth) / Integer.parseInt(params.mObjectParam.getOrDefault("designScreenWidth", "" + screenWidth));
        float zoom = Float.parseFloat(params.mObjectParam.getOrDefault("zoom", "8"));
        float bearing = Float.parseFloat(params.mObjectParam.getOrDefault("bearing", "0"));
        float tilt = Float.parseFloat(params.mObjectParam.getOrDefault("viewingAngle", "0"));
        // parseLatLng returns null for a missing object or one without a valid lat and lng, and
        // the camera then starts at latitude 0, longitude 0.
        LatLng center = parseLatLng(JSON.parseObject(params.mObjectParam.get("center")));
        if (center == null) {
            center = new LatLng(0, 0);
        }
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(center)
                .zoom(zoom)
                .bearing(bearing)
                .tilt(tilt)
                .build();

        // moveCamera applies the position at once, without animation, so the first idle event
        // already reports this zoom.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        //设置样式
        MapStyleOptions styleOptions = new MapStyleOptions(params.mObjectParam.get("styles"));
        // The raw "styles" string is given to MapStyleOptions as a JSON style definition.
        googleMap.setMapStyle(styleOptions);
        // The my-location layer is turned on only if location permission is already granted. Both
        // location actions try again after each location request.
        enableMyLocation();
        boolean zoomControl = Boolean.parseBoolean(params.mObjectParam.getOrDefault("zoomControl", "true"));
        boolean myLocationButton = Boolean.parseBoolean(params.mObjectParam.getOrDefault("myLocationButton", "false"));

        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(myLocationButton);
        uiSettings.setZoomControlsEnabled(zoomControl);
        // The compass is always hidden, whatever the page parameters say.
        uiSettings.setCompassEnabled(false);


        // Each time the camera stops, its zoom is checked. A NaN zoom is replaced by moving back
        // to mCurrentZoom. Any other value is remembered, so the fallback is always the last valid
        // zoom.
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                CLog.i(TAG, "onCameraIdle");
                CameraPosition mCameraPosition = googleMap.getCameraPosition();
                float currentZoom = googleMap.getCameraPosition().zoom;
                if (Float.isNaN(currentZoom)) {
                    mGoogleMap.moveCamera(CameraUpdateFactory.zoomTo(mCurrentZoom));
                    CLog.i(TAG, "currentZoom:non set zoom to " + mCurrentZoom);
                } else {
                    mCurrentZoom = currentZoom;
                }
                CLog.i(TAG, "currentZoom:" + currentZoom);
                CLog.i(TAG, "onCameraIdle:" + mCameraPosition.toString());
            }
        });

        // Posted last, after the camera, style, UI settings and listeners are set, so the page
        // knows that bridge actions sent from now on find mGoogleMap ready. bridgeId identifies
        // this embed.
        JSONObject args = new JSONObject();
        args.put("bridgeId", id);
        WVStandardEventCenter.postNotificationToJS(webView, "viewDidMount", args.toJSONString());
    }

    /**
     * 已有定位权限时，开启地图上的我的位置图层
     */
    private void enableMyLocation() {
        if (mGoogleMap.isMyLocationEnabled()) {
            return;
        }
        Context context = mWebviewContext;
        if (context == null || !(context instanceof Activity)) {
            CLog.e(TAG, "enableMyLocation. 上下文为null");
            return;
        }

        if (!LocationUtils.hasLocationPermission(context).hasAnyForegroundPermission()) {
            return;
        }

        try {
            mGoogleMap.setMyLocationEnabled(true);
        } catch (Exception e) {
            CLog.e(TAG, "enableMyLocation", "errMsg=" + e.getMessage(), e);
        }

    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        JSONObject args = new JSONObject();
        args.put("markerId", marker.getId());
        args.put("bridgeId", id);
        WVStandardEventCenter.postNotificationToJS(webView, "didTapMarker", args.toJSONString());
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        super.onVisibilityChanged(visibility);
        new StringBuilder().append("onVisibilityChanged(").append(visibility).append(")");
    }

    /**
     * 添加Marker
     *
     * @param params
     * @param callback
     */
    private void addMarker(String action,String params, WVCallBackContext callback) {
        JSONObject param = JSON.parseObject(params);
        String iconName = param.getString("iconName");
        Context context = mWebviewContext;
        if (context == null) {
            executeFailedCallbackOnUiThread(callback, "UNKNOWN_ERROR", "context is null");
            return;
        }
        if (TextUtils.isEmpty(iconName)) {
            addMarkerByUrl(action,mWebviewContext, param, callback);
        } else {
            addMarkerByType(action,mWebviewContext, param, callback);
        }
    }

    /**
     * Counts the entries in markerList, that is, markers added through this bridge that have not
     * since been removed or cleared.
     */
    private void getMarkerCount(String action,String params, WVCallBackContext callback) {
        int count = markerList.size();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("count", count);
        executeSuccessCallbackOnUiThread(action, callback, jsonObject);
    }

    /**
     * Maps the icon name to a bundled drawable and a layout kind. For example, "completed" gives
     * the complete icon on the normal layout, and "dispatchedHistory" gives the dispatched-history
     * icon on the history layout. Any unknown name falls back to the incomplete icon on the normal
     * layout.
     */
    private void addMarkerByType(String action,Context context, JSONObject param, WVCallBackContext callback) {
        String type = param.getString("iconName");
        Drawable drawable = null;
        String markerType = MARK_TYPE_NORMAL;
        if (TYPE_INCOMPLETE.equals(type)) {
            drawable = context.getDrawable(R.drawable.ic_marker_incomplete);
        } else if (TYPE_COMPLETED.equals(type)) {
            drawable = context.getDrawable(R.drawable.ic_marker_complete);
        } else if (TYPE_ABNORMAL.equals(type)) {
            drawable = context.getDrawable(R.drawable.ic_marker_abnormal);
        } else if (TYPE_DISPATCHED.equals(type)) {
            drawable = context.getDrawable(R.drawable.ic_marker_dispatch);
        } else if (TYPE_ABNORMAL_HISTORY.equals(type)) {
            drawable = context.getDrawable(R.drawable.ic_marker_abnormalhistory);
            markerType = MARK_TYPE_HISTORY;
        } else if (TYPE_INCOMPLETE_HISTORY.equals(type)) {
            drawable = context.getDrawable(R.drawable.ic_marker_incompletehistory);
            markerType = MARK_TYPE_HISTORY;
        } else if (TYPE_DISPATCHED_HISTORY.equals(type)) {
            drawable = context.getDrawable(R.drawable.ic_marker_dispatchedhistory);
            markerType = MARK_TYPE_HISTORY;
        } else {
            drawable = context.getDrawable(R.drawable.ic_marker_incomplete);
        }
        addMarker(action,drawable, param, callback, markerType);
    }

    /**
     * The marker is created only in onResourceReady, so the page's callback is answered after the
     * image has loaded. Errors while building the marker at that point are caught by the inner
     * addMarker, not by execute. If the image fails to load, the failure callback reports "load
     * img error".
     */
    private void addMarkerByUrl(final String action,final Context context, final JSONObject param, final WVCallBackContext callback) {
        String iconUrl = param.getString("iconUrl");
        Glide.with(mWebviewContext)
                .asBitmap()
                .load(iconUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Drawable drawable = new BitmapDrawable(context.getResources(), resource);
                        addMarker(action,drawable, param, callback, MARK_TYPE_NORMAL);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        executeFailedCallbackOnUiThread(callback, "UNKNOWN_ERROR", "load img error");
                    }
                });
    }

    /**
     * Reads the position, label, title and optional zIndex (default 1), draws the icon and label
     * into one bitmap, and adds the marker to the map. The Marker and the request JSON are then
     * recorded, and the reply is {markerId}. Any exception, such as a missing "label" object that
     * fails in generateIcon or mGoogleMap still being null, is logged and reported as an
     * "EXCEPTION" failure.
     */
    private void addMarker(String action,Drawable icon, JSONObject param, WVCallBackContext callback, String markerType) {
        try {
            LatLng position = parseLatLng(param.getJSONObject("position"));
            JSONObject label = param.getJSONObject("label");
            String title = param.getString("title");
            float zIndex = 1;
            if (param.containsKey("zIndex")) {
                zIndex = param.getFloat("zIndex");
            }
            Bitmap markBitMap = generateIcon(icon, label, markerType);
            BitmapDescriptor iconBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(markBitMap);

            MarkerOptions markerOptions = new MarkerOptions().position(position)
                    .title(title)
                    .zIndex(zIndex).icon(iconBitmapDescriptor);
            Marker marker = mGoogleMap.addMarker(markerOptions);
            markerList.add(marker);
            // This writes into the caller's JSON object, and that same object becomes the stored
            // info. That lets removeMarker and getMarkerInfo find the entry by markerId.
            param.put("markerId", marker.getId());
            markerInfoList.add(param);
            JSONObject ret = new JSONObject();
            ret.put("markerId", marker.getId());
            executeSuccessCallbackOnUiThread(action, callback, ret);
        } catch (Exception e) {
            CLog.e(TAG, action, "errMsg=" + e.getMessage(), e);
            executeFailedCallbackOnUiThread(callback, "EXCEPTION", "add marker error:" + e.getMessage());
        }
    }

    /**
     * Fills the cached layout for this marker type with the label text, color, size and icon, then
     * renders it to a bitmap through ViewUtils. Each type has one reused view, so every call
     * overwrites the previous marker's content. This works because the bitmap is captured within
     * the same call.
     */
    private Bitmap generateIcon(Drawable icon, JSONObject label, String markerType) {
        String labelText = label.getString("text");
        // The color defaults to white and is parsed with Color.parseColor, which throws
        // IllegalArgumentException for strings it does not recognize.
        String labelColor = getStringOrDefault(label, "color", "#FFFFFF");
        String labelFontSizeDp = getStringOrDefault(label, "fontSize", "12");
        // Accepts values such as "14px" or "14", both of which become 14f. setTextSize then treats
        // the number as scaled pixels (sp).
        labelFontSizeDp = labelFontSizeDp.replace("px", "");
        float labelFontSize = Float.parseFloat(labelFontSizeDp);

        // One inflated view is cached per layout kind, so at most two views exist: normal and
        // history.
        View view = markerViews.get(markerType);
        if (view == null) {
            if (MARK_TYPE_HISTORY.equals(markerType)) {
                view = ((LayoutInflater) mWebviewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.google_mapmarker_with_history, null);
            } else {
                view = ((LayoutInflater) mWebviewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.google_mapmarker, null);
            }
            markerViews.put(markerType, view);
        }
        textView = view.findViewById(R.id.text);
        textView.setText(labelText);
        textView.setTextColor(Color.parseColor(labelColor));
        textView.setTextSize(labelFontSize);
        iconView = view.findViewById(R.id.icon);
        iconView.setBackground(icon);
        return ViewUtils.createDrawableFromView(mWebviewContext, view);
    }

    /**
     * Returns the default only when the key is absent. A key that is present with a null value
     * returns null.
     */
    private String getStringOrDefault(JSONObject jsonObject, String key, String defaultValue) {
        if (jsonObject.containsKey(key)) {
            return jsonObject.getString(key);
        }
        return defaultValue;
    }

    /**
     * 移除Marker
     *
     * @param params
     * @param callback
     */
    private void removeMarker(String action,String params, WVCallBackContext callback) {
        JSONObject param = JSON.parseObject(params);
        String markerId = param.getString("markerId");
        Marker removeMarker = null;
        for (Marker marker : markerList) {
            if (marker.getId().equals(markerId)) {
                removeMarker = marker;
                break;
            }
        }

        if (removeMarker != null) {
            removeMarker.remove();
            markerList.remove(removeMarker);

        }

        JSONObject removeMarkerInfo = null;
        for (JSONObject marker : markerInfoList) {
            String mId = marker.getString("markerId");
            if (mId != null && mId.equals(markerId)) {
                removeMarkerInfo = marker;
                break;
            }
        }

        if (removeMarkerInfo != null) {
            markerInfoList.remove(removeMarkerInfo);
        }

        executeSuccessCallbackOnUiThread(action, callback, null);
    }

    /**
     * GoogleMap.clear removes every marker and any other overlay from the map. Both lists are
     * emptied to stay in step with it.
     */
    private void clear(String action,String params, WVCallBackContext callback) {
        mGoogleMap.clear();
        markerList.clear();
        markerInfoList.clear();
        executeSuccessCallbackOnUiThread(action, callback, null);
    }

    /**
     * The params object itself holds lat and lng. The camera moves at once and keeps its current
     * zoom.
     */
    private void setCenter(String action,String params, WVCallBackContext callback) {
        JSONObject param = JSON.parseObject(params);
        LatLng point = parseLatLng(param);
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(point));
        executeSuccessCallbackOnUiThread(action, callback, null);
    }

    /**
     * Animates to an absolute zoom level. A missing "zoom" key makes getFloat return null, which
     * fails on unboxing and is reported through execute.
     */
    private void zoomTo(String action,String params, WVCallBackContext callback) {
        JSONObject param = JSON.parseObject(params);
        float zoom = param.getFloat("zoom");
        mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(zoom));
        executeSuccessCallbackOnUiThread(action, callback, null);
    }

    /**
     * Animates by a relative amount: a delta of -1 at zoom 15 ends at zoom 14.
     */
    private void zoomBy(String action,String params, WVCallBackContext callback) {
        JSONObject param = JSON.parseObject(params);
        float zoomDelta = param.getFloat("delta");
        mGoogleMap.animateCamera(CameraUpdateFactory.zoomBy(zoomDelta));
        executeSuccessCallbackOnUiThread(action, callback, null);
    }

    /**
     * Steps one zoom level in; zoomOut steps one level out. Both animate, and the callback is sent
     * before the animation finishes.
     */
    private void zoomIn(String action,String params, WVCallBackContext callback) {
        mGoogleMap.animateCamera(CameraUpdateFactory.zoomIn());
        executeSuccessCallbackOnUiThread(action, callback, null);
    }

    private void zoomOut(String action,String params, WVCallBackContext callback) {
        mGoogleMap.animateCamera(CameraUpdateFactory.zoomOut());
        executeSuccessCallbackOnUiThread(action, callback, null);
    }

    /**
     * 滑动至当前用户位置
     *
     * @param callback
     */
    private void moveToMyLocation(final String action,final String params, final WVCallBackContext callback) {
        // 获取位置信息
        mLocationHelper.getMyLocation(mWebviewContext, new Callback<Location, String>() {

            // The my-location layer is enabled first, because permission may just have been
            // granted. The zoom defaults to a fixed 15 rather than mCurrentZoom, and the camera
            // jumps without animation.
            @Override
            public void success(Location location) {
                enableMyLocation();
                if (location != null) {
                    JSONObject jsonObject = JSON.parseObject(params);
                    float zoom = 15;
                    if (jsonObject.containsKey("zoom")) {
                        zoom = jsonObject.getFloat("zoom");
                    }
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoom));
                    executeSuccessCallbackOnUiThread(action, callback, null);
                } else {
                    executeFailedCallbackOnUiThread(callback, "UNKNOWN_ERROR", "location is null");
                }
            }

            @Override
            public void error(final String errorMsg) {
                executeFailedCallbackOnUiThread(callback, "UNKNOWN_ERROR", errorMsg);
            }
        });
    }

    /**
     * 获取当前的位置信息
     *
     * @param params
     * @param callback
     */
    private void getMyLocation(final String action,String params, final WVCallBackContext callback) {
        // 获取位置信息
        mLocationHelper.getMyLocation(mWebviewContext, new Callback<Location, String>() {

            // Only returns lat and lng; the camera is not moved.
            @Override
            public void success(Location location) {
                enableMyLocation();
                if (location != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("lat", location.getLatitude());
                    jsonObject.put("lng", location.getLongitude());
                    executeSuccessCallbackOnUiThread(action, callback, jsonObject);
                } else {
                    executeFailedCallbackOnUiThread(callback, "UNKNOWN_ERROR", "location is null");
                }
            }

            @Override
            public void error(final String errorMsg) {
                executeFailedCallbackOnUiThread(callback, "UNKNOWN_ERROR", errorMsg);
            }
        });
    }

    /**
     * 获取Marker信息
     *
     * @param params
     * @param callback
     */
    private void getMarkerInfo(String action,String params, WVCallBackContext callback) {
        // Returns the stored request JSON, including the markerId that addMarker added, for the
        // first entry whose id matches. An unknown id produces a failure.
        JSONObject param = JSON.parseObject(params);
        String markerId = param.getString("markerId");
        JSONObject removeMarkerInfo = null;
        for (JSONObject marker : markerInfoList) {
            String mId = marker.getString("markerId");
            if (mId != null && mId.equals(markerId)) {
                removeMarkerInfo = marker;
                break;
            }
        }

        if (removeMarkerInfo != null) {
            executeSuccessCallbackOnUiThread(action, callback, removeMarkerInfo);
        } else {
            executeFailedCallbackOnUiThread(callback, "UNKNOWN_ERROR", "can not find makerInfo");
        }

    }

    /**
     * x and y are in design pixels and are scaled to device pixels; positive x moves the camera to
     * the right. For example, x = 50 with a ratio of 2 scrolls 100 pixels. The move happens at
     * once, without animation.
     */
    private void panBy(String action,String params, WVCallBackContext callback) {
        JSONObject param = JSON.parseObject(params);
        float x = param.getFloat("x");
        float y = param.getFloat("y");
        CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(x * mScreenRatio, y * mScreenRatio);
        mGoogleMap.moveCamera(cameraUpdate);
        executeSuccessCallbackOnUiThread(action, callback, null);
    }

    /**
     * Entries without a valid lat and lng are skipped. If none remain, LatLngBounds.Builder.build
     * throws IllegalStateException and execute reports it. The padding is scaled and truncated: 20
     * × 2.88 = 57.6 becomes 57. newLatLngBounds also throws if the map has not yet been laid out.
     */
    private void fitBounds(String action,String params, WVCallBackContext callback) {
        JSONObject param = JSON.parseObject(params);
        float padding = param.getFloat("padding") * mScreenRatio;
        JSONArray positions = param.getJSONArray("positions");
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < positions.size(); i++) {
            LatLng latLng = parseLatLng(positions.getJSONObject(i));
            if (latLng != null) {
                builder.include(latLng);
            }
        }
        LatLngBounds bounds = builder.build();
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, (int) padding));
        executeSuccessCallbackOnUiThread(action, callback, null);
    }

    /**
     * Logs the message and wraps it in a WVResult under "errorMsg".
     */
    private WVResult createErrorResult(String msg) {
        CLog.e(TAG, msg);
        WVResult wv = new WVResult();
        wv.addData("errorMsg", msg);
        return wv;
    }

    private LatLng parseLatLng(JSONObject param) {
        // Callers choose what a null result means: initMap falls back to 0,0, fitBounds skips the
        // entry, and addMarker passes it on to MarkerOptions.
        if (param == null) {
            return null;
        }
        try {
            // Coordinates are read as double, keeping the full precision the page sends. A missing
            // lat or lng throws on unboxing, and the result is null.
            return new LatLng(param.getDouble("lat"), param.getDouble("lng"));
        } catch (Exception e) {
            CLog.e(e);
            return null;
        }
    }
}
