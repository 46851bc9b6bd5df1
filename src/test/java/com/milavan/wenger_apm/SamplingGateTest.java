package com.milavan.wenger_apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.milavan.wenger_apm.reporter.APMReporter;
import com.milavan.wenger_apm.reporter.Reporter;
import com.milavan.wenger_apm.reporter.ReporterParams;
import com.milavan.wenger_apm.ssr.SwitchAndSamplingRateHelper;
import com.milavan.wenger_base.WBasic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mtopsdk.mtop.intf.MtopSetting;

@RunWith(RobolectricTestRunner.class)
public class SamplingGateTest {

    /** APM events are dropped until the platform switches reporting on for the device. */
    @Test
    public void eventsFlowOnlyOnceThePlatformSwitchesReportingOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WBasic.init(app);
        final List<String> sent = new CopyOnWriteArrayList<>();
        APMReporter.getInstance().setReporter(new Reporter() {
            @Override
            public boolean reportEvent(String key, Object params) {
                sent.add(key);
                return true;
            }

            @Override
            public boolean reportEvent(List<ReporterParams> events) {
                return true;
            }
        });

        XoneAPM.reportEvent("scan_cost", 120L, "{}");
        Thread.sleep(100);
        assertEquals(0, sent.size());

        com.milavan.wenger_base.network.GatewayAnswers.answer("mtop.milavan.terminal.iot.maintenance.monitor.sample.query",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"willReport\":true,\"willReportSystem\":false}}");
        SwitchAndSamplingRateHelper.requestSamplingRateConfig(app);
        for (int i = 0; i < 100 && !SwitchAndSamplingRateHelper.isWillReport(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        XoneAPM.reportEvent("scan_cost", 120L, "{}");
        for (int i = 0; i < 100 && sent.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(sent.contains("CommonDataModel"));
    }
}
