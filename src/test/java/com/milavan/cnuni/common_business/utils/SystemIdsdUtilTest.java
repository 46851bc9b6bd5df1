package com.milavan.cnuni.common_business.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SystemIdsdUtilTest {

    /** A command that prints more than a pipe holds before it ends is read to its end. */
    @Test
    public void longOutputIsReadWhole() throws Exception {
        FutureTask<String> run = new FutureTask<>(() -> SystemIdsdUtil.execCommand("seq", "100000"));
        new Thread(run).start();
        String out = run.get(60, TimeUnit.SECONDS);
        assertTrue(out.startsWith("1\n2\n") && out.endsWith("\n100000\n"));
    }
}
