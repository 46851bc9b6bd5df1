package com.milavan.cs.global.es;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.ap.core.jsbridge.bridge.bean.ShowMenuEvent;
import com.milavan.cs.global.es.home.NewHomeActivity;
import com.milavan.lds.biz.base.R;
import com.milavan.lds.biz.base.fragment.LdsWebViewUCFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import app.util.EventBusHelper;

/** The home as a courier uses it: a menu entry opens its H5 page in the home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EsApp.class)
public class HomeMenuTest {

    @Test
    public void menuEntryOpensItsPage() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        EsStartFlowTest.idle();
        EventBusHelper.getInstance().post(new ShowMenuEvent());
        EsStartFlowTest.idle();
        assertTrue(home.menuPopup.isShowing());
        RecyclerView menus = home.menuPopup.getContentView().findViewById(R.id.menus);
        menus.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menus.layout(0, 0, 800, 2000);
        menus.getChildAt(1).performClick();
        EsStartFlowTest.idle();
        assertTrue(home.getUrl(), home.getUrl().endsWith("#/history-page"));
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(shown instanceof LdsWebViewUCFragment);
    }
}
