package com.milavan.cnuni.service.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.milavan.cnuni.basic.utils.ContextUtil;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.webview.view.CnWVUCWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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

    @Test
    public void systemScreenServesNoLocalImageFromTheAppsPrivateFilesOutsideItsImageFolders() throws Exception {
        NewCNWebView screen = Robolectric.buildActivity(NewCNWebView.class,
                page(NewCNWebView.class, "https://h5.example.test/task")).setup().get();
        WebView webView = (WebView) ((ViewGroup) screen.findViewById(R.id.cnwebview)).getChildAt(0);
        // The web view code reads the app's folders through the Application that the start kept.
        File notes = new File(ContextUtil.getContext().getFilesDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("private".getBytes());
        }
        Uri url = Uri.parse("cnunilocalimage://" + notes.getAbsolutePath());
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        WebResourceResponse response = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, request);
        assertNull(response.getData());
    }
}
