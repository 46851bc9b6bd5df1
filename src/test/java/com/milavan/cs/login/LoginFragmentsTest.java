package com.milavan.cs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ali.user.mobile.ability.webview.WebViewActivity;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.milavan.cnuni.app.ecos.EcosApp;
import com.milavan.cs.biz.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The login screen hosts the station app's own login pages (LdsAppProvider's login appearance). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EcosApp.class)
public class LoginFragmentsTest {

    private static Fragment hosted(UserLoginActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void theLoginScreenShowsTheStationsPasswordAndSmsPages() {
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        Fragment page = hosted(screen);
        assertTrue(page.getClass().getName(), page instanceof GlobalUserLoginFragment);
        View view = page.requireView();
        // registration is off for these pages; account mode shows the area code hint
        assertEquals(View.GONE, view.findViewById(R.id.aliuser_login_reg_tv).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.user_mobile_login_area_code_hint).getVisibility());
        // the device's language (en-US), one of those that the start registered for the ES supply chain
        assertEquals("English", ((TextView) view.findViewById(R.id.current_language_tv)).getText().toString());

        view.findViewById(R.id.aliuser_login_switch_smslogin).performClick();
        assertTrue(hosted(screen) instanceof GlobalMobileLoginFragment);
    }

    /** Picking a language recreates the page, which shows the same login page again, in that language. */
    @Test
    public void aLanguagePickShowsThePageAgain() {
        ActivityController<UserLoginActivity> controller = Robolectric.buildActivity(UserLoginActivity.class).setup();
        hosted(controller.get()).requireView().findViewById(R.id.change_language_layout).performClick();
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_list);
        sheet.measure(0, 0);
        sheet.layout(0, 0, 480, 2000);
        for (int i = 0; i < sheet.getChildCount(); i++) {
            if (((TextView) sheet.getChildAt(i).findViewById(R.id.action_sheet_item_tv)).getText().toString().equals("Español")) {
                sheet.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = hosted(controller.get());
        assertTrue(page.getClass().getName(), page instanceof GlobalUserLoginFragment);
        assertTrue(controller.get().findViewById(R.id.cnloginsdk_login_protocol_view).isShown());
        assertEquals("Español", ((TextView) page.requireView().findViewById(R.id.current_language_tv)).getText().toString());
    }

    @Test
    public void theLoginPageLinksBothAgreements() {
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        CharSequence line = ((TextView) hosted(screen).requireView().findViewById(R.id.cnloginsdk_login_protocol_view)).getText();
        URLSpan[] links = ((Spanned) line).getSpans(0, line.length(), URLSpan.class);
        assertEquals(2, links.length);
        for (String name : new String[]{screen.getString(R.string.cnloginsdk_milavan_service_agreement), screen.getString(R.string.cnloginsdk_privacy_policy)}) {
            assertTrue(name, line.toString().contains(name));
        }
        links[0].onClick(screen.findViewById(R.id.cnloginsdk_login_protocol_view));
        assertEquals(WebViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
