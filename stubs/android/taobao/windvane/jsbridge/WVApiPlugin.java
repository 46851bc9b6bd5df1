/*
 * Stand-in for the hybrid container (WindVane) JS-bridge plugin base. WVPluginManager creates one
 * instance per page (web view) for each registered name, initializes it with the page's context and
 * hands it every call "Name.action" of that page through execute().
 */
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.webview.IWVWebView;

public abstract class WVApiPlugin {

    protected Context mContext;

    protected IWVWebView mWebView;

    /** True until the plugin's page is destroyed. */
    protected boolean isAlive = true;

    public void initialize(Context context, IWVWebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    /**
     * @return false when the action is unknown to this plugin (the bridge then answers the page
     * with {@link WVResult#NO_METHOD}).
     */
    protected abstract boolean execute(String action, String params, WVCallBackContext callback);

    /** Runs execute; an exception it throws counts as a failed call (false). */
    public boolean executeSafe(String action, String params, WVCallBackContext callback) {
        try {
            return execute(action, params, callback);
        } catch (Throwable t) {
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        isAlive = false;
    }

    public Context getContext() {
        return mContext;
    }
}
