package com.milavan.wenger_base.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IOTAppConfigTest {

    /** A release (non-debuggable) build starts online, even after another environment was saved. */
    @Test
    public void releaseBuildStartsOnlineDespiteSavedEnvironment() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        IOTAppConfig.init(app);
        IOTAppConfig.changeEnvAndSave(IOTAppConfig.PREPARE_INDEX);

        IOTAppConfig.init(app);
        assertEquals(IOTAppConfig.ONLINE_INDEX, IOTAppConfig.getCurrentEnvIndex());
    }
}
