/*
 * Passes a silent-upgrade plan only when the upgrader's store type is AppStoreTypeEnum.SELF and
 * MoneDownloadManager reports the plan's package as downloaded. The condition JSON is not read.
 */
package com.milavan.wenger_upgrade.upgrader.condition;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_upgrade.UpgraderManager;
import com.milavan.wenger_upgrade.constants.AppStoreTypeEnum;
import com.milavan.wenger_upgrade.upgrader.downloader.MoneDownloadManager;
import com.milavan.wenger_upgrade.upgrader.model.QueryOTAFlowResult;

/**
 * 静默升级--安装包已经下载完成
 */
public class DownloadConditionProcessor implements ConditionProcessor {

    public static final String NAME = "downloaded";

    @Override
    public boolean satisfiedCondition(QueryOTAFlowResult.OTAFlowBean bean, JSONObject conditionJson) {
        // A null plan fails without writing a log.
        if(null == bean) {
            return false;
        }
        try {
            //启动时装机方式，不进行安装包下载，不做静默更新
            AppStoreTypeEnum appStoreEnum = UpgraderManager.getInstance().getStoreType();
            // Any store type other than SELF fails before the download lookup runs.
            if(AppStoreTypeEnum.SELF != appStoreEnum){
                return false;
            }
            String fileName = bean.getPackageMd5();
            String md5 = bean.getPackageMd5();
            // The package MD5 is passed as both the file name and the checksum for the lookup.
            boolean result = MoneDownloadManager.getInstance().isFileDownloaded(fileName, md5);
            WLog.i("ConditionProcessor", "DownloadConditionProcessor satisfiedCondition fileName: " + fileName + ", result: " + result);
            return result;
        } catch (Exception e) {
            // Any exception, including one from the store-type or download lookup, counts as not
            // satisfied.
            WLog.e("ConditionProcessor", "DownloadConditionProcessor satisfiedCondition error: " + e.getMessage());
            return false;
        }
    }

    @Override
    public String getName() {
        return NAME;
    }
}
