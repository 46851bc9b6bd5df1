/*
 * Stand-in for the hybrid container (WindVane) page side of the JS bridge: the script that gives a
 * page window.WindVane (call / onSuccess / onFailure / fireEvent) over the native object
 * "__windvane__", the native object itself, and the "hybrid://Name:token/action?params" form that a
 * page may send through prompt(). Used by WVWebView and WVUCWebView and their clients.
 */
package android.taobao.windvane.webview;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.webkit.JavascriptInterface;

public final class WVBridgeScript {

    public static final String NATIVE_OBJECT = "__windvane__";

    public static final String SCRIPT = "(function(){if(window.WindVane&&window.WindVane.__native)return;"
            + "var cbs={},seq=0;function parse(r){try{return JSON.parse(r)}catch(e){return r}}"
            + "window.WindVane={__native:true,"
            + "call:function(obj,method,param,success,failure){var t=''+(++seq);cbs[t]={s:success,f:failure};"
            + "window." + NATIVE_OBJECT + ".call(obj+'.'+method,typeof param==='string'?param:JSON.stringify(param||{}),t);},"
            + "onSuccess:function(t,r,keep){var c=cbs[t];if(!keep)delete cbs[t];if(c&&c.s)c.s(parse(r));},"
            + "onFailure:function(t,r){var c=cbs[t];delete cbs[t];if(c&&c.f)c.f(parse(r));},"
            + "fireEvent:function(e,d){var ev=document.createEvent('HTMLEvents');ev.initEvent(e,false,true);"
            + "ev.param=parse(d);document.dispatchEvent(ev);}};})();";

    private WVBridgeScript() {
    }

    /** The script that sends an event with its JSON data to the page. */
    public static String fireEventScript(String event, String data) {
        return "window.WindVane&&window.WindVane.fireEvent('" + escape(event) + "','" + escape(data == null ? "{}" : data) + "');";
    }

    /** Drops a leading "javascript:". */
    public static String stripScheme(String script) {
        return script != null && script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
    }

    static String escape(String s) {
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /**
     * Runs a "hybrid://Name:token/action?params" call of the page; false when the text is not one.
     */
    public static boolean handleHybridUrl(IWVWebView webView, String text) {
        if (text == null || !text.startsWith("hybrid://")) {
            return false;
        }
        Uri uri = Uri.parse(text);
        String name = uri.getHost();
        String token = uri.getPort() >= 0 ? String.valueOf(uri.getPort()) : null;
        if (name == null) {
            return false;
        }
        int colon = text.indexOf(':', "hybrid://".length());
        int slash = text.indexOf('/', "hybrid://".length());
        if (token == null && colon > 0 && slash > colon) {
            token = text.substring(colon + 1, slash);
        }
        String path = uri.getPath();
        String action = path == null ? "" : path.replaceFirst("^/", "");
        String query = uri.getEncodedQuery();
        String params = query == null ? "{}" : Uri.decode(query);
        WVJsBridge.getInstance().callMethod(webView.getContext(), webView, name + "." + action, params,
                new WVCallBackContext(webView, token, name, action));
        return true;
    }

    /** The object the page's script calls; each call runs on the main thread. */
    public static final class NativeObject {
        private final IWVWebView webView;
        private final Handler main = new Handler(Looper.getMainLooper());

        public NativeObject(IWVWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void call(final String method, final String params, final String token) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    WVJsBridge.getInstance().callMethod(webView, method, params, token);
                }
            });
        }
    }
}
