package com.milavan.cnuni.service.webview.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.webview.view.CnWVUCWebView;
import com.milavan.cnuni.service.webview.view.CnWVWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentsTest {

    private static <T extends Fragment> T host(T fragment, String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void systemFragmentLoadsItsUrlInThePooledViewAndFiresResume() {
        CnWebViewFragment fragment = host(new CnWebViewFragment(), "https://h5.example.test/home?longPressSaveImage=false");
        CnWVWebView webView = fragment.getWebViewAsType(CnWVWebView.class);
        FrameLayout container = (FrameLayout) fragment.findViewById(R.id.wvwebview_container);
        assertEquals(container, webView.getParent());
        assertEquals("https://h5.example.test/home?longPressSaveImage=false", shadowOf((WebView) webView).getLastLoadedUrl());
        String script = shadowOf((WebView) webView).getLastEvaluatedJavascript();
        assertNotNull(script);
        assertTrue(script, script.contains("station_onResume"));
    }

    @Test
    public void ucFragmentLoadsItsUrlInTheUcView() {
        CnUCWebViewFragment fragment = host(new CnUCWebViewFragment(), "https://h5.example.test/orders");
        CnWVUCWebView webView = fragment.getWebViewAsType(CnWVUCWebView.class);
        assertEquals(fragment.findViewById(R.id.wvwebview_container), webView.getParent());
        assertEquals("https://h5.example.test/orders", shadowOf(webView.getCoreView()).getLastLoadedUrl());
    }
}
