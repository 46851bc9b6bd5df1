package com.milavan.wenger_channel.devops;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_apm.reporter.Reporter;
import com.milavan.wenger_apm.reporter.ReporterParams;
import com.milavan.wenger_channel.R;
import com.milavan.wenger_channel.channel.EventsChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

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

    /** A recovery code goes out once, as its own report, and a fault code after it once. */
    @Test
    public void recoveryCodeAndFaultCodeAreEachReportedOnce() throws InterruptedException {
        List<Object> sent = new CopyOnWriteArrayList<>();
        EventsChannel.getInstance().setReporter(new Reporter() {
            @Override
            public boolean reportEvent(String key, Object params) {
                return sent.add(((Map<?, ?>) params).get("reportCode") + "|" + ((Map<?, ?>) params).get("partCode"));
            }

            @Override
            public boolean reportEvent(List<ReporterParams> events) {
                return false;
            }
        });
        ChannelPanelActivity panel = Robolectric.buildActivity(ChannelPanelActivity.class).setup().get();
        ((EditText) panel.findViewById(R.id.reportCode)).setText("scanner_recovery");
        panel.findViewById(R.id.addEvent).performClick();
        ((EditText) panel.findViewById(R.id.reportCode)).setText("scanner_bar_code_switch_error");
        panel.findViewById(R.id.addEvent).performClick();
        // One thread sends in click order, so the fault code's report comes last.
        for (int i = 0; i < 300 && !sent.contains("scanner_bar_code_switch_error|camera-01"); i++) {
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("scanner_recovery|camera-01", "scanner_bar_code_switch_error|camera-01"), sent);
    }
}
