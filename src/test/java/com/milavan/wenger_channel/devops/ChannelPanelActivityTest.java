package com.milavan.wenger_channel.devops;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_channel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelPanelActivityTest {

    /** The channel panel is ready with sample codes and refuses an event without a report code. */
    @Test
    public void eventWithoutReportCodeIsRefused() {
        WBasic.init(RuntimeEnvironment.getApplication());
        ChannelPanelActivity panel = Robolectric.buildActivity(ChannelPanelActivity.class).setup().get();
        assertEquals("camera-01", ((EditText) panel.findViewById(R.id.partCode)).getText().toString());

        ((EditText) panel.findViewById(R.id.reportCode)).setText(" ");
        panel.findViewById(R.id.addEvent).performClick();
        assertEquals("reportCode不能为空", ShadowToast.getTextOfLatestToast());
    }
}
