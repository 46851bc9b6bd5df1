package com.milavan.cnuni.common_business.fragment;

import androidx.fragment.app.FragmentActivity;

import com.milavan.cnuni.common_business.presenter.BasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tb.EventBusHelper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseRoboFragmentTest {

    public static class ScanEvent {
        final String code;

        ScanEvent(String code) {
            this.code = code;
        }
    }

    public static class ScanPresenter extends BasePresenter {
        final List<String> seen = new ArrayList<>();

        public void onEvent(ScanEvent event) {
            seen.add(event.code);
        }
    }

    public static class ScanFragment extends BaseRoboFragment {
        final ScanPresenter presenter = new ScanPresenter();

        @Override
        public List<BasePresenter> getPresenters() {
            return Collections.singletonList(presenter);
        }
    }

    /** The fragment's presenters hear events while it is resumed, and not after a pause. */
    @Test
    public void presentersHearEventsOnlyWhileResumed() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ScanFragment fragment = new ScanFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "scan").commitNow();

        EventBusHelper.getDefault().post(new ScanEvent("SF100"));
        controller.pause();
        EventBusHelper.getDefault().post(new ScanEvent("SF200"));
        controller.resume();
        EventBusHelper.getDefault().post(new ScanEvent("SF300"));

        assertEquals("[SF100, SF300]", fragment.presenter.seen.toString());
    }
}
