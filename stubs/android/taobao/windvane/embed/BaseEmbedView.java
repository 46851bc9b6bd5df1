/*
 * Stand-in for the hybrid container (WindVane) embedded native view: a plugin that also owns a
 * native view placed into a page. WVEVManager creates it for an embed tag of its type.
 */
package android.taobao.windvane.embed;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseEmbedView extends WVApiPlugin {

    /** Id of the embed tag in the page. */
    protected String id;

    protected IWVWebView webView;

    protected Params params = new Params();

    protected View view;

    /** Attributes of the embed tag. */
    public static class Params {
        public int mWidth;
        public int mHeight;
        public Map<String, String> mObjectParam = new HashMap<>();
    }

    public boolean init(String id, IWVWebView webView, Params params) {
        this.id = id;
        this.webView = webView;
        if (params != null) {
            this.params = params;
        }
        initialize(webView == null ? null : webView.getContext(), webView);
        return true;
    }

    public View getView() {
        if (view == null && mContext != null) {
            view = generateView(mContext);
        }
        return view;
    }

    /** Actions of the embedded view; none by default (the bridge then answers "no handler"). */
    @Override
    protected boolean execute(String action, String params, android.taobao.windvane.jsbridge.WVCallBackContext callback) {
        return false;
    }

    protected abstract View generateView(Context context);

    protected abstract String getViewType();

    public void onAttachedToWebView() {
    }

    public void onDetachedFromWebView() {
    }

    public void onVisibilityChanged(int visibility) {
    }
}
