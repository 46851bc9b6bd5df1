package com.milavan.wenger_upgrade.upgrader;

import android.content.Context;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.utils.AppUtils;
import com.milavan.wenger_upgrade.upgrader.model.AppDataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps this device upgrades. The first entry is the running app itself (its package as app id
 * and its version name), unless a list was set.
 */
public class AppInfoManager {
    private static final AppInfoManager INSTANCE = new AppInfoManager();
    private List<AppDataInfo> appInfoList;

    public static AppInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setAppInfoList(List<AppDataInfo> list) {
        appInfoList = list;
    }

    public synchronized List<AppDataInfo> getAppInfoList() {
        if (appInfoList != null) {
            return appInfoList;
        }
        List<AppDataInfo> list = new ArrayList<>();
        Context context = WBasic.getContext();
        if (context != null) {
            AppDataInfo self = new AppDataInfo(AppUtils.getPackageName(context), AppDataInfo.TYPE_APP,
                    AppUtils.getAppVersionName(context));
            self.packageName = context.getPackageName();
            list.add(self);
        }
        return list;
    }
}
