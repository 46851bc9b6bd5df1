package com.milavan.cs.home.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PatternMatcher;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.milavan.cnuni.app.ecos.EcosApp;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.courierinfo.model.CourierInfoDomain;
import com.milavan.cs.language.LanguageService;
import com.milavan.cs.sp.UserSharedPreferencesClient;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "me" page of the station home: the courier's card, language, version, agreements, invites and log-out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EcosApp.class)
public class MyInfoFragmentTest {
    private FragmentActivity activity;

    private View open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyInfoFragment fragment = new MyInfoFragment();
        // as BaseHomeService.createMeFragmentInfo hands it its title
        fragment.initParam(MeFragment.Param.builder().titleText("Me").build());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCourierPageAndLogsOut() {
        View root = open();
        assertEquals("My info", text(root, R.id.tv_user_info_entry));
        assertEquals("App version", text(root, R.id.tv_version_title));
        assertEquals("7.5.3", text(root, R.id.tv_version_value));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_service_agreement).getVisibility());
        // without courier info there is no invite entry
        assertEquals(View.GONE, root.findViewById(R.id.layout_invite_contain).getVisibility());

        routeWebPages();
        root.findViewById(R.id.layout_privacy_agreement).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && next.getExtras() != null
                && next.getExtras().getString("url", "").startsWith("https://"));

        root.findViewById(R.id.layout_logout).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void invitesShowOnlyForCouriersWhoMayInvite() {
        CourierInfoDomain courier = new CourierInfoDomain();
        courier.canInviteHelper = true;
        UserSharedPreferencesClient.getInstance().putCourierInfo(courier);
        assertEquals(View.VISIBLE, open().findViewById(R.id.layout_invite_contain).getVisibility());
    }

    /** In Spanish the privacy entry opens the privacy policy, not the service agreement. */
    @Test
    public void privacyEntryOpensAnotherPageThanTheAgreement() {
        View root = open();
        assertTrue(LanguageService.getInstance().setCurrentLanguage(activity, "es"));
        routeWebPages();
        root.findViewById(R.id.layout_service_agreement).performClick();
        String agreement = shadowOf(activity).getNextStartedActivity().getExtras().getString("url");
        root.findViewById(R.id.layout_privacy_agreement).performClick();
        String privacy = shadowOf(activity).getNextStartedActivity().getExtras().getString("url");
        assertNotEquals(agreement, privacy);
    }

    /** Registers the cnuni page route the agreements open (NewCNWebView's, see station.requests). */
    private void routeWebPages() {
        ComponentName web = new ComponentName(activity, "com.milavan.cnuni.service.webview.NewCNWebView");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("cnuni");
        filter.addDataAuthority("milavan.com", null);
        filter.addDataPath("/new_webview", PatternMatcher.PATTERN_LITERAL);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(web, filter);
    }
}
