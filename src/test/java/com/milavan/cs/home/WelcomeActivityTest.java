package com.milavan.cs.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.milavan.cnuni.app.ecos.EcosApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The station app's welcome screen sends a courier without a session to log in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EcosApp.class)
public class WelcomeActivityTest {

    @Test
    public void withoutASessionTheCourierIsSentToLogIn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(welcome).getNextStartedActivity();
        }
        assertNotNull(next);
        assertTrue(String.valueOf(next), String.valueOf(next.getComponent()).toLowerCase().contains("login"));
    }
}
