package com.milavan.ap.base.app;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseAppTest.FrenchApp.class)
public class BaseAppTest {

    /** An app whose fallback language is French. */
    public static class FrenchApp extends BaseApp {
        @Override
        public Locale getDefaultLocale() {
            return Locale.FRANCE;
        }
    }

    /** With no language chosen, the app's resources follow the app's default locale. */
    @Test
    public void startsInTheDefaultLocale() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(Locale.FRANCE, app.getResources().getConfiguration().getLocales().get(0));
    }
}
