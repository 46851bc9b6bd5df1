package com.milavan.cs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.milavan.cnuni.app.ecos.EcosApp;
import com.milavan.cnuni.app.ecos.home.me.EsMyInfoFragment;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.home.fragment.LdsWebviewFragment;
import com.milavan.cs.home.model.HomeFragmentInfo;
import com.milavan.cs.upgrade.AppUpgradeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import tb.EventBusHelper;

/** The station home (EcosApp's home service): its side menu, the page it opens first, and switching pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EcosApp.class)
public class NewHomeActivityTest {
    private NewHomeActivity home;

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(String title) {
        for (int i = 0; i < home.homeMenuList.getChildCount(); i++) {
            View row = home.homeMenuList.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.txt_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no menu row " + title);
    }

    @Test
    public void opensTheTaskListAndSwitchesPagesFromTheMenu() {
        assertEquals(home.fragmentInfoList.size(), home.homeMenuList.getChildCount());
        HomeFragmentInfo first = home.obtainCurrentHomeFragmentInfo();
        assertTrue(first.getFragment() instanceof LdsWebviewFragment);
        String url = first.getFragment().getArguments().getString("url");
        assertTrue(url, url.contains("task-list-page") && url.contains("courierId"));
        assertTrue(first.getFragment().isAdded());

        row(home.getString(R.string.tab_my_title)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.obtainCurrentHomeFragmentInfo().getFragment() instanceof EsMyInfoFragment);
        assertTrue(home.obtainCurrentHomeFragmentInfo().getFragment().isVisible());
    }

    @Test
    public void aPageThatFailsShowsItsTitleBarWhoseHomeButtonOpensTheMenu() {
        LdsWebviewFragment page = (LdsWebviewFragment) home.obtainCurrentHomeFragmentInfo().getFragment();
        assertEquals(View.GONE, page.mStationTitlebar.getVisibility());
        page.showNetworkError(true);
        assertEquals(View.VISIBLE, page.mStationTitlebar.getVisibility());
        page.mStationTitlebar.findViewById(com.milavan.cnuni.core.service.R.id.tv_titlebar_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.popupWindow.isShowing());
        // reloading hides it again; a page that asks for the native bar gets it when it starts
        page.reloadURL();
        assertEquals(View.GONE, page.mStationTitlebar.getVisibility());
        page.onPageStarted("https://cdn.example/p/index.html?useNativeTitleBar=true", "title");
        assertEquals(View.VISIBLE, page.mStationTitlebar.getVisibility());
    }

    @Test
    public void theUpgradeEntryShowsWhenANewVersionIsFound() {
        View upgrade = row(home.getString(R.string.home_menu_app_new_version));
        assertEquals(View.GONE, upgrade.getVisibility());
        AppUpgradeService.AppUpgradeCheckResult result = new AppUpgradeService.AppUpgradeCheckResult();
        result.success = true;
        result.hasNewVersion = true;
        EventBusHelper.getDefault().post(new AppUpgradeService.AppNewVersionChangeEvent(true, result));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(home.getString(R.string.home_menu_app_new_version)).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedFileThatIsNoPictureIsSkipped() throws Exception {
        File notes = new File(home.getCacheDir(), "notes.jpg");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("not a picture".getBytes());
        }
        home.onActivityResult(1008, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
    }
}
