package com.milavan.wenger_upgrade.upgrader.utils;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.milavan.wenger_upgrade.upgrader.model.ApkVerifyResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ApkUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An archive with a plain "lib/" directory entry is still checked by its ABI folders. */
    @Test
    public void bareLibDirectoryEntryDoesNotBreakAbiCheck() throws Exception {
        File apk = folder.newFile("app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("lib/"));
            zip.putNextEntry(new ZipEntry("lib/" + Build.SUPPORTED_ABIS[0] + "/libx.so"));
            zip.write(1);
        }
        assertEquals(ApkVerifyResult.SUCCESS, ApkUtils.verifyAbi(apk.getPath()));
    }
}
