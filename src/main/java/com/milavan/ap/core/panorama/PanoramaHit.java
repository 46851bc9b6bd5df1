/*
 * Reports app launch, home-page creation and page-open events through the injected ITrack service
 * under the names in PanoramaConsts. activityCreateHit is the entry point per created Activity: a
 * PageInfo annotation can add a home event, and the activity's kind decides whether a URL or a
 * native page name reaches hitPageOpen. appLaunchHit also keeps a running count in the injected
 * ICache. Each report builds a string map, passes it to printLog, then sends it with utSls.
 */
package com.milavan.ap.core.panorama;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.base.annotation.PageInfo;
import com.milavan.ap.base.annotation.PageInfoParser;
import com.milavan.ap.base.util.ReflectionUtil;
import com.milavan.ap.core.page.IWebPage;
import com.milavan.ap.core.util.PanoramaUrlUtils;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.track.ITrack;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.cnuni.service.webview.NewCNWebViewUC;
import com.milavan.cnuni.service.webview.utils.CNUniWebViewUtils;
import com.milavan.cnuni.service.webview.view.CnWVUCWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * APP/页面的正常打开关闭打点
 */
public class PanoramaHit {

    @Autowired(name = "/ap_feature_common/track")
    public ITrack iTrack;

    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache;

    /**
     * volatile together with the second null check inside the lock keeps two racing threads from
     * both constructing an instance.
     */
    private static volatile PanoramaHit instance = null;

    public static PanoramaHit getInstance() {
        if (null == instance) {
            synchronized (PanoramaHit.class) {
                if (null == instance) {
                    instance = new PanoramaHit();
                }
            }
        }
        return instance;
    }

    /**
     * Injection happens once, when the singleton is built, so iTrack and iCache are ready for
     * every later call.
     */
    private PanoramaHit() {
        ARouter.getInstance().inject(this);
    }

    private void printLog(String actionName, Map<String, String> map) {
        // The map text is built only in debuggable builds.
        if (MilavanRuntime.getInstance().isDebuggable()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" --------------- ");
            stringBuilder.append(actionName);
            stringBuilder.append(" --------------- ");
            if (null != map) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    stringBuilder.append(entry.getKey());
                    stringBuilder.append(" : ");
                    stringBuilder.append(entry.getValue());
                }
            }
        }
    }

    /**
     * OW_APP_PAGE_OPEN
     * 页面创建时要上报APK的页面打开和H5页面的页面打开，注意这个动作只是创建时候做的事情，首页H5有多次页面打开，这个是页面创建的事件
     */
    public void activityCreateHit(Activity activity) {
        // Any exception here, including ones thrown by hitPageOpen, is swallowed so tracking
        // cannot break activity creation.
        try {

            //APK页面
            PageInfo pageInfo = PageInfoParser.parseAnnotation(activity.getClass());
            String apkPageName = null;
            // Without a PageInfo annotation both stay at these defaults: no home event, and a
            // native activity sends nothing because hitPageOpen returns on a null name and null
            // URL.
            boolean isMainPage = false;

            if (null != pageInfo) {
                apkPageName = pageInfo.name();
                isMainPage = pageInfo.isMainPage();
            }

            //homeCreate事件
            if (isMainPage) {
                // A main page reports the home event and then also a page-open event below.
                homeCreateHit();
            }

            //如果打开的是H5页面，则发送页面打开打点
            if (activity instanceof IWebPage) {
                hitPageOpen(null, ((IWebPage) activity).getUrl(), false);
            } else if (activity instanceof NewCNWebViewUC) {

                // The URL and web view are read reflectively from fields named "url" and "webView"
                // on the activity.
                String url = ReflectionUtil.getField(activity, "url", String.class);
                //是否是模版tag
                boolean isWebTag = !TextUtils.isEmpty(CNUniWebViewUtils.getTag(url));
                // 若当前tag不为空 并 命名命中
                boolean isTagLoadFinish = false;
                // The cache flag can be true only for a tag URL whose web view is named and
                // already finished loading; any other URL reports cache "0".
                if (isWebTag) {
                    //如果当前页面打开
                    CnWVUCWebView cnWVUCWebView = ReflectionUtil.getField(activity, "webView", CnWVUCWebView.class);
                    if (cnWVUCWebView != null) {
                        //根据业务方法判断是否是预加载页面
                        if (cnWVUCWebView.isNamed() && cnWVUCWebView.isLoadFinished()) {
                            isTagLoadFinish = true;
                        }
                    }
                }
                hitPageOpen(null, url, isTagLoadFinish);
            } else {
                hitPageOpen(apkPageName, null, false);
            }
        } catch (Exception e) {
        }
    }


    /**
     * OW_APP_LAUNCH: APP启动成功打点
     */
    public void appLaunchHit(boolean isHot) {
        try {
            //读取本地存储的累计启动次数
            int count = (int) iCache.get(PanoramaConsts.PANORAMA_NAME_SPACE, PanoramaConsts.KEY_COLD_START_COUNT, 0);
            // The stored count grows only when isHot is true. Example: stored 4 and isHot true
            // saves 5 and sends isHot "0", count "5"; isHot false sends isHot "1", count "4".
            if (isHot) {
                count++;
                iCache.save(PanoramaConsts.PANORAMA_NAME_SPACE, PanoramaConsts.KEY_COLD_START_COUNT, count);
            }
            Map<String, String> hitMap = new HashMap<>();
            hitMap.put(PanoramaConsts.IS_HOT, isHot ? "0" : "1");
            hitMap.put(PanoramaConsts.COUNT, String.valueOf(count));

            printLog(PanoramaConsts.APP_LAUNCH, hitMap);
            iTrack.utSls(PanoramaConsts.APP_LAUNCH, hitMap);
        } catch (Exception e) {

        }
    }


    /**
     * OW_APP_PAGE_OPEN 页面打开
     * 任意原生Activity和H5页面，点击跳转展现时，需要发送页面打开事件。
     */
    public void hitPageOpen(String pageName, String url, boolean isTagLoadFinish) {

        // Nothing is sent when both inputs are empty. This method has no try/catch, so errors
        // reach direct callers.
        if (TextUtils.isEmpty(pageName) && TextUtils.isEmpty(url)) {
            return;
        }

        Map<String, String> hitMap = new HashMap<>();

        if (!TextUtils.isEmpty(pageName)) {
            hitMap.put(PanoramaConsts.PAGE_NAME, pageName);
        }

        if (!TextUtils.isEmpty(url)) {
            // URL-derived properties are merged first, so a key they share with pageName or cache
            // is then overwritten by those entries.
            hitMap.putAll(PanoramaUrlUtils.getUrlInfo(url));
            //标识是否是预加载，如果是那么就是命中模版或者自命名页面
            hitMap.put(PanoramaConsts.CACHE, isTagLoadFinish ? "1" : "0");
        }
        printLog(PanoramaConsts.APP_PAGE_OPEN, hitMap);
        iTrack.utSls(PanoramaConsts.APP_PAGE_OPEN, hitMap);
    }

    /**
     * OW_APP_MAIN_PAGE 首页打开
     */
    public void homeCreateHit() {
        // The home event carries no properties.
        HashMap<String, String> hitMap = new HashMap<>();
        printLog(PanoramaConsts.HOME_LAUNCH, hitMap);
        iTrack.utSls(PanoramaConsts.HOME_LAUNCH, hitMap);
    }


}
