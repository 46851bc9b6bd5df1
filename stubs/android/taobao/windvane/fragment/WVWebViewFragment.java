/*
 * Stand-in for the hybrid container (WindVane) web view page: a fragment showing one WVWebView
 * (system web view with the JS bridge) that loads the "url" argument.
 */
package android.taobao.windvane.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class WVWebViewFragment extends Fragment {
    private final Activity activity;
    private WVWebView webView;

    public WVWebViewFragment() {
        this(null);
    }

    public WVWebViewFragment(Activity activity) {
        this.activity = activity;
    }

    /** The page's web view; made on first use with the fragment's activity. */
    public WVWebView getWebView() {
        if (webView == null) {
            Activity context = activity != null ? activity : getActivity();
            if (context == null) {
                return null;
            }
            webView = new WVWebView(context);
        }
        return webView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getWebView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (!TextUtils.isEmpty(url) && webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
