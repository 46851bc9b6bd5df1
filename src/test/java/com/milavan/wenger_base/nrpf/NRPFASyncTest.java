package com.milavan.wenger_base.nrpf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NRPFASyncTest {

    /** A result that does not parse into the asked class reaches the listener as an error. */
    @Test
    public void unparsableResultReachesListenerAsError() throws Exception {
        final AtomicReference<NRPFResult<Integer>> got = new AtomicReference<>();
        new NRPFASync() {
            @Override
            public void run() {
                setResult("{\"count\":1}");
            }
        }.execute(Integer.class, new NRPFCallback.CallbackListener<Integer>() {
            @Override
            public void onCallback(NRPFResult<Integer> result) {
                got.set(result);
            }
        });
        for (int i = 0; i < 100 && got.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(got.get());
        assertFalse(got.get().isSuccess());
    }
}
