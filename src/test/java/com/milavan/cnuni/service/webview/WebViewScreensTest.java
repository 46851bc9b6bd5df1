package com.milavan.cnuni.service.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.webview.view.CnWVUCWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The web view screens open the page that their intent names in a pooled web view. */
@RunWith(RobolectricTestRunner.class)
public class WebViewScreensTest {

    private static Intent page(Class<?> screen, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(NewCNWebView.WEBVIEW_URL, url);
    }

    @Test
    public void systemScreenLoadsItsUrl() {
        NewCNWebView screen = Robolectric.buildActivity(NewCNWebView.class,
                page(NewCNWebView.class, "https://h5.example.test/task?useNativeTitleBar=true")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = screen.findViewById(R.id.cnwebview);
        WebView webView = (WebView) container.getChildAt(0);
        assertNotNull(webView);
        assertEquals("https://h5.example.test/task?useNativeTitleBar=true", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void ucScreenLoadsItsUrl() {
        NewCNWebViewUC screen = Robolectric.buildActivity(NewCNWebViewUC.class,
                page(NewCNWebViewUC.class, "https://h5.example.test/orders")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = screen.findViewById(R.id.cnwebview);
        CnWVUCWebView webView = (CnWVUCWebView) container.getChildAt(0);
        assertEquals("https://h5.example.test/orders", shadowOf(webView.getCoreView()).getLastLoadedUrl());
    }

    @Test
    public void systemScreenTakesAnEmptyPermissionResultAsDenied() {
        NewCNWebView screen = Robolectric.buildActivity(NewCNWebView.class,
                page(NewCNWebView.class, "https://h5.example.test/task")).setup().get();
        screen.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void ucScreenShowsTheNativeTitleBarWhenTheUrlAsks() {
        NewCNWebViewUC screen = Robolectric.buildActivity(NewCNWebViewUC.class,
                page(NewCNWebViewUC.class, "https://h5.example.test/orders?useNativeTitleBar=true")).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.station_title_bar).getVisibility());
    }

    @Test
    public void ucScreenHandsALegacyChooserPickToThePage() {
        NewCNWebViewUC screen = Robolectric.buildActivity(NewCNWebViewUC.class,
                page(NewCNWebViewUC.class, "https://h5.example.test/orders")).setup().get();
        List<Uri> received = new ArrayList<>();
        screen.mUploadMessage = received::add;
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // 128 is the request code of the legacy file chooser.
        screen.onActivityResult(128, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, received.get(0));
    }
}
