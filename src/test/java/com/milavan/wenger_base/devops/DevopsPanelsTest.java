package com.milavan.wenger_base.devops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wenger_base.R;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.config.IOTAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DevopsPanelsTest {

    /** The basic panel lists the device's facts; the env panel switches the environment. */
    @Test
    public void panelsShowFactsAndSwitchTheEnvironment() {
        WBasic.init(RuntimeEnvironment.getApplication());
        BasicPanelActivity basic = Robolectric.buildActivity(BasicPanelActivity.class).setup().get();
        ViewGroup content = basic.findViewById(R.id.content);
        String shown = ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString();
        assertTrue(shown, shown.contains("运维版本: 7.5.3"));

        ChangeEnvPanelActivity env = Robolectric.buildActivity(ChangeEnvPanelActivity.class).setup().get();
        env.findViewById(R.id.pre).performClick();
        assertEquals(IOTAppConfig.PREPARE_INDEX, IOTAppConfig.getCurrentEnvIndex());
        assertEquals("预发", IOTAppConfig.getCurrentEnvDes());
    }
}
