package com.milavan.cnuni.common_business.permission;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseRoboFragmentActivityTest {

    public static class ParcelEvent {
        final String mailNo;

        ParcelEvent(String mailNo) {
            this.mailNo = mailNo;
        }
    }

    public static class ParcelPresenter extends BasePresenter {
        final List<String> seen = new ArrayList<>();

        public void onEvent(ParcelEvent event) {
            seen.add(event.mailNo);
        }
    }

    public static class ParcelPage extends BaseRoboFragmentActivity {
        final ParcelPresenter presenter = new ParcelPresenter();

        @Override
        public List<BasePresenter> getPresenters() {
            return Collections.singletonList(presenter);
        }
    }

    /** The page's presenters hear events from create to destroy, across a pause. */
    @Test
    public void presentersHearEventsUntilThePageIsDestroyed() {
        ActivityController<ParcelPage> controller = Robolectric.buildActivity(ParcelPage.class).setup();
        ParcelPage page = controller.get();

        EventBusHelper.getDefault().post(new ParcelEvent("LP001"));
        controller.pause();
        EventBusHelper.getDefault().post(new ParcelEvent("LP002"));
        controller.stop().destroy();
        EventBusHelper.getDefault().post(new ParcelEvent("LP003"));

        assertEquals("[LP001, LP002]", page.presenter.seen.toString());
    }

    /** The loading mask shows on request and is taken down when the page pauses. */
    @Test
    public void loadingMaskClosesOnPause() {
        ActivityController<ParcelPage> controller = Robolectric.buildActivity(ParcelPage.class).setup();
        ParcelPage page = controller.get();

        page.showProgressMask(true);
        assertTrue(page.mProgressDialog.isShowing());
        controller.pause();
        assertFalse(page.mProgressDialog.isShowing());
    }
}
