package com.milavan.wenger_core.monitors.utils;

import android.os.Environment;
import android.os.StatFs;

/** Free and total bytes of the external storage. */
public class DiskSizeUtil {
    public long getAvailableExternalDiskSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public long getTotalExternalDiskSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getTotalBytes();
    }
}
