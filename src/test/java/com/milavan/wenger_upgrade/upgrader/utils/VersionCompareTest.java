package com.milavan.wenger_upgrade.upgrader.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionCompareTest {

    /** With equal bases, the version without a build suffix is the older one. */
    @Test
    public void versionWithoutBuildSuffixIsOlder() {
        assertEquals(VersionCompare.ORDERED_ASCENDING, VersionCompare.compareVersion("1.0.2", "1.0.2-b"));
    }
}
