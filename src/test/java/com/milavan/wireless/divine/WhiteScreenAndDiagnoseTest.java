package com.milavan.wireless.divine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.milavan.wireless.divine.push.DiagnoseMessageService;
import com.milavan.wireless.divine.sdk.whitescreen.VisibleCheckFragment;
import com.milavan.wireless.divine.sdk.whitescreen.listeners.WSFragmentLifeCycleCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tb.PushRouter;
import tb.WhiteScreenFragmentManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** White-screen checks follow the fragments' visibility; a pushed diagnose command runs its drivers. */
@RunWith(RobolectricTestRunner.class)
public class WhiteScreenAndDiagnoseTest {

    /** A page fragment with its own view, as the app's screens subclass it. */
    public static class PageFragment extends VisibleCheckFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @Test
    public void visibleCheckFragmentReportsItsVisibility() {
        List<Boolean> changes = new ArrayList<>();
        WhiteScreenFragmentManager.getInstance().setVisibilityListener((Fragment f, boolean visible) -> changes.add(visible));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new WSFragmentLifeCycleCallback(), true);

        VisibleCheckFragment fragment = new PageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(WhiteScreenFragmentManager.getInstance().containsFragment(fragment));
        assertTrue(fragment.isEffectiveVisible());
        assertEquals(Boolean.TRUE, changes.get(changes.size() - 1));

        controller.pause().stop();
        assertFalse(fragment.isEffectiveVisible());
        assertEquals(Boolean.FALSE, changes.get(changes.size() - 1));
        controller.destroy();
        assertFalse(WhiteScreenFragmentManager.getInstance().containsFragment(fragment));
        WhiteScreenFragmentManager.getInstance().setVisibilityListener(null);
    }

    @Test
    public void pageWithAChildFragmentStillReportsItsVisibility() {
        VisibleCheckFragment page = new PageFragment();
        List<Boolean> pageChanges = new ArrayList<>();
        WhiteScreenFragmentManager.getInstance().setVisibilityListener((Fragment f, boolean visible) -> {
            if (f == page) pageChanges.add(visible);
        });
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new WSFragmentLifeCycleCallback(), true);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.getChildFragmentManager().beginTransaction().add(new PageFragment(), "child").commitNow();

        controller.pause().stop();
        assertEquals(Arrays.asList(true, false), pageChanges);
        WhiteScreenFragmentManager.getInstance().setVisibilityListener(null);
    }

    @Test
    public void pushedDiagnoseRunsTheNamedDrivers() {
        List<String> ran = new ArrayList<>();
        PushRouter.getInstance().getDiagnoseManager().registerDriver("dns", () -> ran.add("dns"));
        PushRouter.getInstance().getDiagnoseManager().registerDriver("mtop", () -> ran.add("mtop"));
        DiagnoseMessageService service = Robolectric.setupService(DiagnoseMessageService.class);

        service.onData("diagnose", "u1", "d1", "[\"mtop\",\"cdn\"]".getBytes(StandardCharsets.UTF_8), null);
        service.onData("diagnose", "u1", "d2", "not json".getBytes(StandardCharsets.UTF_8), null);
        assertEquals(Arrays.asList("mtop"), ran);
    }
}
