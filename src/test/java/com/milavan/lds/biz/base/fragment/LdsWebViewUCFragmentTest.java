package com.milavan.lds.biz.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.milavan.cnuni.service.webview.view.CnWVUCWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A home page: the H5 page loads in the app's one named UC view, and the page reports its url. */
@RunWith(RobolectricTestRunner.class)
public class LdsWebViewUCFragmentTest {

    @Test
    public void pageLoadsItsUrlInTheNamedLdsView() {
        String url = "https://g.alicdn.com/milavan_local/lds_epod_app/1.0/index.html#/history-page";
        LdsWebViewUCFragment page = new LdsWebViewUCFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        page.setArguments(args);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        CnWVUCWebView view = page.getWebViewAsType(CnWVUCWebView.class);
        assertEquals(url, shadowOf(view.getCoreView()).getLastLoadedUrl());
        assertTrue(view.getName(), view.getName().startsWith(LdsWebViewUCFragment.LDS_MAIN_WEB_VIEW));
        assertEquals(url, page.getUrl());
    }
}
