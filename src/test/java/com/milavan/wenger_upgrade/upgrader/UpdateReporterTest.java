package com.milavan.wenger_upgrade.upgrader;

import static org.junit.Assert.assertEquals;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_upgrade.upgrader.model.UpdateStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateReporterTest {

    /** A late report of an earlier step leaves the plan at the later step it already reached. */
    @Test
    public void lateEarlierStatusDoesNotOverwriteLaterOne() {
        WBasic.init(RuntimeEnvironment.getApplication());
        UpdateReporter.getInstance().reportWaitInstall(4101L, "wait");
        UpdateReporter.getInstance().reportDownloading(4101L, "late");
        assertEquals(UpdateStatus.INSTALL_WAITING.status,
                UpdateStorageManager.getInstance().getUpdateStatus("4101"));
    }
}
