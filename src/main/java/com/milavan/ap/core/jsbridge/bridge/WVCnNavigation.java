/*
 * Serves the web page's navigation calls over the JS bridge: each action method parses the JSON
 * params of a WvActionParam and answers through handlerSuccessResult or handlerFailedResult.
 * openUrl routes app or web addresses through the injected INav and throttles repeated taps with
 * lastValidClickTime. When openUrl asks for a result, it stores the request code and the pending
 * param so that onActivityResult can later answer that same call. The other actions open the
 * system browser or date settings, preload a pooled web view, set the host activity's result, post
 * menu events on the event bus, or finish a number of activities.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.base.app.ActivityLifeCycleHelper;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.jsbridge.bridge.bean.ChangeMenuEvent;
import com.milavan.ap.core.jsbridge.bridge.bean.CnNavigationRequest;
import com.milavan.ap.core.jsbridge.bridge.bean.CnNavigationResult;
import com.milavan.ap.core.jsbridge.bridge.bean.ShowMenuEvent;
import com.milavan.ap.feature.intf.navigation.INav;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.service.webview.CnWebViewPool;
import com.milavan.cnuni.service.webview.utils.CNUniWebViewUtils;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import app.util.EventBusHelper;

public class WVCnNavigation extends BaseWVApiPlugin {

    /**
     * Default request code, used when the page asks for a result but passes a request code of
     * zero.
     */
    private static final int NAV_REQUEST_CODE = 16;

    public static final String MODULE = "CnNavigation";

    private static final String TAG = "WVCnNavigation";

    /**
     * Extra key that setResult writes the page's result under and that onActivityResult reads it
     * back from, so both sides must use the same key.
     */
    private static final String RESULT_KEY = "result";

    /**
     * Each ACTION_ string is the name that a WindVaneAction annotation below binds to its handler
     * method.
     */
    private static final String ACTION_GO_HOME = "goHome";

    private static final String ACTION_SET_RESULT = "setResult";

    private static final String ACTION_OPEN_URL = "openUrl";

    private static final String ACTION_PRE_LOAD_URL = "preloadUrl";

    private static final String ACTION_OPEN_BROWSER = "openBrowser";

    private static final String ACTION_SHOW_HOME_MENU = "showHomeMenu";

    private static final String ACTION_GO_BACK = "goBack";

    private static final String ACTION_GO_TIME_SETTING = "goTimeSetting";

    /**
     * 两次有效点击间隔
     */
    private static final long CLICK_INTERVAL = 300;

    /**
     * 上一次有效点击时间
     */
    private long lastValidClickTime = 0L;

    /**
     * Call of the last openUrl that asked for a result, which onActivityResult answers; it is
     * cleared only on the canceled path.
     */
    private WvActionParam mWvActionParam;

    /**
     * Request code that onActivityResult waits for; it is set to -1 after a cancel, so later
     * results that carry the old code are ignored.
     */
    private int mCurrentRequestCode = NAV_REQUEST_CODE;

    @Autowired(name = "/ap_feature_common/nav")
    public INav iNav;

    /**
     * Turns a JSON object string into a Bundle by putting each top-level entry in as a
     * Serializable, so {"id":5,"name":"a"} gives id as Integer 5 and name as "a". If parsing gives
     * null, an empty Bundle is returned. A value that is not Serializable throws at the cast, gets
     * logged, and only that key is skipped, so one bad entry does not drop the rest.
     */
    @NonNull
    private Bundle parseH5Data(String h5Param) {
        // 解析param为bundle
        Bundle bundle = new Bundle();
        JSONObject jsonObject = JSON.parseObject(h5Param);
        if (jsonObject == null) {
            return bundle;
        }

        Map<String, Object> jsonArrayInnerMap = jsonObject.getInnerMap();
        if (jsonArrayInnerMap != null && jsonArrayInnerMap.size() > 0) {
            Set<String> theKeySet = jsonArrayInnerMap.keySet();
            for (String key : theKeySet) {
                try {
                    Serializable theMapValue = (Serializable) jsonArrayInnerMap.get(key);
                    bundle.putSerializable(key, theMapValue);
                } catch (Exception e) {
                    ApLog.e(TAG, "Navigation parse param error. key:" + key);
                    e.printStackTrace();
                }

            }
        }
        return bundle;
    }

    /**
     * Hands the params url to whatever activity handles ACTION_VIEW. Any exception, such as a null
     * url, a host that is not an Activity, or no handler, is reported as a failure with the
     * exception message.
     */
    @WindVaneAction(nameList = ACTION_OPEN_BROWSER)
    public void openBrowser(final WvActionParam wvActionParam) {
        try {
            Activity activity = (Activity) getContext();
            CnNavigationRequest cnNavigationRequest = JSON.parseObject(wvActionParam.params, CnNavigationRequest.class);
            final String openUrl = cnNavigationRequest.url;
            final Uri uri = Uri.parse(openUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
            handlerSuccessResult(wvActionParam, null);
        } catch (Exception e) {
            handlerFailedResult(wvActionParam, "", e.getMessage(), null);
        }
    }

    /**
     * Opens an app route or a web address through INav, either returning right away or, when
     * needResult is set, waiting for onActivityResult to deliver the opened page's result.
     */
    @WindVaneAction(nameList = ACTION_OPEN_URL)
    public void openUrl(final WvActionParam wvActionParam) {
        ApLog.i(TAG, "openUrl : " + wvActionParam.params);
        long now = MilavanRuntime.getInstance().currentTimeMillis();
        // Rejects a call that arrives within CLICK_INTERVAL ms of the last accepted one. For
        // example, after an accepted call at 1000, a call at 1250 gives diff 250 and fails, while
        // a call at 1300 passes. Rejected calls do not move lastValidClickTime, so a burst cannot
        // keep extending the block.
        long diff = now - lastValidClickTime;
        if (diff < CLICK_INTERVAL) {
            handlerFailedResult(wvActionParam, "", "openUrl too fast");
            return;
        }
        // The time is stamped before the params are parsed, so even a call that then fails on bad
        // params blocks the next 300 ms.
        lastValidClickTime = now;
        //APP路径
        final CnNavigationRequest cnNavigationRequest = JSON.parseObject(wvActionParam.params, CnNavigationRequest.class);
        if (cnNavigationRequest == null || cnNavigationRequest.url == null) {
            handlerFailedResult(wvActionParam, "", "params parse exception");
            return;
        }
        //解析path携带的参数
        Bundle bundle = parseH5Data(cnNavigationRequest.param);

        INav.NavParam navParam;
        // Any address starting with http, https included, opens in the in-app web view route, with
        // the real address carried as the "url" extra. Any other string is handed to INav as the
        // route itself.
        if (cnNavigationRequest.url.startsWith("http")) {
            bundle.putString("url", cnNavigationRequest.url);
            navParam = INav.NavParam.from(getContext())
                    .withExtras(bundle)
                    .url("cnuni://milavan.com/new_webview_uc");
        } else {
            navParam = INav.NavParam.from(getContext())
                    .withExtras(bundle)
                    .url(cnNavigationRequest.url);
        }

        // Only a true needResult takes the result path. False or absent opens the page and answers
        // at once.
        if (Boolean.TRUE == cnNavigationRequest.needResult) {
            // 获取设置的请求码
            int requestCode = cnNavigationRequest.requestCode;
            // A zero request code is replaced by NAV_REQUEST_CODE, so 0 becomes 16 while 5 stays
            // 5.
            if (0 == requestCode) {
                requestCode = NAV_REQUEST_CODE;
            }
            // 记录请求码信息
            mCurrentRequestCode = requestCode;
            // The param is saved before navigating so that onActivityResult can answer this call
            // once the opened page returns.
            this.mWvActionParam = wvActionParam;
            navParam.forResult(requestCode);
            final boolean success = iNav.toUri(navParam);
            if (success) {
                // This success only reports that the page opened. The page's own result comes
                // later through onActivityResult, using the saved param.
                handlerSuccessResult(wvActionParam, Boolean.TRUE, true);
            } else {
                handlerFailedResult(wvActionParam, "INNER_EXCPETION", "open failure");
            }

        } else {
            final boolean success = iNav.toUri(navParam);
            if (success) {
                // closeSelf finishes the host activity only after a successful open, so a failed
                // open leaves the current page in place.
                if (Boolean.TRUE == cnNavigationRequest.closeSelf) {
                    Activity activity = (Activity) getContext();
                    activity.finish();
                }
                handlerSuccessResult(wvActionParam, Boolean.TRUE);
            } else {
                handlerFailedResult(wvActionParam, "INNER_EXCPETION", "open failure");
            }
        }
    }


    /**
     * Warms up a pooled web view for a url before it is opened. The pool key comes from
     * CNUniWebViewUtils.getTag, and a url that yields no tag fails instead of preloading. Success
     * is reported as soon as the preload is requested; the finish callback is empty, so the page
     * is not told when loading ends.
     */
    @WindVaneAction(nameList = ACTION_PRE_LOAD_URL)
    public void preLoadUrl(final WvActionParam wvActionParam) {
        try {
            Activity activity = (Activity) getContext();
            CnNavigationRequest cnNavigationRequest = JSON.parseObject(wvActionParam.params, CnNavigationRequest.class);
            if (cnNavigationRequest == null || TextUtils.isEmpty(cnNavigationRequest.url)) {
                handlerFailedResult(wvActionParam, "", "params parse exception");
                return;
            }
            String tag = CNUniWebViewUtils.getTag(cnNavigationRequest.url);
            if (TextUtils.isEmpty(tag)) {
                handlerFailedResult(wvActionParam, "", "tag is null");
                return;
            }
            CnWebViewPool.getInstance().preLoadWebView(activity, tag, cnNavigationRequest.url, true,
                    new CnWebViewPool.PreLoadWebViewCallback() {
                        @Override
                        public void onPreLoadFinished() {

                        }
                    });
            handlerSuccessResult(wvActionParam, null);
        } catch (Exception e) {
            handlerFailedResult(wvActionParam, "", e.getMessage(), null);
        }
    }


    /**
     * Sets the host activity's result code and puts the page's result under RESULT_KEY in the
     * result intent. If parsing gives null, result.result throws and the call is reported as a
     * failure.
     */
    @WindVaneAction(nameList = ACTION_SET_RESULT)
    public void setResult(final WvActionParam wvActionParam) {
        try {
            Activity activity = (Activity) getContext();
            CnNavigationResult result = JSON.parseObject(wvActionParam.params, CnNavigationResult.class);
            Intent resultIntent = new Intent();
            resultIntent.putExtra(RESULT_KEY, result.result);
            activity.setResult(result.resultCode, resultIntent);
            handlerSuccessResult(wvActionParam, null);

        } catch (Exception e) {
            handlerFailedResult(wvActionParam, "", e.getMessage(), null);
        }
    }

    /**
     * Posts a ChangeMenuEvent built with 0 on the default event bus. Success means only that
     * posting did not throw, not that any subscriber acted on it.
     */
    @WindVaneAction(isCheckParamEmpty = false, nameList = ACTION_GO_HOME)
    public void goHome(final WvActionParam wvActionParam) {
        try {
            ChangeMenuEvent event = new ChangeMenuEvent(0);
            EventBusHelper.getDefault().post(event);
            handlerSuccessResult(wvActionParam, null);
        } catch (Exception e) {
            handlerFailedResult(wvActionParam, "", e.getMessage(), null);
        }
    }


    /**
     * Checks that some activity resolves the system date settings intent before starting it, so a
     * device without one gets a failure instead of an exception.
     */
    @WindVaneAction(isCheckParamEmpty = false, nameList = ACTION_GO_TIME_SETTING)
    public void goTimeSetting(final WvActionParam wvActionParam) {
        try {
            Activity activity = (Activity) getContext();
            Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                handlerFailedResult(wvActionParam, "", "Can not go to time setting", null);
                return;
            }
            handlerSuccessResult(wvActionParam, null);
        } catch (Exception e) {
            handlerFailedResult(wvActionParam, "", e.getMessage(), null);
        }
    }

    /**
     * Posts a ShowMenuEvent with show set to true. Success means only that posting did not throw.
     */
    @WindVaneAction(isCheckParamEmpty = false, nameList = ACTION_SHOW_HOME_MENU)
    private void showHomeMenu(WvActionParam wvActionParam) {
        try {
            ShowMenuEvent event = new ShowMenuEvent();
            event.show = true;
            EventBusHelper.getDefault().post(event);
            handlerSuccessResult(wvActionParam, null);
        } catch (Exception e) {
            handlerFailedResult(wvActionParam, "", e.getMessage(), null);
        }
    }

    /**
     * Finishes backCount activities through ActivityLifeCycleHelper. Empty params, a missing key,
     * zero or a negative count all become 1, so 3 stays 3 while -2 becomes 1.
     */
    @WindVaneAction(isCheckParamEmpty = false, nameList = ACTION_GO_BACK)
    public void goBack(final WvActionParam wvActionParam) {
        try {
            JSONObject cnNavigationBackRequest = JSON.parseObject(wvActionParam.params);
            int backCount = cnNavigationBackRequest == null ? 0 : cnNavigationBackRequest.getIntValue("backCount");
            backCount = Math.max(1, backCount);
            ActivityLifeCycleHelper.getInstance().finish(backCount);
            handlerSuccessResult(wvActionParam, null);
        } catch (Exception e) {
            handlerFailedResult(wvActionParam, "", e.getMessage(), null);
        }
    }

    /**
     * Answers the call saved by openUrl. A resultCode of 0 (the canceled result) for the awaited
     * code fails that call and clears the pending state. A result for any other request code is
     * ignored. Otherwise the RESULT_KEY string extra, or null when there is no intent, goes back
     * as the success result, and the pending state stays set. Exceptions are only logged, so in
     * that case the page gets no answer.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            CLog.i(TAG, "Navigation page result: " + resultCode + "," + requestCode);
            if (resultCode == 0 && mCurrentRequestCode == requestCode) {
                handlerFailedResult(mWvActionParam, String.valueOf(resultCode), "Navigation error.");
                mCurrentRequestCode = -1;
                mWvActionParam = null;
                return;
            }

            // 未返回需要的页面请求码
            if (mCurrentRequestCode != requestCode) {
                return;
            }

            final String resultData = data != null ? data.getStringExtra(RESULT_KEY) : null;

            CLog.i(TAG, "Navigation page result data: " + resultData);

            handlerSuccessResult(mWvActionParam, resultData);
        } catch (Exception e) {
            ApLog.e(TAG, "onActivityResult", "errMsg=" + e.getMessage(), e);
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

}
