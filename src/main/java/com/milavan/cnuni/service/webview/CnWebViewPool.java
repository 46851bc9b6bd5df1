/*
 * Reuses web views of two kinds, plain and UC, so that pages open faster. Anonymous views are
 * taken from two queues and go back to them on recycle. Named views live in a map keyed by tag
 * plus "_uc" or "_native", and they stay there until they are force-released, cleaned or replaced.
 * acquireWebView is the entry point, and recycleWebView must be called before the owning activity
 * finishes. exchangeBrokenWebView swaps out a crashed view. preLoadWebView creates a named view
 * and starts loading it, so that a later acquire with the same tag can reuse it once loading has
 * finished. The public acquire, exchange, preload and recycle methods lock the pool; recycling and
 * named reuse also lock the view object.
 */
package com.milavan.cnuni.service.webview;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.service.webview.def.CnWebViewType;
import com.milavan.cnuni.service.webview.def.ICnWVWebView;
import com.milavan.cnuni.service.webview.view.CnWVUCWebView;
import com.milavan.cnuni.service.webview.view.CnWVWebView;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Webview池，用于复用Webview提升加载时的体验
 */
public class CnWebViewPool {
    private static final String TAG = "CnWebViewPool";
    /**
     * The hashCode of this text is used as a view tag id. The tag marks a named view as reused,
     * and evaluateLcpCalibrate reads it.
     */
    private static final String KEY_WV_REUSE = "WV_REUSE";
    private static CnWebViewPool instance = null;
    /**
     * instance is the quick read path; instanceRef picks the single pool that wins creation.
     */
    private static final AtomicReference<CnWebViewPool> instanceRef = new AtomicReference<>();

    private CnWebViewPool() {
    }

    /**
     * These queues hold idle anonymous views. Only recycleWebView fills them, and only with
     * unnamed views that were paused without error and not force-released.
     */
    private final Queue<ICnWVWebView> mWebViewPool = new ConcurrentLinkedDeque<>();
    private final Queue<ICnWVWebView> mUCWebViewPool = new ConcurrentLinkedDeque<>();

    /**
     * Example key: tag "sign" with UC gives "sign_uc", so a plain view and a UC view with the same
     * tag are kept apart.
     */
    private final Map<String, ICnWVWebView> mWebViewMap = new ConcurrentHashMap<>();

    /**
     * Holds the preload start time in ms, keyed by the raw tag rather than the map key;
     * preLoadWebView writes it.
     */
    public final Map<String, Long> WEBVIEW_PRELOAD_TIME = new ConcurrentHashMap<>();

    @NonNull
    public static CnWebViewPool getInstance() {
        // A thread whose compareAndSet fails throws away the pool it just built and loops until
        // instance holds the winner.
        while (true) {
            CnWebViewPool current = instance;
            if (current != null) {
                return current;
            }
            // 仅有一个线程能设置成功，其他线程等待instance被赋值
            if (instanceRef.compareAndSet(null, new CnWebViewPool())) {
                instance = instanceRef.get();
            }
        }
    }

    /**
     * 获取一个匿名的WebView对象，优先从池中复用
     *
     * @param activity 必须是业务Activity
     * @return WebView对象
     */
    private synchronized ICnWVWebView acquireAnonWebView(@NonNull Activity activity, boolean isUCWebView) {
        // poll removes the view from the queue, so one pooled view cannot be handed to two
        // callers. Wrapping the activity in MutableContextWrapper allows the view's base context
        // to be changed later.
        long t0 = System.currentTimeMillis();
        ICnWVWebView previousWebView = null;
        ICnWVWebView webView = null;
        if (isUCWebView) {
            // 重用, 优化当前匿名的webView池可能出现同一个Activity获取时，在多次重复onResume时出现同一个webView对象被添加到
            // 不同的容器中的问题
            previousWebView = mUCWebViewPool.poll();
        } else {
            previousWebView = mWebViewPool.poll();
        }
        try {
            // A destroyed view taken from the queue is dropped and not put back, and a new view is
            // built in its place.
            if (previousWebView == null || previousWebView.isDestroyed()) {
                if (isUCWebView) {
                    webView = new CnWVUCWebView(new MutableContextWrapper(activity));
                } else {
                    webView = new CnWVWebView(new MutableContextWrapper(activity));
                }
                CLog.i(TAG, "Acquire webview instance in " + (System.currentTimeMillis() - t0)
                        + "ms  instance=" + webView);
            } else {
                previousWebView.resumeWebView(activity);
                webView = previousWebView;
                CLog.i(TAG, "Reuse webview instance in " + (System.currentTimeMillis() - t0)
                        + "ms  instance=" + webView);
            }
        } catch (Throwable e) {
            // If resuming a pooled view throws, that view is destroyed and a new one is built. The
            // new construction below is not guarded, so an exception there reaches the caller.
            CLog.e(TAG, "acquireAnonWebView errMsg=" + e.getMessage(), e);
            if (previousWebView != null && !previousWebView.isDestroyed()) {
                destroyWebView(previousWebView);
            }
            if (isUCWebView) {
                webView = new CnWVUCWebView(new MutableContextWrapper(activity));
            } else {
                webView = new CnWVWebView(new MutableContextWrapper(activity));
            }
            CLog.i(TAG, "Acquire webview instance in " + (System.currentTimeMillis() - t0)
                    + "ms  instance=" + webView);
        }
        return webView;
    }

    /**
     * 获取一个有名字标签的WebView对象
     *
     * @param activity 业务Activity
     * @param tag      WebView标签，同一个名字的WebView全局只有一个实例
     * @return WebView对象
     */
    private synchronized ICnWVWebView acquireNamedWebView(@NonNull Activity activity,
                                                          @NonNull String tag, boolean isUCWebView) {
        CLog.i(TAG, "Acquire named webview instance,Activity=" + activity + " tag =" + tag + " isUCWebView=" + isUCWebView);
        long t0 = System.currentTimeMillis();
        ICnWVWebView webView;
        String key = getKey(tag, isUCWebView);
        ICnWVWebView namedWebView = mWebViewMap.getOrDefault(key, null);
        CLog.i(TAG, "namedWebView=" + namedWebView + ",  key=" + key + ", mWebViewMap=" + mWebViewMap.size());
        try {
            //  1.命名的WebView，如果不存在或者已经被销毁，则重新创建
            // 2.如果webView被占用，但是需要强制释放，则重新创建，并销毁原来的WebView
            // 3.如果webView正在加载，则重新创建，并停掉之前的加载动作
            if (namedWebView == null || namedWebView.isDestroyed()
                    || namedWebView.isInUse() || !namedWebView.isLoadFinished()) {
                // 具名的WebView使用后不释放，等真正退出时统一销毁
                if (namedWebView != null) {
                    if (namedWebView.isInUse()) {
                        namedWebView.setForceRelease(true);
                    } else if (!namedWebView.isLoadFinished()) {
                        // A view that is not in use but still loading is stopped and destroyed
                        // before being replaced.
                        if (namedWebView instanceof CnWVUCWebView) {
                            ((CnWVUCWebView) namedWebView).stopLoading();
                        } else if (namedWebView instanceof CnWVWebView) {
                            ((CnWVWebView) namedWebView).stopLoading();
                        }
                        destroyWebView(namedWebView);
                    }
                }
                // The new view comes from the anonymous path, so it may be a pooled one. Naming it
                // takes it out of anonymous circulation, because recycleWebView pools only unnamed
                // views.
                namedWebView = acquireAnonWebView(activity, isUCWebView);
                namedWebView.setName(key);
                mWebViewMap.put(key, namedWebView);
            } else {
                /**
                 * 为避免同一个webView同时被两个Activity持有，先断掉一个Activity的引用，再赋给新开的Activity使用
                 */
                synchronized (namedWebView) {
                    // A parent means the view is still shown in another activity. Recycling it
                    // pauses it and clears inUse but keeps its map entry, because it is named and
                    // not force-released.
                    if (((View) namedWebView).getParent() != null) {
                        // 先回收已经显示在其他Activity页面中的webView，避免一个webView对象被多个Activity持有造成混乱
                        recycleWebView(namedWebView);
                    }
                    namedWebView.resumeWebView(activity);
                    // 标签复用
                    ViewGroup wv = (ViewGroup) namedWebView;
                    // The non-null timestamp marks the view as reused for evaluateLcpCalibrate.
                    // Nothing here clears it, so every later acquisition of this view counts as a
                    // reuse.
                    wv.setTag(KEY_WV_REUSE.hashCode(), System.currentTimeMillis());
                    CLog.i(TAG, "Reuse webview instance in " + (System.currentTimeMillis() - t0) + "ms");
                }
            }
            webView = namedWebView;
        } catch (Throwable e) {
            // On any failure a new view is built and stored under the same key, overwriting the
            // old map entry.
            CLog.e(TAG, "acquireNamedWebView errMsg=" + e.getMessage(), e);
            // 出异常时重新创建webView实例
            webView = acquireAnonWebView(activity, isUCWebView);
            webView.setName(key);
            mWebViewMap.put(key, webView);
        }
        return webView;
    }

    /**
     * lcp校准代码
     * webview复用时lcp上报时间不正确，通过window.pageEntryTime和window.webviewReused解决
     *
     * @param webView 需要注入校准脚本的WebView
     */
    public static void evaluateLcpCalibrate(ICnWVWebView webView) {
        // Builds a self-invoking script that sets window.pageEntryTime to the current ms. It sets
        // window.webviewReused to 'true' only when the reuse tag is present, and it calls
        // window.hackLcpForReusedWindow only if the page defines it. The script runs at acquire
        // time, against whatever document the view holds at that moment.
        String inject = "";
        ViewGroup wv = (ViewGroup) webView;
        Object reuse = wv.getTag(KEY_WV_REUSE.hashCode());
        long now = System.currentTimeMillis();
        inject += "(function() { window.pageEntryTime = " + now + "; ";
        if (reuse != null) {
            inject += "window.webviewReused = 'true';";
        }
        inject += "console.log('Inject pageEntryTime = " + now + "');";
        inject += "if(window.hackLcpForReusedWindow) {window.hackLcpForReusedWindow(); console.log('Call hackLcpForReusedWindow success');}else {console.log('Can not find method hackLcpForReusedWindow');}}())";
        webView.evaluateJavascript(inject, null);
    }

    /**
     * Example: ("sign", true) gives "sign_uc". An empty tag gives just the suffix, which
     * exchangeBrokenWebView uses to strip it.
     */
    private String getKey(String tag, boolean isUCWebView) {
        return tag + (isUCWebView ? "_uc" : "_native");
    }

    /**
     * 获取Webview，该方法是进行实际使用获取webview的入口
     *
     * @param activity 必须是业务Activity
     * @param tag      获取的WebView名字，传null或空字符串表示不需要使用命名的WebView
     * @return 业务WebView对象
     */
    synchronized public ICnWVWebView acquireWebView(Activity activity, String tag, boolean isUCWebView) {
        // A null activity gives null. A null or empty tag gives an anonymous view, and no LCP
        // script is injected into it.
        if (activity == null) {
            return null;
        }

        ICnWVWebView webview;
        if (!TextUtils.isEmpty(tag)) {
            // 获取命名的WebView对象
            webview = acquireNamedWebView(activity, tag, isUCWebView);
            // 存在复用可能进行lcp校准
            evaluateLcpCalibrate(webview);
            return webview;
        } else {
            // 获取匿名的WebView对象
            return acquireAnonWebView(activity, isUCWebView);
        }
    }

    /**
     * 清理WebView缓存对象，释放资源，一般是在页面退出时调用
     */
    public void cleanWebViewCache() {
        // Destroys every named view and empties the map; idle views in the anonymous queues are
        // left as they are.
        if (mWebViewMap == null || mWebViewMap.size() == 0) {
            return;
        }
        for (Map.Entry<String, ICnWVWebView> entry : mWebViewMap.entrySet()) {
            destroyWebView(entry.getValue());
        }
        mWebViewMap.clear();
    }

    /**
     * 销毁webView
     *
     * @param webView 需要销毁的WebView对象
     */
    public void destroyWebView(ICnWVWebView webView) {
        // Only the two known view types are destroyed; any other type is just logged. Exceptions
        // are logged and not rethrown.
        try {
            CLog.i(TAG, "destroyWebView", "webView=" + webView);
            if (webView instanceof CnWVUCWebView) {
                ((CnWVUCWebView) webView).destroy();
            } else if (webView instanceof CnWVWebView) {
                ((CnWVWebView) webView).destroy();
            } else {
                CLog.e(TAG, "destroyWebView", "无法识别的WebView对象：" + webView);
            }
        } catch (Throwable throwable) {
            CLog.e(TAG, "destroyWebView", "errMsg=" + throwable.getMessage(), throwable);
        }
    }

    /**
     * 由于WebView的 JS 死循环等原因导致WebView Crash时，替换WebView
     * 或者H5中通过 JSAPI 来通知替换WebView
     *
     * @param activity    业务activity
     * @param brokenView 发生crash的WebView
     * @return 替换后的WebView
     */
    synchronized public ICnWVWebView exchangeBrokenWebView(Activity activity, ICnWVWebView brokenView) {
        // Example: a broken UC view named "sign_uc" has the suffix "_uc", so its map entry is
        // removed and the tag becomes "sign". Removing the entry first keeps acquireNamedWebView
        // from handing the broken view back. A view whose name is null or empty keeps that tag and
        // is replaced by an anonymous view.
        if (brokenView == null) {
            return null;
        }

        String tag = brokenView.getName();
        boolean isUC = brokenView instanceof CnWVUCWebView;
        String suffix = getKey("", isUC);
        if (tag != null && tag.endsWith(suffix)) {
            mWebViewMap.remove(tag, brokenView);
            tag = tag.substring(0, tag.length() - suffix.length());
        }
        ICnWVWebView newWebview;
        newWebview = acquireWebView(activity, tag, isUC);
        // The broken view is paused, released and destroyed only after its replacement has been
        // acquired.
        brokenView.pauseWebView();
        brokenView.releaseWebView();
        // 销毁，以回收内存
        try {
            if (brokenView instanceof CnWVUCWebView) {
                ((CnWVUCWebView) brokenView).destroy();
            } else {
                ((CnWVWebView) brokenView).destroy();
            }
        } catch (RuntimeException e) {
            CLog.e(TAG, "destroy webview error", e);
        }
        return newWebview;
    }

    /**
     * 预加载Webview页面
     *
     * @param tag      Webview 标签
     * @param url      加载的链接
     * @param isUC     是否使用UC Webview
     * @param callback 预加载回调
     */
    synchronized public void preLoadWebView(Activity activity, String tag, String url, boolean isUC, PreLoadWebViewCallback callback) {
        // If the key is already in the map, nothing is loaded and the callback is never called.
        String key = getKey(tag, isUC);
        if (mWebViewMap.containsKey(key)) {
            return;
        }

        // Going through acquireWebView registers the view in the map under its key and also
        // injects the LCP script.
        ICnWVWebView preLoadWebView = CnWebViewPool.getInstance().acquireWebView(activity, tag, isUC);
        if (!isUC) {
            // 由于每个WebView独立设置client，目前要做到统一管理比较困难
            WVWebViewClient webViewClient = new WVWebViewClient(activity.getApplicationContext()) {
                public boolean isLoadFinished = false;
                public final PreLoadWebViewCallback preLoadCallback = callback;

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    isLoadFinished = true;
                    // Until this runs, acquireNamedWebView treats the view as still loading. It
                    // would stop and destroy the preloaded view and build a new one, so acquiring
                    // the tag too early throws the preload away.
                    preLoadWebView.setLoadFinished(true);
                    preLoadCallback.onPreLoadFinished();
                }

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    preLoadWebView.setLoadFinished(false);
                    super.onPageStarted(webView, url, favicon);
                }
            };
            ((CnWVWebView) preLoadWebView).setWebViewClient(webViewClient);
        } else {
            WVUCWebViewClient webViewClient = new WVUCWebViewClient(activity.getApplicationContext()) {
                public boolean isLoadFinished = false;
                public final PreLoadWebViewCallback preLoadCallback = callback;

                @Override
                public void onPageFinished(com.uc.webview.export.WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    isLoadFinished = true;
                    preLoadWebView.setLoadFinished(true);
                    preLoadCallback.onPreLoadFinished();
                }

                @Override
                public void onPageStarted(com.uc.webview.export.WebView webView, String url, Bitmap favicon) {
                    preLoadWebView.setLoadFinished(false);
                    super.onPageStarted(webView, url, favicon);
                }
            };
            ((CnWVUCWebView) preLoadWebView).setWebViewClient(webViewClient);
        }
        preLoadWebView.loadUrl(url);
        // Records when the load request was made, under the raw tag.
        WEBVIEW_PRELOAD_TIME.put(tag,System.currentTimeMillis());
    }

    /**
     * 回收WebView，注意，一定要是当前Activity 在退出前进行回收，否则会出现内存泄露情况
     * 不命名且不强制销毁的WebView放回池中复用
     * 命名的WebView，如果被强制释放，会从缓存中移除并销毁
     *
     * @param webView 需要回收的WebView
     */
    public synchronized void recycleWebView(ICnWVWebView webView) {
        if (webView == null) {
            return;
        }
        CLog.i(TAG, "Recycle webview instance, named =" + webView.isNamed() + ",  webView=" + webView);

        synchronized (webView) {
            // 标记是否回收失败，WebView Pause或Resume出现问题会影响webview的复用
            boolean isRecycleFailed = !webView.pauseWebView();
            // 不命名的WebView，使用完这后可以放回池里供其他Activity复用
            if (TextUtils.isEmpty(webView.getName())) {
                // An unnamed view is released and then, by its type, either goes back to its own
                // queue or is destroyed.
                webView.releaseWebView();

                if (webView.getWebViewType() == CnWebViewType.WEBVIEW) {
                    // 需要强制释放或回收失败时直接销毁，否则放回池中复用
                    if (webView.isForceRelease() || isRecycleFailed) {
                        try {
                            ((CnWVWebView) webView).destroy();
                        } catch (RuntimeException e) {
                            CLog.e(TAG, "destroy webview error", e);
                        }
                    } else {
                        mWebViewPool.offer(webView);
                    }
                } else {
                    // 需要强制释放或回收失败时直接销毁，否则放回池中复用
                    if (webView.isForceRelease() || isRecycleFailed) {
                        try {
                            ((CnWVUCWebView) webView).destroy();
                        } catch (RuntimeException e) {
                            CLog.e(TAG, "destroy webview error", e);
                        }
                    } else {
                        mUCWebViewPool.offer(webView);
                    }
                }
            } else {
                // 命名的WebView表示被存入内存中，不可复用
                if (webView.isForceRelease()) {
                    webView.releaseWebView();
                    // The two-argument remove deletes the entry only if it still maps to this
                    // view. A replacement that acquireNamedWebView has already stored under the
                    // same key therefore survives.
                    mWebViewMap.remove(webView.getName(), webView);
                    try {
                        if (webView.getWebViewType() == CnWebViewType.WEBVIEW) {
                            ((CnWVWebView) webView).destroy();
                        } else {
                            ((CnWVUCWebView) webView).destroy();
                        }
                    } catch (RuntimeException e) {
                        CLog.e(TAG, "destroy webview error", e);
                    }
                }
            }

            // 标记webView使用结束
            webView.setInUse(false);
            CLog.w(TAG, "Recycle webview instance, named =" + webView.isNamed());
        }
    }


    /**
     * Called from the preload client's onPageFinished, once for each page that finishes loading.
     */
    public interface PreLoadWebViewCallback {
        void onPreLoadFinished();
    }
}
