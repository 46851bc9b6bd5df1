/*
 * Wraps the UT analytics SDK behind static calls. init registers the application with its version,
 * channel and a request signer built from the key, and switches on real-time debugging for
 * debuggable builds. Page methods forward to the default tracker, while event methods build a hit,
 * merge shared parameters into it and send it. Shared parameters come from utCommonPropMap, filled
 * by addCommonProp, and from the registered provider, whose values are added last and so win on
 * duplicate keys. Most methods catch and drop exceptions; those without a try block, such as
 * skipPage and commitEvent, let them propagate.
 */
package com.milavan.cnuni.adapter.ut;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.adapter.tools.Debuggable;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.device.UTDevice;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.ut.mini.internal.UTTeamWork;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserTrackAdaptor {

    private static final String TAG = "UserTrackAdaptor";

    /**
     * Each constant carries an event id that commitEvent passes to UTCustomHitBuilder; only the id
     * is kept on the constant.
     */
    public enum MilavanStatisticsEvent {

        /**
         * 语音tts埋点
         */
        tts("i10000", "语音tts埋点"),
        /**
         * 语音识别埋点
         */
        voice_recognition("i10001", "语音识别埋点"),
        /**
         * 一键投柜
         */
        cabinet("i10002", "一键投柜"),
        /**
         * 扫码取件
         */
        pickup("i10003", "扫码取件"),

        /**
         * 首页弹窗
         */
        global_dialog("i10004", "首页弹窗");

        public final String id;

        MilavanStatisticsEvent(String id, String description) {
            this.id = id;
        }
    }

    private static final String PARAM_SPM_URL = "spm-url";
    private static final String PARAM_SPM_CNT = "spm-cnt";
    /**
     * Volatile so a provider registered on one thread is seen by others. addCommonInfoParam reads
     * it once into a local, so one merge uses a single provider.
     */
    private static volatile IUserTrackCommonParamProvider paramProvider = null;
    /**
     * Common properties merged into every hit that goes through addCommonInfoParam. A repeated key
     * replaces its old value, and insertion order is kept when the map is copied.
     */
    private static final LinkedHashMap<String, String> utCommonPropMap = new LinkedHashMap<>();

    public static void init(final Application application, final String key, final String channel,
                            final String appVersion) {
        CLog.i("UserTrackA", TAG, "init");
        // The anonymous IUTApplication hands the SDK the captured version and channel, a new
        // signer built from key on each request for one, no crash listener, the UT crash handler
        // left enabled, and UT logging off.
        UTAnalytics.getInstance().setAppApplicationInstance(application, new IUTApplication() {
            @Override
            public String getUTAppVersion() {
                return appVersion;
            }

            @Override
            public String getUTChannel() {
                return channel;
            }

            @Override
            public IUTRequestAuthentication getUTRequestAuthInstance() {
                return new UTSecuritySDKRequestAuthentication(key);
            }

            @Override
            public IUTCrashCaughtListner getUTCrashCraughtListener() {
                return null;
            }

            @Override
            public boolean isAliyunOsSystem() {
                return false;
            }

            @Override
            public boolean isUTCrashHandlerDisable() {
                return false;
            }

            @Override
            public boolean isUTLogEnable() {
                return false;
            }
        });
        // Reads the debuggable flag from the application directly, so this does not depend on
        // Debuggable.init having run.
        boolean isDebuggable = (0 != (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        if (isDebuggable) {
            Map<String, String> env = new HashMap<String, String>();
            env.put("debug_api_url", "https://debug-tracker.example/upload_records_from_client");
            env.put("debug_key", "android_station");
            env.put("debug_sampling_option", "true");
            UTTeamWork.getInstance().turnOnRealTimeDebug(env);
        }
        CLog.i("UserTrackA", TAG, "init-over");
    }

    public static String getUtdid(Application application) {
        return UTDevice.getUtdid(application);
    }

    /**
     * Merges shared parameters into a hit builder and returns the same builder, so callers can
     * chain or cast it back to its own type. A null builder is returned untouched, and nothing is
     * set when there are no shared parameters.
     */
    private static <T extends UTHitBuilders.UTHitBuilder> T addCommonInfoParam(T hitBuilder) {
        if (hitBuilder == null) {
            return hitBuilder;
        }

        try {
            // The cast picks the Map overload instead of this generic one. Passing null means a
            // new map is created only when there is something to add.
            Map<String, String> map = addCommonInfoParam((Map<String, String>) null);

            if (map != null && map.size() > 0) {
                hitBuilder.setProperties(map);
            }
        } catch (Exception e) {
            CLog.e(TAG, "addCommonInfoParam", "builder", e);
        }

        return hitBuilder;
    }

    /**
     * 添加 ut 的公共字段
     */
    public static void addCommonProp(String key, String value) {
        try {
            utCommonPropMap.put(key, value);
        } catch (Exception e) {
            CLog.e(TAG, "addCommonProp", "", e);
        }
    }

    @Nullable
    private static Map<String, String> addCommonInfoParam(Map<String, String> map) {
        try {
            IUserTrackCommonParamProvider provider = paramProvider;
            Map<String, String> extraMap = provider == null ? null : provider.getCommonInfoParam();
            int commonSize = utCommonPropMap.size();
            int extraSize = extraMap == null ? 0 : extraMap.size();
            // 公共字段和额外参数都为空的时候不处理
            if (commonSize == 0 && extraSize == 0) {
                return map;
            }

            if (map == null) {
                map = new HashMap<String, String>(commonSize + extraSize);
            }
            // 先添加公共部分数据
            map.putAll(utCommonPropMap);

            // extraMap中的数据可能覆盖已添加的数据，因此后加
            if (extraSize > 0) {
                map.putAll(extraMap);
            }
        } catch (Exception e) {
        }
        return map;
    }

    public static void pageAppear(Object activity) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity);
        } catch (Exception e) {
        }
    }

    public static void pageAppear(Object activity, String spmCnt) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity, spmCnt);
        } catch (Exception e) {
        }
    }

    public static void pageDisAppear(Object activity) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        } catch (Exception e) {
        }
    }

    /**
     * Sets spm-cnt as a page property together with the shared parameters, which overwrite spm-cnt
     * if they carry that key. Nothing happens for a null page or an empty spmCnt, and even Errors
     * are caught.
     */
    public static void updateSpmPage(@Nullable Object page, String spmCnt) {
        try {
            if (page != null && !TextUtils.isEmpty(spmCnt)) {
                Map<String, String> properties = new HashMap<String, String>();
                properties.put(PARAM_SPM_CNT, spmCnt);
                Map<String, String> destMap = addCommonInfoParam(properties);
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, destMap);
            }
        } catch (Throwable e) {
        }
    }

    public static void updatePageName(Object activity, String pageName) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, pageName);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a control hit named by page and eventId, carrying only the shared parameters.
     */
    public static void makeUt(String page, String eventId) {
        try {
            UTHitBuilders.UTControlHitBuilder controlHitBuilder = addCommonInfoParam(new UTHitBuilders
                    .UTControlHitBuilder(page, eventId));
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {
            CLog.e(TAG, "makeUt", "", e);
        }
    }

    public static void makeUt(String page, String eventId, Map<String, String> map) {
        try {
            if (page.equals("PACKAGE_CHECK_IN_PRINT") && Debuggable.isDebug()) {
                StringBuilder a = new StringBuilder();
                for (String keyA : map.keySet()) {
                    a.append(keyA + ":" + map.get(keyA) + ",");
                }
            }

            UTHitBuilders.UTControlHitBuilder controlHitBuilder = addCommonInfoParam(new UTHitBuilders
                    .UTControlHitBuilder(page, eventId));
            // The caller's map is applied after the shared parameters were set on the builder.
            controlHitBuilder.setProperties(map);
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {
            CLog.e(TAG, "makeUt", "", e);
        }
    }

    /**
     * Stores spm-url and the shared parameters through updateNextPageProperties; an empty spmUrl
     * does nothing. addCommonInfoParam cannot return null here because a non-null map went in, so
     * the put below is safe from null. key and value are added only when both are non-null, and
     * they overwrite a shared parameter or spm-url with the same key.
     */
    public static void updateSpmUrl(String spmUrl, String key, String value) {
        if (TextUtils.isEmpty(spmUrl)) {
            return;
        }

        Map<String, String> properties = new HashMap<String, String>();
        properties.put(PARAM_SPM_URL, spmUrl);
        Map<String, String> map = addCommonInfoParam(properties);

        if (key != null && value != null) {
            map.put(key, value);
        }

        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(map);
    }

    public static void updateSpmUrls(String spmUrl, Map<String, String> spmExtras) {
        if (TextUtils.isEmpty(spmUrl)) {
            return;
        }

        Map<String, String> properties = new HashMap<String, String>();
        properties.put(PARAM_SPM_URL, spmUrl);
        Map<String, String> map = addCommonInfoParam(properties);

        if (spmExtras != null && spmExtras.size() > 0) {
            // Extras go in last, so they override shared parameters and even spm-url when they
            // repeat those keys.
            map.putAll(spmExtras);
        }

        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(map);
    }

    public static void updateSpmUrl(String spmUrl) {
        updateSpmUrl(spmUrl, null, null);
    }

    public static void skipPage(FragmentActivity activity) {
        UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
    }

    /**
     * Reports an item selection through the older TBS API, always under the SlideShow control
     * type.
     */
    public static void itemClick(String itemName, int position) {
        try {
            CT ct = CT.SlideShow;
            TBS.Page.itemSelected(ct, itemName, position);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a custom hit with the fixed exposure event type 2201. Unlike customEvent, no shared
     * parameters are merged, and arg4 goes to the builder constructor as it is.
     */
    public static void exposureEvent(String eventId, String arg1, String arg2, String arg3,
                                     Map<String, String> arg4) {
        // 曝光事件类型
        int eventType = 2201;
        try {
            UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(eventId, eventType, arg1, arg2,
                    arg3, arg4);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
        }
    }

    public static void customEvent(String eventId, int eventType, String arg1, String arg2, String arg3,
                                   Map<String, String> arg4) {
        try {
            // The builder starts without arg4; the shared parameters are set first and arg4 after
            // them.
            UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(eventId, eventType, arg1, arg2,
                    arg3, null);
            addCommonInfoParam(builder);
            builder.setProperties(arg4);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
        }
    }

    /**
     * Ends the activity's current page record and at once starts a new one for the same activity
     * through pageAppearDonotSkip. Neither call is guarded, so SDK exceptions reach the caller.
     */
    public static void fragmentDisAppear(FragmentActivity activity) {
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity);
    }

    public static void fragmentDisAppear(FragmentActivity activity, String pageName) {
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity, pageName);
    }

    public static void ctrlClick(String eventId) {
        ctrlClick(null, eventId);
    }

    /**
     * 具备条件才能埋点
     *
     * @param page    页面
     * @param eventId 事件Id
     * @return boolean
     */
    private static boolean checkUtCondition(String page, String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return false;
        }

        if (!TextUtils.isEmpty(page)) {
            return true;
        }

        return !TextUtils.isEmpty(UTPageHitHelper.getInstance().getCurrentPageName());
    }

    public static void ctrlClick(String page, String eventId) {
        try {
            // The check is made with a null page, so this overload needs a current tracked page
            // name even when page is given. The page only chooses which builder constructor is
            // used.
            if (!checkUtCondition(null, eventId)) {
                return;
            }
            UTHitBuilders.UTControlHitBuilder control;
            if (TextUtils.isEmpty(page)) {
                control = new UTHitBuilders.UTControlHitBuilder(eventId);
            } else {
                control = new UTHitBuilders.UTControlHitBuilder(page, eventId);
            }
            control = addCommonInfoParam(control);
            UTAnalytics.getInstance().getDefaultTracker().send(control.build());
        } catch (Exception e) {
        }
    }

    public static void ctrlClick(String eventId, String trackId, String publishId) {
        try {
            if (!checkUtCondition(null, eventId)) {
                return;
            }
            UTHitBuilders.UTHitBuilder control = new UTHitBuilders.UTControlHitBuilder(eventId);
            // trackId becomes the property key and publishId its value; shared parameters are
            // added after.
            control.setProperty(trackId, publishId);
            control = addCommonInfoParam(control);
            UTAnalytics.getInstance().getDefaultTracker().send(control.build());
        } catch (Exception e) {
        }
    }

    public static void ctrlClick(String page, String eventId, Map<String, String> properties) {
        try {
            if (!checkUtCondition(page, eventId)) {
                return;
            }
            UTHitBuilders.UTHitBuilder control = TextUtils.isEmpty(page)
                    ? new UTHitBuilders.UTControlHitBuilder(eventId)
                    : new UTHitBuilders.UTControlHitBuilder(page, eventId);
            // addCommonInfoParam writes the shared parameters into the caller's properties map
            // itself, or returns null when properties is null and there are none to add.
            control.setProperties(addCommonInfoParam(properties));
            UTAnalytics.getInstance().getDefaultTracker().send(control.build());
        } catch (Exception e) {
        }
    }

    public static void updateSpmUrlAndCtrlClick(String spmUrl, String eventId) {
        // spm-url is stored for the next page before the click is sent.
        updateSpmUrl(spmUrl);
        ctrlClick(eventId);
    }

    public static void ctrlClick(String eventId, Map<String, String> properties) {
        try {
            if (!checkUtCondition(null, eventId)) {
                return;
            }
            properties = addCommonInfoParam(properties);
            UTHitBuilders.UTHitBuilder control = new UTHitBuilders.UTControlHitBuilder(eventId);
            control.setProperties(properties);
            UTAnalytics.getInstance().getDefaultTracker().send(control.build());
        } catch (Exception e) {
        }
    }

    public static void updateSpmUrlNoPage(String pageName, String eventId, String spmUrl) {
        // Not wrapped in a try block, so errors reach the caller. pageName is tested only against
        // null: an empty name still uses the two-argument constructor, yet checkUtCondition treats
        // it as absent and requires a current page.
        if (!checkUtCondition(pageName, eventId)) {
            return;
        }

        UTHitBuilders.UTHitBuilder control;
        if (pageName == null) {
            control = new UTHitBuilders.UTControlHitBuilder(eventId);
        } else {
            control = new UTHitBuilders.UTControlHitBuilder(pageName, eventId);
        }

        control.setProperty(PARAM_SPM_URL, spmUrl);
        control = addCommonInfoParam(control);
        UTAnalytics.getInstance().getDefaultTracker().send(control.build());
    }

    public static void updateSpmUrlNoPage(String eventId, String spmUrl) {
        updateSpmUrlNoPage(null, eventId, spmUrl);
    }

    public static void updateSpmUrlNoPage(String pageName, String eventId, String spmUrl, String spmCnt, HashMap<String, String> extra) {
        if (!checkUtCondition(pageName, eventId)) {
            return;
        }

        UTHitBuilders.UTHitBuilder control;
        if (pageName == null) {
            control = new UTHitBuilders.UTControlHitBuilder(eventId);
        } else {
            control = new UTHitBuilders.UTControlHitBuilder(pageName, eventId);
        }

        // Order matters when keys repeat: extra is applied first, then spm-cnt and spm-url, then
        // the shared parameters.
        control.setProperties(extra);
        control.setProperty(PARAM_SPM_CNT, spmCnt);
        control.setProperty(PARAM_SPM_URL, spmUrl);
        control = addCommonInfoParam(control);
        UTAnalytics.getInstance().getDefaultTracker().send(control.build());
    }

    public static void registerCommonInfoParamProvider(IUserTrackCommonParamProvider provider) {
        // Replaces any earlier provider; passing null stops provider parameters from being merged.
        paramProvider = provider;
    }

    /**
     * Sends nothing when properties is null. The cast back to UTCustomHitBuilder holds because
     * addCommonInfoParam returns the builder it was given. Each event carries a fixed duration
     * value of 3000. A null eventType or an SDK error propagates, since there is no try block.
     */
    public static void commitEvent(MilavanStatisticsEvent eventType, Map<String, String> properties) {
        if (properties != null) {
            UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventType.id);
            builder.setProperties(properties);
            UTHitBuilders.UTCustomHitBuilder customHitBuilder = (UTHitBuilders.UTCustomHitBuilder) addCommonInfoParam(builder);
            customHitBuilder.setDurationOnEvent(3000L);
            UTAnalytics.getInstance().getDefaultTracker().send(customHitBuilder.build());
        }
    }
}
