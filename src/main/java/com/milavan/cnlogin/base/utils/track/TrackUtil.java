/*
 * Keeps the tracking state of the login module and sends each event through
 * UserTrackAdapter.sendUT after merging shared fields into it. pageView pushes a page onto a stack
 * and makes it current. pageLeave pops the newest page, reports its leave and records it as the
 * previous page. Both change this state under one write lock. The other track methods all funnel
 * into the private track(int, ...) overload with an event id: 19999 for generic and biz events,
 * 2101 for clicks, 2201 for exposures. The traceId field is the getUtdid value followed by trace
 * segments set by trackLoginStart and trackLoginProcessBegin.
 */
package com.milavan.cnlogin.base.utils.track;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.R;
import com.milavan.cnlogin.base.app.AppInfo;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.log.LoggerProxy;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.ut.UserTrackAdapter;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TrackUtil {

    private static final String TAG = "TrackUtil";

    /**
     * Page name reported as both current and previous until pageView and pageLeave set real ones.
     */
    private static final String ERROR_PAGE = "Page_Account_Extend";

    /**
     * Stack of visible pages: pushed on pageView and popped on pageLeave, so leaves match views in
     * reverse order.
     */
    private static final Deque<IBaseTrack> pageQ = new ArrayDeque<>();
    /**
     * Name of the page most recently left; curPage changes only in pageView, so after a leave it
     * still names the page that was left until the next view.
     */
    private static String prePage = ERROR_PAGE;
    private static String curPage = ERROR_PAGE;
    /**
     * Guards the pageQ, curPage and prePage changes in pageView and pageLeave; only its write lock
     * is taken.
     */
    private static final ReentrantReadWriteLock pageLock = new ReentrantReadWriteLock();

    private static final String ARG1_PAGE_VIEW = "pageView";
    private static final String ARG1_PAGE_LEAVE = "pageLeave";
    private static final String EVENT_PAGE = "page";
    private static final String EVENT_BIZ = "biz";

    private static final String TAG_1 = "first";
    private static final String TAG_2 = "second";

    // 传递给UT
    private static String trace1 = "";
    /**
     * Both segments start empty, so before trackLoginStart the traceId is just the getUtdid value;
     * once set they take the form _<millis>_first and _<millis>_second.
     */
    private static String trace2 = "";

    /**
     * 埋点数据加上公共字段
     *
     * @param map 待上报的数据
     * @return 加上公共字段之后的数据
     */
    @NonNull
    private static Map<String, String> addCommonParams(@Nullable Map<String, String> map) {
        // A fresh map is built, so the caller's map is never modified; the common keys are put
        // after the caller's entries, so a caller key such as pageName is overwritten.
        Map<String, String> args = new HashMap<>();
        if (map != null && !map.isEmpty()) {
            args.putAll(map);
        }
        args.put("module", "cnaccount");
        args.put("pageName", curPage);
        args.put("prePageName", prePage);
        args.put("appKey", DataProviderFactory.getDataProvider().getAppkey());
        args.put("sdkVersion", AppInfo.getInstance().getSdkVersion());
        args.put("locale", ResourceUtil.getLocaleStr());
        args.put("site", String.valueOf(DataProviderFactory.getDataProvider().getSite().siteId));
        args.put("env", DataProviderFactory.getDataProvider().getEnv().name());
        args.put("region", DataProviderFactory.getDataProvider().getDomainCountry().name());
        // Example: a getUtdid value U with trace1 "_100_first" and trace2 "_250_second" gives
        // U_100_first_250_second.
        args.put("traceId", DataProviderFactory.getDataProvider().getUtdid() + trace1 + trace2);
        return args;
    }

    private static String generateTrace(String tag) {
        return "_" + System.currentTimeMillis() + "_" + tag;
    }

    /**
     * Same value as the traceId common field, read without sending any event.
     */
    public static String getTraceId() {
        return DataProviderFactory.getDataProvider().getUtdid() + trace1 + trace2;
    }

    /**
     * Reports the newest page as left; on an empty stack pop throws NoSuchElementException, which
     * is caught and logged, so no event is sent and no state changes.
     */
    public static void pageLeave() {
        pageLock.writeLock().lock();
        try {
            IBaseTrack page = pageQ.pop();
            // Leave events carry the page properties held by the tracking service instead of
            // caller args; a null result is replaced by an empty map.
            Map<String, String> args = UserTrackAdapter.getPageProperties(page);

            if (null == args) {
                args = new HashMap<>();
            }
            // Sent before prePage changes, so the event's prePageName still names the page left
            // before this one.
            track(ARG1_PAGE_LEAVE, EVENT_PAGE, page.getPageName(), args);
            UserTrackAdapter.pageDisAppear(page);

            LoggerProxy loggerProxy = DataProviderFactory.getDataProvider().getLoggerProxy();
            // Logs when no LoggerProxy is configured or it enables UT logs; the args shown here
            // lack the common fields because track merges them into a new map.
            if (loggerProxy == null || loggerProxy.enableUTLog()) {
                LogAdapter.d(TAG, "===pageLeave===" +
                        "\npageName:" + curPage +
                        "\nprePageName:" + prePage +
                        "\nargs:" + args);
            }

            // Done last, so any failure above leaves prePage unchanged.
            prePage = page.getPageName();
        } catch (Exception e) {
            LogAdapter.e(TAG, "pageLeave error", e);
        } finally {
            pageLock.writeLock().unlock();
        }
    }

    /**
     * Pushes the page and makes it current before building args, so the common pageName field
     * already names this page.
     */
    public static void pageView(@NonNull IBaseTrack page, @Nullable Map<String, String> args) {
        pageLock.writeLock().lock();
        try {
            pageQ.push(page);
            curPage = page.getPageName();
            // The merged map goes both to the page properties and to the pageView event; track
            // merges the common fields again into another copy.
            args = addCommonParams(args);
            UserTrackAdapter.pageAppear(page, page.getPageName(), false, args);
            track(ARG1_PAGE_VIEW, EVENT_PAGE, page.getPageName(), args);

            LoggerProxy loggerProxy = DataProviderFactory.getDataProvider().getLoggerProxy();
            if (loggerProxy == null || loggerProxy.enableUTLog()) {
                LogAdapter.d(TAG, "\n===pageView===" +
                        "\npageName:" + curPage +
                        "\nprePageName:" + prePage +
                        "\nargs:" + args);
            }
        } catch (Exception e) {
            LogAdapter.e(TAG, "pageView error", e);
        } finally {
            pageLock.writeLock().unlock();
        }
    }

    /**
     * Public entry for generic events, all sent with event id 19999, which the log labels track.
     */
    public static void track(String arg1, @NonNull String arg2, @Nullable String arg3, @Nullable Map<String, String> args) {
        track(19999, arg1, arg2, arg3, args);
    }

    public static void trackBiz(String arg1) {
        trackBiz(arg1, null);
    }

    public static void trackClick(String arg1) {
        trackClick(arg1, null, null, null);
    }

    public static void trackExpo(String arg1) {
        trackExpo(arg1, null, null, null);
    }

    // 标记登录流程的开始，生成第一段traceId标记
    public static void trackLoginStart() {
        // Sets trace1 before the biz event, so that event's traceId already carries the new
        // segment.
        trace1 = generateTrace(TAG_1);
        trackBiz(ResourceUtil.getString(R.string.utBiz_loginPageOpen));
    }

    // 标记登录提交流程的开始，生成第二段traceId标记
    public static void trackLoginProcessBegin() {
        // Sets trace2 before the commit event, so that event's traceId carries both segments.
        trace2 = generateTrace(TAG_2);
        trackBiz(ResourceUtil.getString(R.string.utBiz_loginCommit));
    }

    /**
     * Each event goes out under the current page name; the switch only picks the log label: 2101
     * and 2201 get their own, and any other id shows as track.
     */
    private static void track(int utEvent, String arg1, @Nullable String arg2, @Nullable String arg3, @Nullable Map<String, String> args) {
        args = addCommonParams(args);
        UserTrackAdapter.sendUT(curPage, utEvent, arg1, arg2, arg3, args);
        LoggerProxy loggerProxy = DataProviderFactory.getDataProvider().getLoggerProxy();
        if (loggerProxy == null || loggerProxy.enableUTLog()) {
            String f;
            switch (utEvent) {
                case 2101:
                    f = "trackClick";
                    break;
                case 2201:
                    f = "trackExpo";
                    break;
                default:
                    f = "track";
                    break;
            }

            LogAdapter.i(TAG, "\n===" + f + "===" +
                "\narg1:" + arg1 +
                "\narg2:" + arg2 +
                "\narg3:" + arg3 +
                "\nargs:" + args);
        }
    }

    /**
     * Biz events are generic events with arg2 fixed to "biz"; this overload sends a null arg3.
     */
    public static void trackBiz(String arg1, @Nullable Map<String, String> arg2) {
        track(arg1, EVENT_BIZ, null, arg2);
    }

    public static void trackBiz(String arg1, @Nullable String arg3, @Nullable Map<String, String> arg4) {
        track(arg1, EVENT_BIZ, arg3, arg4);
    }

    public static void trackClick(String arg1, @Nullable String arg2, @Nullable String arg3, @Nullable Map<String, String> args) {
        track(2101, arg1, arg2, arg3, args);
    }

    public static void trackExpo(String arg1, @Nullable String arg2, @Nullable String arg3, @Nullable Map<String, String> args) {
        track(2201, arg1, arg2, arg3, args);
    }

    /**
     * Returns ERROR_PAGE until the first pageView.
     */
    public static @NonNull String getCurPageName() {
        return TrackUtil.curPage;
    }
}
