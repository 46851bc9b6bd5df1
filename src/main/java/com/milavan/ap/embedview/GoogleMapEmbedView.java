/*
 * Embeds a Google MapView in a WebView page and exposes map operations as WindVane actions that
 * JavaScript calls with JSON parameters. generateView builds the view and requests the map
 * asynchronously; initMap then stores the GoogleMap, applies camera, style and UI options from the
 * embed parameters and sets isInit, so each action reports "GoogleMap is null" until the map is
 * ready. Markers and polygons added through actions are tracked in markerInfoMap and polygonMap
 * under the map's own ids, so later remove, info and count actions can find them. A single
 * camera-idle dispatcher runs a list of registered listeners and then refreshes polygon tag
 * visibility, and center positioning hooks into either that list or the camera-move listener.
 * Marker and polygon taps and center changes are posted back to JavaScript as events carrying the
 * bridge id.
 */
package com.milavan.ap.embedview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.util.ScreenUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.milavan.ap.base.callback.Callback;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.embedview.utils.ViewUtils;
import com.milavan.ap.feature.intf.common.ICallback;
import com.milavan.ap.feature.intf.location.ILocation;
import com.milavan.ap.feature.intf.location.bean.LocationModel;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.enums.ErrorCodeEnum;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.embedview.BaseCnMapEmbedView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraIdleListener;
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
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class GoogleMapEmbedView extends BaseCnMapEmbedView implements GoogleMap.OnMarkerClickListener, GoogleMap.OnPolygonClickListener {
    private static final String TAG = "GoogleMapEmbedView";

    /**
     * This belongs to this instance. It is set when the map becomes ready and cleared in
     * onDestroy.
     */
    private GoogleMap mGoogleMap;
    /**
     * Root container returned by generateView; it holds the MapView and, while center positioning
     * is on, the floating center icon drawn above it. Set to null in onDestroy.
     */
    private FrameLayout frameLayout;
    /**
     * MapView whose lifecycle is driven from this view's own callbacks: created in generateView,
     * resumed and paused on attach, detach, resume and pause, and destroyed in onDestroy.
     */
    private MapView mMapView;
    /**
     * Context handed to generateView; used to inflate marker layouts, load drawables, start Glide
     * requests and check permissions. enableMyLocation only proceeds when it is an Activity.
     */
    private Context mWebviewContext;

    /**
     * Assigned by the generated injector's inject method from the location route; when null,
     * getMyLocation and moveToMyLocation reply with a failure instead of locating.
     */
    @Autowired(name = "/ap_feature_loc/location")
    public ILocation iLocation;
    /**
     * 多边形容器
     * 线程安全
     */
    public final Map<String, AddPolygonWrapper> polygonMap = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * marker容器
     * 线程安全
     */
    public final Map<String, AddMarkerWrapper> markerInfoMap = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Last valid zoom seen on camera idle; starts at 15, and the idle listener registered in
     * initMap moves the camera back to it when the map reports a NaN zoom.
     */
    private float mCurrentZoom = 15.0f;
    // 默认为 1
    private float mScreenRatio = 1.0f;
    @Autowired(name = "/ap_feature_common/permission")
    public IPermission iPermission;

    /** 是否开启中心定位(中心点marker方式) */
    public volatile static boolean iconCenterPositionVerification = false;

    /** 中心定位是否开启了 */
    private volatile boolean centerPositioningOpenIsOn = false;

    /** （底图方式）地图中心点空白marker  */
    @Nullable
    private volatile Marker centerMarker = null;

    /** （获取坐标方式）地图中心点浮层 */
    @Nullable
    private volatile ImageView centerFloatingIcon = null;

    /** 是否开启了（获取坐标方式）地图中心点浮层的跳动动画 */
    private volatile boolean centerFloatingAnimation = false;

    /** 中心点方式的次数  */
    private final AtomicLong centerPositioningCount = new AtomicLong(0);

    /** onCameraIdleListener集合  */
    private final List<OnCameraIdleListener> onCameraIdleListenerList = Collections.synchronizedList(new LinkedList<>());

    /** 中心定位获取坐标方式专用的onCameraIdleListener 用后需要移除 */
    @Nullable
    private volatile OnCameraIdleListener centerPositioningOnCameraIdleListener = null;

    /** 是否已经初始化完成了 */
    private volatile boolean isInit = false;

    /**
     * Re-checks each polygon tag marker against the current zoom once the camera settles. Null
     * entries and null wrappers are skipped, and an exception on one entry is logged without
     * stopping the loop over the rest.
     */
    private final OnCameraIdleListener addPolygonOnCameraIdleListener = new OnCameraIdleListener() {
        @Override
        public void onCameraIdle() {
            try {
                if (mGoogleMap == null) {
                    return;
                }
                Set<Entry<String, AddPolygonWrapper>> entrySet = polygonMap.entrySet();
                Iterator<Entry<String, AddPolygonWrapper>> iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    try {
                        Entry<String, AddPolygonWrapper> next = iterator.next();
                        if (next == null) {
                            continue;
                        }
                        AddPolygonWrapper addPolygonWrapper = next.getValue();
                        if (addPolygonWrapper == null) {
                            continue;
                        }
                        addPolygonWrapper.setMarkerVisible();
                    } catch (Exception e) {
                        ApLog.e(TAG, "errMsg=" + e.getMessage(), e);
                    }
                }
            } catch (Exception e) {
                ApLog.e(TAG, "errMsg=" + e.getMessage(), e);
            }
        }
    };

    /**
     * Dispatcher that initMap installs as the map's only camera-idle listener: it runs every entry
     * in onCameraIdleListenerList and then the polygon tag refresh, so tag visibility is updated
     * after the other listeners.
     */
    private final OnCameraIdleListener globalOnCameraIdleListener;

    public GoogleMapEmbedView() {
        globalOnCameraIdleListener = () -> {
            try {
                // An exception from one listener is logged and the loop moves on, so later
                // listeners and the polygon refresh still run.
                Iterator<OnCameraIdleListener> iterator = onCameraIdleListenerList.iterator();
                while (iterator.hasNext()) {
                    try {
                        OnCameraIdleListener onCameraIdleListener = iterator.next();
                        if (onCameraIdleListener == null) {
                            continue;
                        }
                        onCameraIdleListener.onCameraIdle();
                    } catch (Exception e) {
                        ApLog.e(TAG, "errMsg=" + e.getMessage(), e);
                    }
                }
                addPolygonOnCameraIdleListener.onCameraIdle();
            } catch (Exception e) {
                ApLog.e(TAG, "errMsg=" + e.getMessage(), e);
            }
        };
    }

    @Override
    public String getViewType() {
        // Same string as VIEW_TYPE.
        return "googlemap";
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public View generateView(Context context) {
        // Kept for later marker rendering, Glide loads and permission checks; onDestroy also logs
        // it.
        mWebviewContext = context;
        frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout.LayoutParams rlParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Default options; camera position, style and UI settings are applied later in initMap,
        // once the map is ready.
        GoogleMapOptions options = new GoogleMapOptions();
        mMapView = new MapView(context, options);
        // The MapView must get onCreate before getMapAsync; an empty Bundle means no saved map
        // state is restored.
        mMapView.onCreate(new Bundle());

        // The callback arrives later, so actions called before it see mGoogleMap as null and fail.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                initMap(googleMap, context);
            }
        });
        frameLayout.addView(mMapView, rlParams);
        return frameLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until initMap has run this does not resume the MapView; onAttachedToWebView resumes it
        // without this check.
        if (!isInit) {
            return;
        }
        if (mMapView != null) {
            mMapView.onResume();
        } else {
            ApLog.w(TAG, "onResume mMapView is null");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        ApLog.i(TAG, "onDestroy in " + mWebviewContext.toString());
        // Cleared first, so any onResume arriving after this point returns early instead of
        // touching the MapView.
        isInit = false;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            frameLayout = null;
        }
        // The MapView is taken through pause, stop and destroy in that order, following the
        // lifecycle it expects, before the reference is dropped.
        if (mMapView != null) {
            mMapView.onPause();
            mMapView.onStop();
            mMapView.onDestroy();
            mMapView = null;
        }
        if (mGoogleMap != null) {
            mGoogleMap = null;
        }
        super.onDestroy();
    }

    /**
     * Forwards the tap to the page as didTapMarker with the marker id and bridge id. Returning
     * true consumes the event, so the map neither moves the camera to the marker nor opens its
     * info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        JSONObject param = new JSONObject();
        param.put("markerId", marker.getId());
        param.put("bridgeId", id);
        WVStandardEventCenter.postNotificationToJS(webView, "didTapMarker", param.toJSONString());
        return true;
    }

    /**
     * Fires only for polygons created with clickable true in addPolygon; the id matches the
     * polygonId returned by that action.
     */
    @Override
    public void onPolygonClick(@NonNull Polygon polygon) {
        JSONObject param = new JSONObject();
        param.put("polygonId", polygon.getId());
        param.put("bridgeId", id);
        WVStandardEventCenter.postNotificationToJS(webView, "didTapPolygon", param.toJSONString());
    }

    @Override
    public void onAttachedToWebView() {
        // Resumes the MapView on every attach, even before isInit is set.
        super.onAttachedToWebView();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onDetachedFromWebView() {
        // Pauses the MapView while detached; onAttachedToWebView resumes it.
        super.onDetachedFromWebView();
        ApLog.i(TAG, "onDetachedFromWebView. this=" + this);
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        super.onVisibilityChanged(visibility);
        ApLog.i(TAG, "onVisibilityChanged(" + visibility + "). this=" + this);
    }

    /**
     * Adds one marker or, when list is non-empty, every request in list, and replies once after
     * every marker has reported success or failure. With a list the reply is markerIdMap (request
     * key to marker id, keyless items omitted); otherwise it is markerId. Example: three list
     * items where one image fails to load give a single reply after the third callback, holding
     * two entries.
     */
    @WindVaneAction(nameList = "addMarker")
    @Override
    public void addMarker(WvActionParam param) {
        if (mGoogleMap == null) {
            handlerFailedResult(param,null,"GoogleMap is null",null);
            return;
        }
        // When list is non-empty the top-level request fields are not used; only the items are
        // added.
        AddMarkerRequest request = JSON.parseObject(param.params,AddMarkerRequest.class);

        if (mWebviewContext == null) {
            handlerFailedResult(param,null,"context is null",null);
            return;
        }

        boolean isAddList = CollectionUtils.isNotEmpty(request.list);

        List<AddMarkerRequest> addMarkerRequestList = new LinkedList<>();

        if (isAddList) {
            addMarkerRequestList.addAll(request.list);
        } else {
            addMarkerRequestList.add(request);
        }
        // Number of callbacks the shared callback waits for before replying.
        int markerSize = addMarkerRequestList.size();
        AtomicInteger completedCount = new AtomicInteger(0);
        Map<String, String> markerIdMap = Collections.synchronizedMap(new HashMap<>());
        // One-element array so the anonymous callback can write the id in single-marker mode.
        String[] finalMarkerId = new String[1];
        finalMarkerId[0] = null;
        Callback<AddMarkerWrapper> markerCallback = new Callback<AddMarkerWrapper>() {
            // Records an id only when wrapper, request, marker and id are all present. In single
            // mode the id is kept even without a key; in list mode an item with a blank key gets
            // no map entry.
            private synchronized void fillToMarkerIdMap(AddMarkerWrapper addMarkerWrapper) {
                if (addMarkerWrapper == null) {
                    return;
                }
                AddMarkerRequest addMarkerRequest = addMarkerWrapper.addMarkerRequest;
                if (addMarkerRequest == null) {
                    return;
                }
                Marker marker = addMarkerWrapper.marker;
                if (marker == null) {
                    return;
                }
                String markerId = marker.getId();
                if (StringUtils.isBlank(markerId)) {
                    return;
                }
                if (!isAddList) {
                    finalMarkerId[0] = markerId;
                }
                String key = addMarkerRequest.key;
                if (StringUtils.isBlank(key)) {
                    return;
                }
                markerIdMap.put(key, markerId);
            }

            // Synchronized so the count check and reply run together; only the call that brings
            // the count to markerSize replies, and failures count too, so one bad marker never
            // blocks the reply.
            private synchronized void completedOnce() {
                int count = completedCount.incrementAndGet();
                if (count != markerSize) {
                    return;
                }
                // 完成
                JSONObject resultData = new JSONObject();
                if (isAddList) {
                    resultData.put("markerIdMap", markerIdMap);
                } else {
                    resultData.put("markerId", finalMarkerId[0]);
                }
                handlerSuccessResult(param,resultData);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, Object data) {
                completedOnce();
            }

            @Override
            public void onSuccess(AddMarkerWrapper wrapper) {
                try {
                    fillToMarkerIdMap(wrapper);
                } catch (Exception e) {
                    ApLog.e(TAG, "addMarker", "", e);
                } finally {
                    completedOnce();
                }
            }
        };

        // Items with an iconName use a bundled drawable and finish during this loop; items without
        // one load iconUrl through Glide and finish later, so the reply may arrive after this
        // method returns.
        for (AddMarkerRequest addMarkerRequest : addMarkerRequestList) {
            if (TextUtils.isEmpty(addMarkerRequest.iconName)) {
                addSingleMarkerByUrl(addMarkerRequest, markerCallback);
            } else {
                addSingleMarkerByType(addMarkerRequest, markerCallback);
            }
        }
    }

    /**
     * 通过icon的值
     */
    private void addSingleMarkerByType(@NonNull AddMarkerRequest request, @Nullable Callback<AddMarkerWrapper> callback) {
        // Maps iconName to a drawable and a layout type: plain status names pick a marker drawable
        // in the normal layout, history names switch to the history layout, and the three bubble
        // names pick a bubble layout with or without badge depending on label.badgeValue. Unknown
        // names fall back to the incomplete drawable. Example: completedBubble with badgeValue 3
        // renders the bubble drawable in the badge layout with the check icon made visible.
        try {
            String markType = MARK_TYPE_NORMAL;
            String iconName = request.iconName;
            GoogleMapEmbedView.IconInfo iconInfo = new IconInfo();
            if (TYPE_INCOMPLETE.equals(iconName)) {
                iconInfo.iconId = R.drawable.ic_marker_incomplete;
            } else if (TYPE_COMPLETED.equals(iconName)) {
                iconInfo.iconId = R.drawable.ic_marker_complete;
            } else if(TYPE_ABNORMAL.equals(iconName)) {
                iconInfo.iconId = R.drawable.ic_marker_abnormal;
            } else if(TYPE_DISPATCHED.equals(iconName)){
                iconInfo.iconId = R.drawable.ic_marker_dispatch;
            } else if(TYPE_ABNORMAL_HISTORY.equals(iconName)){
                iconInfo.iconId = R.drawable.ic_marker_abnormalhistory;
                markType = MARK_TYPE_HISTORY;
            } else if(TYPE_INCOMPLETE_HISTORY.equals(iconName)){
                iconInfo.iconId = R.drawable.ic_marker_incompletehistory;
                markType = MARK_TYPE_HISTORY;
            } else if(TYPE_DISPATCHED_HISTORY.equals(iconName)){
                iconInfo.iconId = R.drawable.ic_marker_dispatchedhistory;
                markType = MARK_TYPE_HISTORY;
            } else if(TYPE_MARK_SHAPE_TAG.equals(iconName)){
                // shapeTag leaves iconId null, so generateIcon sets no icon image and only the
                // label is rendered.
                markType = MARK_TYPE_SHAPE_TAG;
            } else if (TYPE_MARK_BUBBLE.equals(iconName)) {
                //  普通样式
                String badgeValue = Optional.ofNullable(request.label).map(item -> item.badgeValue).orElse(null);
                if (StringUtils.isBlank(badgeValue)) {
                    markType = MARK_TYPE_BUBBLE;
                } else {
                    markType = MARK_TYPE_BUBBLE_WITH_BADGE;
                }
                iconInfo.iconId = R.drawable.ic_marker_bubble;
            } else if (TYPE_MARK_BUBBLE_RED_BLUE.equals(iconName)) {
                //  蓝红样式
                String badgeValue = Optional.ofNullable(request.label).map(item -> item.badgeValue).orElse(null);
                if (StringUtils.isBlank(badgeValue)) {
                    markType = MARK_TYPE_BUBBLE_BLUE_RED;
                } else {
                    markType = MARK_TYPE_BUBBLE_BLUE_RED_WITH_BADGE;
                }
                iconInfo.iconId = R.drawable.ic_marker_bubbleredblue;
            } else if (TYPE_MARK_COMPLETED_BUBBLE.equals(iconName)) {
                //  已完成样式
                String badgeValue = Optional.ofNullable(request.label).map(item -> item.badgeValue).orElse(null);
                if (StringUtils.isBlank(badgeValue)) {
                    markType = MARK_TYPE_BUBBLE_AND_CHECK;
                } else {
                    markType = MARK_TYPE_BUBBLE_AND_CHECK_WITH_BADGE;
                }
                iconInfo.iconId = R.drawable.ic_marker_bubble;
            } else {
                iconInfo.iconId = R.drawable.ic_marker_incomplete;
            }
            // A null wrapper means addMarker caught an error or the map was gone; it is still
            // reported through onFailure so the caller's completion count advances.
            AddMarkerWrapper addMarkerWrapper = addMarker(iconInfo, request, markType);
            if (addMarkerWrapper == null) {
                if (callback != null) {
                    callback.onFailure(ErrorCodeEnum.UNKNOWN_ERROR.name(), "add marker failed", null);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(addMarkerWrapper);
            }
        } catch (Exception e) {
            ApLog.e(TAG, "", e);
            if (callback != null) {
                callback.onFailure(ErrorCodeEnum.EXCEPTION.name(), "add marker failed", null);
            }
        }
    }

    /**
     * 加载url
     */
    private void addSingleMarkerByUrl(@NonNull AddMarkerRequest request, @Nullable Callback<AddMarkerWrapper> callback) {
        // Loads iconUrl as a bitmap with Glide and adds the marker when the image arrives; the
        // callback is invoked from onResourceReady or onLoadFailed, so completion comes after this
        // method returns. Only a synchronous exception reaches the catch below.
        try {
            String iconUrl = request.iconUrl;
            RequestBuilder<Bitmap> requestBuilder = Glide.with(mWebviewContext).asBitmap().load(iconUrl);

            requestBuilder.into(new SimpleTarget<Bitmap>(){
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The bitmap is wrapped in a BitmapDrawable so generateIcon can use it
                            // as the icon image; URL markers always use the normal layout.
                            Drawable drawable = new BitmapDrawable(getContext().getResources(), resource);
                            GoogleMapEmbedView.IconInfo iconInfo = new IconInfo(drawable, null);
                            AddMarkerWrapper wrapper = addMarker(iconInfo, request, MARK_TYPE_NORMAL);
                            if (callback != null) {
                                if (wrapper == null) {
                                    callback.onFailure(ErrorCodeEnum.UNKNOWN_ERROR.name(), "load img error", null);
                                } else {
                                    callback.onSuccess(wrapper);
                                }
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            ApLog.e(TAG, "addSingleMarkerByUrl", "load img error");
                            if (callback != null) {
                                callback.onFailure(ErrorCodeEnum.UNKNOWN_ERROR.name(), "load img error", null);
                            }
                        }
            });
        } catch (Exception e) {
            ApLog.e(TAG, "addSingleMarkerByUrl", "errMsg=" + e.getMessage(), e);
            if (callback != null) {
                callback.onFailure(ErrorCodeEnum.EXCEPTION.name(), "load img error", null);
            }
        }
    }

    @WindVaneAction(nameList = "zoomTo")
    @Override
    public void zoomTo(WvActionParam param) {
        if (mGoogleMap == null) {
            handlerFailedResult(param, null, "GoogleMap is null", null);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(param.params);
        float zoom = jsonObject.getFloat("zoom");

        // If the camera is already within 0.0001 of the requested zoom, replies at once without
        // animating. Otherwise the reply waits for the animation, and both finish and cancel count
        // as success.
        if (floatEquals(zoom, mGoogleMap.getCameraPosition().zoom,0.0001f)) {
            handlerSuccessResult(param, null);
            return;
        }
        ApLog.d(TAG, "zoomTo", "zoom=" + zoom);
        mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(zoom),new GoogleMap.CancelableCallback() {
            @Override
            public void onCancel() {
                ApLog.d(TAG, "zoomTo", "onCancel");
                handlerSuccessResult(param, null);
            }

            @Override
            public void onFinish() {
                ApLog.d(TAG, "zoomTo", "onFinish");
                handlerSuccessResult(param, null);
            }
        });

    }

    @WindVaneAction(isCheckParamEmpty = false, nameList = "zoomIn")
    @Override
    public void zoomIn(WvActionParam param) {
        if (mGoogleMap == null) {
            handlerFailedResult(param, null, "GoogleMap is null", null);
            return;
        }
        // Replies right after starting the animation, without waiting for it to end.
        mGoogleMap.animateCamera(CameraUpdateFactory.zoomIn());
        handlerSuccessResult(param, null);
    }

    @WindVaneAction(isCheckParamEmpty = false, nameList = "zoomOut")
    @Override
    public void zoomOut(WvActionParam param) {
        if (mGoogleMap == null) {
            handlerFailedResult(param, null, "GoogleMap is null", null);
            return;
        }
        mGoogleMap.animateCamera(CameraUpdateFactory.zoomOut());
        handlerSuccessResult(param, null);
    }

    @WindVaneAction(nameList = "zoomBy")
    @Override
    public void zoomBy(WvActionParam param) {
        if (mGoogleMap == null) {
            handlerFailedResult(param, null, "GoogleMap is null", null);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(param.params);

        float delta = jsonObject.getFloat("delta");
        // The delta is relative to the current zoom, so a negative value zooms out; the reply does
        // not wait for the animation.
        mGoogleMap.animateCamera(CameraUpdateFactory.zoomBy(delta));

        handlerSuccessResult(param, null);
    }

    @WindVaneAction(nameList = "setCenter")
    @Override
    public void setCenter(WvActionParam param) {
        if (mGoogleMap == null) {
            handlerFailedResult(param, null, "GoogleMap is null", null);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(param.params);
        // A position that fails to parse leaves the camera where it is, and the action still
        // replies success.
        LatLng latLng = parseLatLng(jsonObject);
        if (latLng != null) {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }

        handlerSuccessResult(param, null);
    }

    @WindVaneAction(isCheckParamEmpty = false, nameList = "getMarkerCount")
    @Override
    public void getMarkerCount(WvActionParam param) {
        if (mGoogleMap == null) {
            handlerFailedResult(param, null, "GoogleMap is null", null);
            return;
        }
        // Counts every tracked marker, including polygon tag markers, but not the
        // center-positioning marker.
        int size = markerInfoMap.size();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("count", size);

        handlerSuccessResult(param, jsonObject);
    }

    @WindVaneAction(nameList = "panBy")
    @Override
    public void panBy(WvActionParam param) {
        if (mGoogleMap == null) {
            handlerFailedResult(param, null, "GoogleMap is null", null);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(param.params);
        float oldX = jsonObject.getFloat("x");
        float oldY = jsonObject.getFloat("y");

        // Page values are scaled to device pixels before scrolling. Example: x=20 with a ratio of
        // 3 scrolls the camera 60 pixels.
        float x = oldX * mScreenRatio;
        float y = oldY * mScreenRatio;
        CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(x, y);
        mGoogleMap.moveCamera(cameraUpdate);

        handlerSuccessResult(param, null);
    }

    @WindVaneAction(nameList = "fitBounds")
    @Override
    public void fitBounds(WvActionParam param) {
        if (mGoogleMap == null) {
            handlerFailedResult(param, null, "GoogleMap is null", null);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(param.params);
        // Page padding is scaled by the screen ratio and later truncated to int. Example: 16 with
        // a ratio of 2.5 gives 40 pixels.
        float padding = jsonObject.getFloat("padding");
        padding *= mScreenRatio;
        JSONArray jsonArray = jsonObject.getJSONArray("positions");

        LatLngBounds.Builder builder = LatLngBounds.builder();

        // Entries that fail to parse are skipped; if none parse, build throws because the bounds
        // contain no points.
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            LatLng latLng = parseLatLng(object);
            if (latLng != null) {//为null时表示解析过程中出现了问题
                builder.include(latLng);
            }
        }

        LatLngBounds bounds = builder.build();

        // Moving to bounds with padding needs the MapView to have a laid-out size, since the fit
        // is computed from its dimensions.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, (int) padding));

        handlerSuccessResult(param, null);
    }

    @WindVaneAction(nameList = "getMarkerInfo")
    @Override
    public void getMarkerInfo(WvActionParam param) {
        if (mGoogleMap == null) {
            handlerFailedResult(param, null, "GoogleMap is null", null);
            return;
        }
        JSONObject jsonObject = JSON.parseObject(param.params);
        String markerId = jsonObject.getString("markerId");

        // Looked up by the marker id returned from addMarker; the reply is the whole wrapper, that
        // is the original request plus the marker.
        AddMarkerWrapper wrapper = markerInfoMap.get(markerId);
        if (wrapper != null) {
            handlerSuccessResult(param, wrapper);
        } else {
            handlerFailedResult(param, null, "can not find makerInfo", null);
        }
    }

    @WindVaneAction(nameList = "removeMarker")
    @Override
    public void removeMarker(WvActionParam param) {
        if (mGoogleMap == null) {
            handlerFailedResult(param, null, "GoogleMap is null", null);
            return;
        }
        JSONObject jsonObject = JSON.parseObject(param.params);
        String markerId = jsonObject.getString("markerId");

        // Accepts a single markerId, a markerIdList, or both; blank and unknown ids are ignored
        // and the action replies success even when nothing matched.
        JSONArray markerIdList = jsonObject.getJSONArray("markerIdList");

        removeMarker(markerId);

        if (CollectionUtils.isNotEmpty(markerIdList)) {
            List<String> javaList = markerIdList.toJavaList(String.class);
            for (String s : javaList) {
                removeMarker(s);
            }
        }

        handlerSuccessResult(param, null);
    }

    @WindVaneAction(isCheckParamEmpty = false, nameList = "clear")
    @Override
    public synchronized void clear(WvActionParam param) {
        // GoogleMap.clear removes every marker and polygon on the map, so the tracking maps and
        // centerMarker are emptied to match; the floating center icon, the center-positioning flag
        // and the camera listeners are left as they are.
        if (mGoogleMap == null) {
            handlerFailedResult(param, null, "GoogleMap is null", null);
            return;
        }
        mGoogleMap.clear();
        centerMarker = null;
        markerInfoMap.clear();
        polygonMap.clear();
        handlerSuccessResult(param, null);
    }

    @Override
    @WindVaneAction(nameList = "addPolygon")
    public synchronized void addPolygon(WvActionParam param) {
        String params = param.params;
        if (mGoogleMap == null) {
            handlerFailedResult(param, null, "GoogleMap is null", null);
            return;
        }
        if (StringUtils.isBlank(params)) {
            handlerFailedResult(param, ErrorCodeEnum.INVALID_PARAM.name(), "params is blank", null);
            return;
        }

        // Each PolygonInfo becomes one polygon whose result holds its input index i and the new
        // polygonId. Infos with no shape or no points are skipped and produce no result, so the
        // page must match results by i rather than by list position.
        AddPolygonRequest request = JSON.parseObject(params,AddPolygonRequest.class);

        List<PolygonInfo> polygonInfos = request.polygonInfos;
        int size = CollectionUtils.size(polygonInfos);

        if (size <= 0) {
            handlerFailedResult(param, ErrorCodeEnum.INVALID_PARAM.name(), "polygonInfos is empty", null);
            return;
        }
        JSONObject resultData = new JSONObject();
        List<JSONObject> polygonResultList = new ArrayList<>(size);
        resultData.put("polygonResultList",polygonResultList);
        for (int i = 0; i < size; i++) {
            PolygonInfo polygonInfo = polygonInfos.get(i);
            JSONObject polygonResult = new JSONObject();
            polygonResult.put("i", i);
            PolygonOptions options = new PolygonOptions();
            Shape shape = polygonInfo.shape;
            if (shape == null) {
                continue;
            }
            List<MyLatLng> points = shape.points;
            if (CollectionUtils.isEmpty(points)) {
                continue;
            }
            // The shape's points form the outer ring; each hole adds an inner ring cut out of the
            // fill.
            List<LatLng> outsideRingLatLng = parseLatLng(points);
            options.addAll(outsideRingLatLng);
            List<HoleShape> holeList = polygonInfo.holeList;
            if (CollectionUtils.isNotEmpty(holeList)) {
                for (HoleShape holeShape : holeList) {
                    List<LatLng> holeLatLng = parseLatLng(holeShape.points);
                    options.addHole(holeLatLng);
                }
            }
            // Colors are strings in a form Color.parseColor accepts, such as #RRGGBB or #AARRGGBB;
            // any other form throws out of the action.
            String fillColor = shape.fillColor;
            if (fillColor != null) {
                options.fillColor(Color.parseColor(fillColor));
            }
            // With no width given the stroke is set to 0, so no border is drawn.
            Integer strokeWidth = polygonInfo.strokeWidth;
            if (strokeWidth != null) {
                options.strokeWidth(strokeWidth);
            } else {
                options.strokeWidth(0);
            }
            String strokeColor = polygonInfo.strokeColor;
            if (strokeColor != null) {
                options.strokeColor(Color.parseColor(strokeColor));
            }
            options.clickable(polygonInfo.clickable);
            AddPolygonWrapper addPolygonWrapper = new AddPolygonWrapper();
            ShapeTag tag = polygonInfo.tag;
            // A tag becomes a text marker in the shape-tag layout. It sits at the tag's lat and
            // lng when both are given; otherwise at the vertex average, and if that point falls
            // outside the ring, as it can for concave shapes, at the first vertex.
            if (tag != null) {
                AddMarkerRequest addMarkerRequest = new AddMarkerRequest();
                addMarkerRequest.iconName = TYPE_MARK_SHAPE_TAG;
                Double tagLat = tag.lat;
                Double tagLng = tag.lng;
                if (tagLat != null && tagLng != null) {
                    addMarkerRequest.position = new MyLatLng(tagLat, tagLng);
                } else {
                    MyLatLng center = getCenter(points);
                    if (!isPointInPolygon(center,points)) {
                        center = points.get(0);
                    }
                    addMarkerRequest.position = center;
                }
                AddMarkerLabel label = new AddMarkerLabel();
                addMarkerRequest.label = label;
                label.text = tag.text;
                String tagTagTextColor = tag.textColor;
                if (tagTagTextColor != null) {
                    label.color = tagTagTextColor;
                }
                Float fontSize = tag.fontSize;
                //  写死
                label.fontSizeNumber = fontSize == null ? 16 : fontSize;
                String tagBackgroundColor = tag.backgroundColor;
                if (tagBackgroundColor != null) {
                    addMarkerRequest.label.backgroundColor = tagBackgroundColor;
                }
                // Passing null iconInfo means the marker shows only the label; addMarker also
                // records it in markerInfoMap.
                AddMarkerWrapper addMarkerWrapper = addMarker(null, addMarkerRequest, MARK_TYPE_SHAPE_TAG);
                addPolygonWrapper.addMarkerWrapper = addMarkerWrapper;

                // polygonInfo is assigned only below, so this first check uses the default
                // threshold of 15; the tag's own minShowZoom takes effect on the next camera idle.
                addPolygonWrapper.setMarkerVisible();
            }
            // The id the map gives the polygon is the key for removePolygon and is returned to the
            // page.
            Polygon polygon = mGoogleMap.addPolygon(options);
            String polygonId = polygon.getId();
            addPolygonWrapper.polygon = polygon;
            addPolygonWrapper.polygonInfo = polygonInfo;
            polygonMap.put(polygonId, addPolygonWrapper);
            polygonResult.put("polygonId", polygonId);
            polygonResultList.add(polygonResult);
        }
        handlerSuccessResult(param, resultData);
    }

    @Override
    @WindVaneAction(nameList = "removePolygon")
    public synchronized void removePolygon(WvActionParam param) {
        String params = param.params;
        if (mGoogleMap == null) {
            handlerFailedResult(param, null, "GoogleMap is null", null);
            return;
        }
        if (StringUtils.isBlank(params)) {
            handlerFailedResult(param, ErrorCodeEnum.INVALID_PARAM.name(), "params is blank", null);
            return;
        }

        RemovePolygonRequest request = JSON.parseObject(params, RemovePolygonRequest.class);

        List<String> polygonIdList = request.polygonIdList;

        if (CollectionUtils.isEmpty(polygonIdList)) {
            handlerFailedResult(param, ErrorCodeEnum.INVALID_PARAM.name(), "polygonIdList is empty", null);
            return;
        }
        // Unknown ids are skipped silently; the action replies success once the list is non-empty.
        removePolygon(polygonIdList);

        handlerSuccessResult(param, null);
    }

    @Override
    @WindVaneAction(nameList = "getMyLocation",printInterfaceLog = true)
    public void getMyLocation(WvActionParam param) {
        if (mGoogleMap == null) {
            handlerFailedResult(param, null, "GoogleMap is null", null);
            return;
        }
        // Requests a location through the injected service; on success it also tries to turn on
        // the map's my-location layer, which only happens if permission is granted by then, and
        // replies with lat and lng.
        if (iLocation != null) {
            iLocation.getCurrentLocation("googlemap", null, true, new ICallback<LocationModel>() {
                @Override
                public void onFailure(String errorCode, String errorMsg, Object data) {
                    handlerFailedResult(param, errorCode, errorMsg, null);
                }

                @Override
                public void onSuccess(LocationModel locationModel) {
                    enableMyLocation();
                    if (locationModel != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("lat", locationModel.latitude);
                        jsonObject.put("lng", locationModel.longitude);
                        handlerSuccessResult(param, jsonObject);
                    } else {
                        handlerFailedResult(param, null, "location is null", null);
                    }
                }
            });
        } else {
            handlerFailedResult(param, "", "iLocation is null", null);
        }
    }

    @Override
    @WindVaneAction(nameList = "moveToMyLocation")
    public void moveToMyLocation(WvActionParam param) {
        if (mGoogleMap == null) {
            handlerFailedResult(param, null, "GoogleMap is null", null);
            return;
        }
        if (iLocation != null) {
            iLocation.getCurrentLocation("googlemap", null, true, new ICallback<LocationModel>() {
                @Override
                public void onFailure(String errorCode, String errorMsg, Object data) {
                    handlerFailedResult(param, errorCode, errorMsg, null);
                }

                @Override
                public void onSuccess(LocationModel locationModel) {
                    String params = param.params;
                    // Tried again here so that a permission granted during the location request
                    // takes effect.
                    enableMyLocation();
                    if (locationModel != null) {
                        JSONObject jsonObject = JSON.parseObject(params);
                        // Moves without animation to the location at the requested zoom, or 15
                        // when params has no zoom key.
                        float zoom = 15f;
                        if (jsonObject.containsKey("zoom")) {
                            zoom = jsonObject.getFloat("zoom");
                        }
                        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locationModel.latitude, locationModel.longitude), zoom));
                        handlerSuccessResult(param, null);
                    } else {
                        handlerFailedResult(param, null, "location is null", null);
                    }
                }
            });
        } else {
            handlerFailedResult(param, "", "iLocation is null", null);
        }
    }

    /**
     * Turns center positioning on or off. On places a marker at the camera target (marker mode) or
     * a pulsing icon over the view centre (floating mode), then reports each new centre to
     * JavaScript as didChangeCenterPosition with a rising count. Off removes both and the
     * listener, then replies with on=false; enabling while already on fails with FUNCTION_ON.
     */
    @Override
    @WindVaneAction(isCheckParamEmpty = false, nameList = "centerPositioning")
    public synchronized void centerPositioning(WvActionParam param) {
        if (mGoogleMap == null) {
            handlerFailedResult(param, null, "GoogleMap is null", null);
            return;
        }
        String params = param.params;
        if (StringUtils.isBlank(params)) {
            handlerFailedResult(param, ErrorCodeEnum.INVALID_PARAM.name(), "params is blank", null);
            return;
        }

        CenterPositioningRequest request = JSON.parseObject(params, CenterPositioningRequest.class);

        boolean on = request.on;
        if (on) {
            //  指定是打开
            if (centerPositioningOpenIsOn) {
                handlerFailedResult(param, ErrorCodeEnum.FUNCTION_ON.name(), "params is blank", null);
                return;
            }
        } else {
            //  指定是关闭
            closeCenterMarker();
            JSONObject resultJson = new JSONObject();
            resultJson.put("on", centerPositioningOpenIsOn);
            handlerSuccessResult(param, resultJson);
            return;
        }
        // The floating icon is added in both modes; the map marker only in marker mode.
        addCenterMarker();
        //  设置相机监听
        Runnable centerPositioningRunnable = ()->{
            // Reads the field on each run because onDestroy may clear it after this listener was
            // installed.
            GoogleMap map = mGoogleMap;
            if (map == null) {
                return;
            }
            LatLng center = map.getCameraPosition().target;
            // Marker mode moves the marker to the target on every camera move, re-adding it if
            // clear removed it; floating mode only replays the pulse, since the icon stays at the
            // view centre.
            if (iconCenterPositionVerification) {
                if (centerMarker == null) {
                    addCenterPositioningMarker();
                } else {
                    centerMarker.setPosition(center);
                }
            } else {
                centerFloatingIconAnimator();
            }
            //  触发js
            JSONObject newCenter = new JSONObject();
            newCenter.put("bridgeId", id);
            newCenter.put("count", centerPositioningCount.addAndGet(1));
            newCenter.put("position", new MyLatLng(center.latitude, center.longitude));
            didChangeCenterPosition(newCenter);
        };
        // Marker mode takes the map's single camera-move slot, replacing any earlier move
        // listener; floating mode first removes any earlier entry of its own from the idle list,
        // so at most one is registered.
        if (iconCenterPositionVerification) {
            mGoogleMap.setOnCameraMoveListener(centerPositioningRunnable::run);
        } else {
            clearCenterPositioningOnCameraIdleListener();
            centerPositioningOnCameraIdleListener = centerPositioningRunnable::run;
            onCameraIdleListenerList.add(centerPositioningOnCameraIdleListener);
        }

        centerPositioningOpenIsOn = true;
        JSONObject resultJson = new JSONObject();
        resultJson.put("on", centerPositioningOpenIsOn);
        handlerSuccessResult(param, resultJson);
    }

    /**
     * 生成中心定位浮层
     */
    private void addCenterFloatingIcon() {
        // Places the pin so its tip, the bottom centre of the bitmap, sits on the centre of
        // frameLayout. Example: a 1080x1920 layout and a 60x90 icon give x=510 and y=870. The
        // layout's current width and height are read, so it must already be laid out.
        if (centerFloatingIcon != null) {
            return;
        }
        int screenWidth = frameLayout.getWidth();
        int screenHeight = frameLayout.getHeight();
        // 计算标记地址图标图钉尖的位置
        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2;
        Drawable iconDrawable = AppCompatResources.getDrawable(mWebviewContext, R.drawable.ic_marker_position);

        IconInfo iconInfo = new IconInfo(iconDrawable, null);
        Bitmap bitmap = generateIcon(iconInfo, new AddMarkerLabel(), MARK_TYPE_NORMAL);
        // 获取浮层view
        centerFloatingIcon = new ImageView(mWebviewContext);

        centerFloatingIcon.setImageBitmap(bitmap);
        centerFloatingIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        float markerWidth = bitmap.getWidth();
        float markerHeight = bitmap.getHeight();
        // If the bitmap reports zero size, the view is measured without constraints and its
        // measured size is used instead.
        if (markerWidth == 0 && markerHeight == 0) {
            centerFloatingIcon.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            markerWidth = centerFloatingIcon.getMeasuredWidth();
            markerHeight = centerFloatingIcon.getMeasuredHeight();
        }
        // 把图钉尖定位到地图中心点上
        float markerX = centerX - markerWidth / 2;
        float markerY = centerY - markerHeight;
        centerFloatingIcon.setX(markerX);
        centerFloatingIcon.setY(markerY);
        centerFloatingIcon.setVisibility(View.VISIBLE);
        frameLayout.addView(centerFloatingIcon);
        centerFloatingIconAnimator();
    }

    private void centerFloatingIconAnimator() {
        // Plays one pulse: both axes scale to 1.5 over 500 ms, then back to 1 over 500 ms. Only
        // the X scale-up's end starts the scale-down, and animationNum makes that happen at most
        // once per pulse. The flag is cleared as the scale-down starts, so the next pulse may
        // begin while the icon is still shrinking.
        try {
            if (centerFloatingIcon == null) {
                return;
            }
            if (centerFloatingAnimation) {
                return;
            }
            // 创建放大动画
            ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(centerFloatingIcon, "scaleX", 1f, 1.5f);
            ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(centerFloatingIcon, "scaleY", 1f, 1.5f);
            // 创建缩小动画
            ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(centerFloatingIcon, "scaleX", 1.5f, 1f);
            ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(centerFloatingIcon, "scaleY", 1.5f, 1f);

            scaleUpX.setDuration(500);
            scaleUpY.setDuration(500);
            scaleDownX.setDuration(500);
            scaleDownY.setDuration(500);
            int[] animationNum = {0};
            scaleUpX.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (animationNum[0] % 2 == 0) {
                        animationNum[0] ++;
                    } else {
                        return;
                    }
                    scaleDownX.start();
                    scaleDownY.start();
                    centerFloatingAnimation = false;
                }
            });
            centerFloatingAnimation = true;
            scaleUpX.start();
            scaleUpY.start();
        } catch (Exception e) {
            ApLog.e(TAG, "errMsg=" + e.getMessage(), e);
        }
    }

    /**
     * 关闭化中心定位的marker
     */
    private void closeCenterMarker() {
        // Undoes whichever mode was used: the marker is removed from the map and the icon from the
        // layout, then the listener for the current mode is detached. With nothing turned on it
        // only clears the flag.
        if (centerMarker != null) {
            centerMarker.remove();
            centerMarker = null;
        }
        if (centerFloatingIcon != null) {
            frameLayout.removeView(centerFloatingIcon);
            centerFloatingIcon = null;
        }
        if (iconCenterPositionVerification && mGoogleMap != null) {
            mGoogleMap.setOnCameraMoveListener(null);
        } else {
            clearCenterPositioningOnCameraIdleListener();
        }
        centerPositioningOpenIsOn = false;
    }

    private void clearCenterPositioningOnCameraIdleListener () {
        // Removes the saved entry from the idle list by identity and forgets it; does nothing when
        // none is saved.
        if (centerPositioningOnCameraIdleListener == null) {
            return;
        }
        this.onCameraIdleListenerList.remove(centerPositioningOnCameraIdleListener);
        centerPositioningOnCameraIdleListener = null;
    }

    /**
     * 地图中心点添加标记
     */
    private void addCenterMarker() {
        if (iconCenterPositionVerification) {
            addCenterPositioningMarker();
        }
        addCenterFloatingIcon();
    }

    /**
     * 地图中心点添加标记
     */
    private void addCenterPositioningMarker() {
        // Adds the centre marker at most once, at the current camera target; if the icon cannot be
        // built the map's default marker icon is used.
        if (centerMarker != null) {
            return;
        }
        GoogleMap map = mGoogleMap;
        if (map == null) {
            return;
        }
        MarkerOptions options = new MarkerOptions();
        BitmapDescriptor bitmapDescriptor = createCenterMarkerIcon();
        if (bitmapDescriptor != null) {
            options.icon(bitmapDescriptor);
        }
        options.position(map.getCameraPosition().target);
        centerMarker = map.addMarker(options);
    }

    @Nullable
    private BitmapDescriptor createCenterMarkerIcon() {
        try {
            // The drawable is turned into a bitmap because BitmapDescriptorFactory is given a
            // bitmap here; any failure is logged and gives null.
            Drawable iconDrawable = AppCompatResources.getDrawable(mWebviewContext, R.drawable.ic_marker_abnormal);
            if (iconDrawable == null) {
                return null;
            }
            return BitmapDescriptorFactory.fromBitmap(ViewUtils.drawableToBitmap(iconDrawable));
        } catch (Exception e) {
            ApLog.e(TAG, "createCenterMarkerIcon", "errMsg=" + e.getMessage(), e);
        }
        return null;
    }

    private WVResult createErrorResult(String errorMsg) {
        // Logs the message and wraps it in a WVResult under the errorMsg key.
        ApLog.e(TAG, errorMsg);
        WVResult result = new WVResult();
        result.addData("errorMsg", errorMsg);
        return result;
    }

    /**
     * 通知js中心点坐标发生变化
     */
    private void didChangeCenterPosition(JSONObject newCenter) {
        if (newCenter == null) {
            return;
        }
        WVStandardEventCenter.postNotificationToJS(webView, "didChangeCenterPosition", newCenter.toJSONString());
    }

    /**
     * Layout selectors read by generateIcon; each bubble style has a plain and a badge variant.
     */
    private static final String MARK_TYPE_BUBBLE = "bubble";
    private static final String MARK_TYPE_BUBBLE_WITH_BADGE = "bubbleWithBadge";
    private static final String MARK_TYPE_BUBBLE_AND_CHECK = "bubbleAndCheck";
    private static final String MARK_TYPE_BUBBLE_AND_CHECK_WITH_BADGE = "bubbleAndCheckWithBadge";
    private static final String MARK_TYPE_SHAPE_TAG = "shapeTag";
    private static final String MARK_TYPE_BUBBLE_BLUE_RED = "bubbleBlueRed";
    private static final String MARK_TYPE_BUBBLE_BLUE_RED_WITH_BADGE = "bubbleBlueRedWithBadge";
    private static final String MARK_TYPE_NORMAL = "normal";
    private static final String MARK_TYPE_HISTORY = "history";

    /**
     * Values the page sends as iconName, matched in addSingleMarkerByType.
     */
    private static final String TYPE_INCOMPLETE = "incomplete";
    private static final String TYPE_COMPLETED = "completed";
    private static final String TYPE_ABNORMAL = "abnormal";
    private static final String TYPE_DISPATCHED = "dispatched";
    private static final String TYPE_ABNORMAL_HISTORY = "abnormalHistory";
    private static final String TYPE_INCOMPLETE_HISTORY = "incompleteHistory";
    private static final String TYPE_DISPATCHED_HISTORY = "dispatchedHistory";
    private static final String TYPE_MARK_BUBBLE = "bubble";
    private static final String TYPE_MARK_BUBBLE_RED_BLUE = "bubbleRedBlue";
    private static final String TYPE_MARK_COMPLETED_BUBBLE = "completedBubble";


    private static final String TYPE_MARK_SHAPE_TAG = "shapeTag";

    /**
     * Same string that getViewType returns.
     */
    public static final String VIEW_TYPE = "googlemap";

    /**
     * 地图初始化方法
     * @param googleMap 通过getMapAsync创建成功的GoogleMap
     * @param context 当前webview上下文
     */
    private void initMap(GoogleMap googleMap, Context context) {
        // The map is stored before anything else so the listeners and actions set up below can
        // reach it.
        mGoogleMap = googleMap;
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnPolygonClickListener(this);
        //获取设备尺寸与缩放比例
        int screenWidth = ScreenUtil.getScreenWidth();
        // designScreenWidth defaults to the device width, giving a ratio of 1. Example: a device
        // width of 1080 and a design width of 375 give 2.88. A non-numeric value throws
        // NumberFormatException.
        int designScreenWidth = Integer.parseInt(params.mObjectParam.getOrDefault("designScreenWidth", screenWidth + ""));
        mScreenRatio = (float) screenWidth / (float) designScreenWidth;

        // 相机位置及可视角度设置
        float zoom = Float.parseFloat(params.mObjectParam.getOrDefault("zoom", "8"));
        float bearing = Float.parseFloat(params.mObjectParam.getOrDefault("bearing", "0"));
        float viewingAngle = Float.parseFloat(params.mObjectParam.getOrDefault("viewingAngle", "0"));

        // A missing or unparsable center makes the camera start at 0,0.
        LatLng center = parseLatLng(JSON.parseObject(params.mObjectParam.get("center")));
        if (center == null) {
            center = new LatLng(0, 0);
        }
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(center)
                .zoom(zoom)
                .bearing(bearing)
                .tilt(viewingAngle)
                .build();
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // 地图样式设置
        MapStyleOptions options = new MapStyleOptions(params.mObjectParam.get("styles"));
        googleMap.setMapStyle(options);

        // Turns on the my-location layer only if location permission is already granted; the
        // location actions try again after each successful request.
        enableMyLocation();
        boolean myLocationBtn = Boolean.parseBoolean(params.mObjectParam.getOrDefault("myLocationButton", "false"));
        //控制定位按钮是否可见
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(myLocationBtn);

        //控制缩放按钮是否可见
        boolean zoomControl = Boolean.parseBoolean(params.mObjectParam.getOrDefault("zoomControl", "true"));
        uiSettings.setZoomControlsEnabled(zoomControl);

        //指南针与缩放按钮始终关闭
        uiSettings.setCompassEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        // The map holds one idle listener, so every idle consumer goes through
        // globalOnCameraIdleListener and onCameraIdleListenerList.
        googleMap.setOnCameraIdleListener(globalOnCameraIdleListener);
        // First list entry: remembers the last valid zoom, and when the map reports NaN it moves
        // the camera back to that zoom.
        onCameraIdleListenerList.add(() -> {
            ApLog.i(TAG, "onCameraIdle");
            CameraPosition cameraPosition1 = googleMap.getCameraPosition();
            float currentZoom = googleMap.getCameraPosition().zoom;
            if (Float.isNaN(currentZoom)) {
                // 若缩放非法为NaN时，给与缩放赋值
                mGoogleMap.moveCamera(CameraUpdateFactory.zoomTo(mCurrentZoom));
                ApLog.i(TAG, "currentZoom:non set zoom to " + mCurrentZoom);
            } else {
                mCurrentZoom = currentZoom;
            }
            ApLog.i(TAG, "currentZoom:" + currentZoom);
            ApLog.i(TAG, "onCameraIdle:" + cameraPosition1.toString());
        });
        // Set after all setup, so onResume forwards to the MapView from here on.
        isInit = true;

        JSONObject viewMountedData = new JSONObject();
        viewMountedData.put("bridgeId", id);
        // Tells the page the map is ready; actions sent before this reply with a failure.
        WVStandardEventCenter.postNotificationToJS(webView, "viewDidMount", viewMountedData.toJSONString());

    }

    /**
     * Returns the stored string whenever the key is present, even if its value is null; otherwise
     * the default.
     */
    private String getStringOrDefault(JSONObject jsonObject, String key, String defaultValue) {
        if (jsonObject.containsKey(key)) {
            return jsonObject.getString(key);
        } else {
            return defaultValue;
        }
    }

    @SuppressLint("MissingPermission")
    private void enableMyLocation() {
        // Skips when the layer is already on, when the context is not an Activity, when no
        // permission service was injected, or when neither fine nor coarse location is granted;
        // the lint suppression relies on that last check.
        if (mGoogleMap != null) {
            if (mGoogleMap.isMyLocationEnabled()) {
                return;
            }
            if (mWebviewContext == null || !(mWebviewContext instanceof Activity)) {
                ApLog.e(TAG, "enableMyLocation. 上下文为null");
                return;
            }
            IPermission permission = iPermission;
            if (permission == null) {
                return;
            }
            boolean havePermission = iPermission.hasPermissions(mWebviewContext, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    || iPermission.hasPermissions(mWebviewContext, android.Manifest.permission.ACCESS_COARSE_LOCATION);
            if (!havePermission) {
                return;
            }
            mGoogleMap.setMyLocationEnabled(true);
        }
    }

    private LatLng parseLatLng(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            // Coordinates are read as double, keeping the full precision the page sends. A missing
            // or non-numeric lat or lng is caught and gives null.
            double lat = jsonObject.getDouble("lat");
            double lng = jsonObject.getDouble("lng");

            return new LatLng(lat, lng);
        } catch (Exception e) {
            ApLog.e(TAG, e.getMessage());
            return null;
        }

    }

    private List<LatLng> parseLatLng(List<MyLatLng> myLatLngList) {
        // A null or empty list gives an empty list; otherwise each point is converted in order.
        if (CollectionUtils.isEmpty(myLatLngList)) {
            return new ArrayList<>(0);
        }
        return myLatLngList.stream().map(item -> parseLatLng(item)).collect(Collectors.toList());
    }

    private boolean removeMarker(String markerId) {
        // Removes the entry from tracking first, then the marker from the map. Returns false for a
        // blank or unknown id, or when the wrapper's marker was already removed.
        if (StringUtils.isBlank(markerId)) {
            return false;
        }
        AddMarkerWrapper addMarkerWrapper = markerInfoMap.remove(markerId);
        if (addMarkerWrapper == null) {
            return false;
        }
        return addMarkerWrapper.removeMarker();
    }

    private synchronized void removePolygon(Collection<String> polygonIdList) {
        // For each id, removes the polygon from tracking and from the map, then its tag marker
        // from markerInfoMap and from the map. Unknown ids are skipped, and an error on one id is
        // logged without stopping the rest.
        if (CollectionUtils.isEmpty(polygonIdList)) {
            return;
        }
        for (String polygonId : polygonIdList) {
            try {
                AddPolygonWrapper addPolygonWrapper = polygonMap.remove(polygonId);
                if (addPolygonWrapper == null) {
                    continue;
                }
                Polygon polygon = addPolygonWrapper.polygon;
                if (polygon != null) {
                    polygon.remove();
                }
                Marker marker = Optional.ofNullable(addPolygonWrapper.addMarkerWrapper).map(a -> a.marker).orElse(null);
                if (marker != null) {
                    markerInfoMap.remove(marker.getId());
                    marker.remove();
                }
            } catch (Exception e) {
                ApLog.e(TAG, "errMsg=" + e.getMessage(), e);
            }
        }
    }

    @Keep
    public static class AddMarkerWrapper {
        /** marker添加时使用的请求参数 */
        public AddMarkerRequest addMarkerRequest;
        /** 谷歌地图marker */
        public Marker marker;

        /**
         * Removes the marker from the map once; a second call returns false because the reference
         * has been cleared.
         */
        public boolean removeMarker() {
            if (marker != null) {
                marker.remove();
                marker = null;
                return true;
            }
            return false;
        }
    }

    /**
     * Not static, because setMarkerVisible reads the enclosing view's mGoogleMap. Holds the
     * polygon, the info it was built from and its optional tag marker.
     */
    @Keep
    public class AddPolygonWrapper {
        public PolygonInfo polygonInfo;
        public Polygon polygon;
        public AddMarkerWrapper addMarkerWrapper;

        /**
         * The tag is visible only when the current zoom is at least minShowZoom, which defaults to
         * 15. Example: at zoom 14.5 it is hidden and at 15 it is shown. Nothing changes while the
         * map is null.
         */
        public void setMarkerVisible() {
            Marker marker = Optional.ofNullable(addMarkerWrapper).map(a -> a.marker).orElse(null);
            if (marker == null) {
                return;
            }
            Float minShowZoom = Optional.ofNullable(polygonInfo).map(a -> a.tag).map(a -> a.minShowZoom).orElse(15f);
            if (mGoogleMap != null) {
                marker.setVisible(mGoogleMap.getCameraPosition().zoom >= minShowZoom);
            }

        }
    }

    /**
     * JSON body of the removePolygon action.
     */
    @Keep
    public static class RemovePolygonRequest {
        public List<String> polygonIdList;
    }

    /**
     * JSON body of the addPolygon action.
     */
    @Keep
    public static class AddPolygonRequest {
        public List<PolygonInfo> polygonInfos;
    }

    /**
     * JSON body of centerPositioning; a missing on field parses as false and turns positioning
     * off.
     */
    @Keep
    public static class CenterPositioningRequest {
        /**
         * 是否打开
         */
        public boolean on;
    }

    /**
     * One polygon in an addPolygon request. clickable defaults to false, so taps are not reported
     * unless the page sets it.
     */
    @Keep
    public static class PolygonInfo {
        public Shape shape;
        public List<HoleShape> holeList;
        // 边框
        public String strokeColor;
        public Integer strokeWidth;
        public boolean clickable;
        public ShapeTag tag;
    }

    /**
     * Optional text label drawn as a marker on a polygon; lat and lng override the computed
     * position only when both are set.
     */
    @Keep
    public static class ShapeTag {
        public String text;
        public Double lat;
        public Double lng;
        public Float fontSize = 16f;
        public Float minShowZoom = 15f;
        public String textColor;
        public String backgroundColor;
    }

    /**
     * Vertex list shared by the outer shape and its holes.
     */
    @Keep
    public static abstract class BaseShape {
        public List<MyLatLng> points;
    }

    /**
     * Coordinate pair used in requests and sent back to the page; the no-argument constructor lets
     * the JSON parser create it.
     */
    public static class MyLatLng {
        public double lat;
        public double lng;

        public MyLatLng(){

        }

        public LatLng parse2LatLng() {
            return new LatLng(lat, lng);
        }

        public MyLatLng(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    /**
     * A null point throws here; the private addMarker catches that and returns null.
     */
    private LatLng parseLatLng(MyLatLng myLatLng) {
        return myLatLng.parse2LatLng();
    }

    /**
     * 判断点是否在多边形内
     */
    private boolean isPointInPolygon(MyLatLng point, List<MyLatLng> polygonMyLatLngList) {
        // Ray casting: counts edges crossed by a ray from the point toward larger longitude, and
        // an odd count means inside. Example: point (1,1) in the square (0,0),(0,2),(2,2),(2,0)
        // crosses only the edge at longitude 2, so the count is 1 and it is inside. An empty list
        // gives false.
        try {
            int size = CollectionUtils.size(polygonMyLatLngList);
            int intersectCount = 0; // 与多边形相交的次数
            for (int i = 0; i < size; i++) {
                MyLatLng polygonMyLatLngA = polygonMyLatLngList.get(i);
                MyLatLng polygonMyLatLngB = polygonMyLatLngList.get((i + 1) % size);
                if (doLinesIntersect(point, polygonMyLatLngA, polygonMyLatLngB)) {
                    intersectCount++;
                }
            }
            return intersectCount % 2 == 1; // 内点
        } catch (Exception e) {
            ApLog.e(TAG, "isPointInPolygon", "", e);
        }
        return false;
    }

    /**
     * 判断两线线段是否相交
     */
    private boolean doLinesIntersect(MyLatLng point, MyLatLng polygonMyLatLngA, MyLatLng polygonMyLatLngB) {
        // Checks whether edge AB straddles the point's latitude and, if so, whether the crossing
        // lies at a larger longitude than the point. The strict comparison on both ends counts a
        // vertex on the ray once, and a horizontal edge never straddles, so the divisor is never
        // zero.
        double pointX = point.lng;
        double pointY = point.lat;
        double polygonPointAX = polygonMyLatLngA.lng;
        double polygonPointAY = polygonMyLatLngA.lat;
        double polygonPointBX = polygonMyLatLngB.lng;
        double polygonPointBY = polygonMyLatLngB.lat;
        if ((polygonPointAY > pointY) != (polygonPointBY > pointY)) {
            double xIntersection = polygonPointAX + (pointY - polygonPointAY) * (polygonPointBX - polygonPointAX)
                    / (polygonPointBY - polygonPointAY);
            return pointX < xIntersection;
        }
        return false;
    }

    /**
     * 求几何中心
     */
    private MyLatLng getCenter(List<MyLatLng> myLatLngList) {
        // Plain average of the vertices, not an area centroid. Example: (0,0),(0,4),(2,0) give lat
        // 0.667 and lng 1.333. An empty list divides by zero and gives NaN; addPolygon only calls
        // it with points present.
        double centerX = 0;
        double centerY = 0;
        int vertexCount = myLatLngList.size();

        for (MyLatLng vertex : myLatLngList) {
            centerX += vertex.lat;
            centerY += vertex.lng;
        }

        centerX /= vertexCount;
        centerY /= vertexCount;

        // 中心点的坐标
        return new MyLatLng(centerX, centerY);
    }

    /**
     * An inner ring of a polygon; it carries only points.
     */
    @Keep
    public static class HoleShape extends BaseShape {

    }

    /**
     * Outer ring plus its fill color string.
     */
    @Keep
    public static class Shape extends BaseShape{
        public String fillColor;
    }

    /**
     * Text styling for a marker. fontSizeNumber takes precedence over fontSize, which may carry a
     * px suffix; backgroundColor tints the icon and the text background, and badgeValue fills the
     * badge layout.
     */
    @Keep
    public static class AddMarkerLabel {
        public String text;
        public Integer minShowZoom;
        public String color;
        public String fontSize;
        public String fontBackColor;
        public Float fontSizeNumber;
        public String backgroundColor;
        public String badgeValue;
    }

    /**
     * One marker to add, or, with list set, a batch whose items are added instead. iconName takes
     * precedence over iconUrl when both are present.
     */
    @Keep
    public static class AddMarkerRequest {
        public MyLatLng position;

        /** 添加列表时 每个对象的key */
        public String key;
        /**
         * 标记的标签
         */
        public String title;

        /**
         * 图标名称
         */
        public String iconName;

        /**
         * 图标链接
         */
        public String iconUrl;

        public AddMarkerLabel label;

        public Float zIndex;

        public List<AddMarkerRequest> list;
    }

    /**
     * Icon source for generateIcon; a ready drawable is used before the resource id.
     */
    public static class IconInfo {
        /** 图片 */
        public Drawable drawable;

        /** 资源id */
        @DrawableRes
        public Integer iconId;

        public IconInfo() {
        }

        public IconInfo(Drawable drawable, Integer iconId) {
            this.drawable = drawable;
            this.iconId = iconId;
        }
    }

    private boolean floatEquals(float a, float b, float precision) {
        // Equal when the absolute difference is below precision; zoomTo passes 0.0001.
        return Math.abs(a - b) < precision;
    }

    private AddMarkerWrapper addMarker(@Nullable IconInfo iconInfo, AddMarkerRequest addMarkerRequest, String markType) {
        // Renders the icon, adds the marker and records it in markerInfoMap under its map id.
        // zIndex defaults to 1. Any failure, including a null position, is logged and gives null,
        // which callers treat as a failure.
        AddMarkerWrapper addMarkerWrapper = null;
        try {
            if (mGoogleMap == null) {
                return null;
            }
            LatLng position = parseLatLng(addMarkerRequest.position);

            IconInfo iconInfo1 = iconInfo;
            AddMarkerLabel label = addMarkerRequest.label;
            String title = addMarkerRequest.title;

            Float zIndex = addMarkerRequest.zIndex;
            float endZIndex = 1F;
            if (zIndex != null) {
                endZIndex = zIndex;
            }

            Bitmap icon = generateIcon(iconInfo1, label, markType);
            BitmapDescriptor iconFac = BitmapDescriptorFactory.fromBitmap(icon);

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(position)
                    .title(title)
                    .zIndex(endZIndex)
                    .icon(iconFac);
            Marker marker = mGoogleMap.addMarker(markerOptions);
            addMarkerWrapper = new AddMarkerWrapper();
            addMarkerWrapper.addMarkerRequest = addMarkerRequest;
            addMarkerWrapper.marker = marker;
            markerInfoMap.put(marker.getId(), addMarkerWrapper);
        } catch (Exception e) {
            ApLog.e(TAG, "addMarker", "errMsg=" + e.getMessage(), e);
        }
        return addMarkerWrapper;
    }

    private Bitmap generateIcon(@Nullable IconInfo iconInfo, AddMarkerLabel label, String markType) {
        // Inflates the layout for markType, fills whichever text, badge, check and icon views it
        // contains, then draws the view into a bitmap. Defaults are white text, a fully
        // transparent text background and size 12. Example: fontSize "14px" becomes 14 when
        // fontSizeNumber is null.
        String text = label.text;
        int fontColor = Color.parseColor(StringUtils.defaultIfEmpty(label.color, "#FFFFFF"));
        int bgColor = Color.parseColor(StringUtils.defaultIfEmpty(label.fontBackColor, "#00FFFFFF"));
        Float fontSizeNumber = label.fontSizeNumber;
        if (fontSizeNumber == null) {
            String fontSize = StringUtils.defaultIfEmpty(label.fontSize, "12");
            fontSizeNumber = Float.parseFloat(fontSize.replace("px", ""));
        }

        View view;
        // 根据marker类型加载对应布局
        if (MARK_TYPE_HISTORY.equals(markType)) {
            view = ((LayoutInflater) mWebviewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.google_mapmarker_with_history, null);
        } else if (MARK_TYPE_SHAPE_TAG.equals(markType)) {
            view = ((LayoutInflater) mWebviewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.google_mapmarker_shape_tag, null);
        } else if (MARK_TYPE_BUBBLE.equals(markType) || MARK_TYPE_BUBBLE_BLUE_RED.equals(markType) || MARK_TYPE_BUBBLE_AND_CHECK.equals(markType)) {
            view = ((LayoutInflater) mWebviewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.google_mapmarker_bubble, null);
        } else if (MARK_TYPE_BUBBLE_WITH_BADGE.equals(markType) || MARK_TYPE_BUBBLE_BLUE_RED_WITH_BADGE.equals(markType) || MARK_TYPE_BUBBLE_AND_CHECK_WITH_BADGE.equals(markType)) {
            view = ((LayoutInflater) mWebviewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.google_mapmarker_bubble_with_badge, null);
        } else {
            view = ((LayoutInflater) mWebviewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.google_mapmarker, null);
        }
        TextView textView = view.findViewById(R.id.text);
        if (textView != null) {
            textView.setText(text);
            textView.setTextColor(fontColor);
            textView.setTextSize(fontSizeNumber);
            // Rounded background with a 24 pixel radius; recolored below when backgroundColor is
            // set.
            textView.setBackground(createRoundedCornerDrawable(bgColor, 24f));
        }

        TextView badgeTextView = view.findViewById(R.id.badgeTextView);
        if (badgeTextView != null) {
            String badgeValue = label.badgeValue;
            // An empty badge value leaves whatever text the layout already has.
            if (StringUtils.isNotEmpty(badgeValue)) {
                badgeTextView.setText(badgeValue);
            }
        }
        Integer backgroundColorInt = null;
        String backgroundColor = label.backgroundColor;
        if (backgroundColor != null) {
            backgroundColorInt = Color.parseColor(backgroundColor);
        }

        if (MARK_TYPE_BUBBLE_AND_CHECK.equals(markType) || MARK_TYPE_BUBBLE_AND_CHECK_WITH_BADGE.equals(markType)) {
            ImageView iconCheckImageView = view.findViewById(R.id.iconCheck);
            if (iconCheckImageView != null) {
                iconCheckImageView.setVisibility(View.VISIBLE);
            }
        }

        // A drawable takes precedence over iconId. With a backgroundColor the resource is loaded
        // as a vector and tinted; if that gives null or no color is set, it is loaded untinted.
        if (iconInfo != null) {
            Drawable iconDrawable = iconInfo.drawable;
            if (iconDrawable == null && iconInfo.iconId != null) {
                if (backgroundColorInt != null) {
                    VectorDrawableCompat drawable = VectorDrawableCompat.create(mWebviewContext.getResources(), iconInfo.iconId, mWebviewContext.getTheme());
                    if (drawable != null) {
                        drawable.setTint(backgroundColorInt);
                        iconDrawable = drawable;
                    }
                }
                if (iconDrawable == null) {
                    iconDrawable = mWebviewContext.getDrawable(iconInfo.iconId);
                }
            }
            if (iconDrawable != null) {
                ImageView iconImageView = view.findViewById(R.id.icon);
                iconImageView.setBackground(iconDrawable);
            }
        }

        // The rounded background set above is recolored in place so its corners stay; any other
        // background is replaced by a flat color.
        if (backgroundColorInt != null) {
            Drawable background = textView.getBackground();
            if (background instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable)background;
                gradientDrawable.setColor(backgroundColorInt);
            } else {
                textView.setBackgroundColor(backgroundColorInt);
            }
        }
        // 将View转换为Bitmap
        return ViewUtils.createDrawableFromView(mWebviewContext, view);
    }

    public Drawable createRoundedCornerDrawable(int color, float cornerRadius) {
        // Solid-fill rounded rectangle; cornerRadius is in pixels.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(cornerRadius);
        return shape;
    }

}
