/*
 * Builds, at construction, a list of AppDataInfo version entries for the app's H5 content: one for
 * the H5 config and one for the H5 bundle. Each entry is added only when its version source is
 * present, so the list holds zero to two entries.
 */
package com.milavan.mone;

import android.text.TextUtils;

import com.milavan.wenger_upgrade.ext.ExtData;
import com.milavan.wenger_upgrade.upgrader.model.AppDataInfo;

import java.util.ArrayList;

import app.util.AppInfoUtil;
import app.util.H5DataSource;

class H5AppDataList extends ArrayList<AppDataInfo> {

    public H5DataSource source;

    public H5AppDataList(H5DataSource h5DataSource) {
        ExtData piinf = AppInfoUtil.getExtData(AppInfoUtil.getAppName() + "-H5-CONFIG", false);
        if (piinf != null) {
            String appVersion = piinf.getAppVersion();
            add(new AppDataInfo(AppInfoUtil.getAppName() + "-H5-CONFIG", "14", appVersion));
        }

        String h5version = AppInfoUtil.getInstance().getVersionInfo().getH5Version();

        if(!TextUtils.isEmpty(h5version)) {
            add(new AppDataInfo(AppInfoUtil.getAppName() + "-H5", "14", h5version));
        }


    }
}
