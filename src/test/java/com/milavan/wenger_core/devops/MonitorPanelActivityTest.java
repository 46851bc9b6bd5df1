package com.milavan.wenger_core.devops;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_core.R;
import com.milavan.wenger_core.collector.HandleCollector;
import com.milavan.wenger_entities.IoT.IotEvent;
import com.milavan.wenger_entities.IoT.IotReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MonitorPanelActivityTest {

    /** Events the device monitors collect are counted per report on the monitor panel. */
    @Test
    public void collectedEventsAreCountedOnThePanel() throws Exception {
        WBasic.init(RuntimeEnvironment.getApplication());
        HandleCollector.getInstance().addIotEvent("dev-1", new IotEvent(IotReport.DISK_USAGE, "100", null, null));
        HandleCollector.getInstance().addIotEvent("dev-1", new IotEvent(IotReport.DISK_USAGE, "90", null, null));

        MonitorPanelActivity panel = Robolectric.buildActivity(MonitorPanelActivity.class).setup().get();
        RecyclerView list = panel.findViewById(R.id.recyclerView);
        int row = IotReport.DISK_USAGE.ordinal();
        String count = "";
        for (int i = 0; i < 100 && !"2".equals(count); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 100000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
            count = holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.count)).getText().toString();
        }
        assertEquals("2", count);
    }
}
