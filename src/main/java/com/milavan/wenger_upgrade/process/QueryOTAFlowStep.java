/*
 * An NRPFASync step that queries the OTA flow for the first registered app and publishes a
 * NewUpgradePackageResult as JSON. run logs a GET_UPGRADE_INFO start with XoneBLM. It then builds
 * the request from the device id, the product code, the app id, the current version and the
 * detected store type, and sends it synchronously. On success it logs a success event and stores
 * convert's JSON with setResult. On failure it logs the request and response, then sets the error
 * message and code. convert copies the flow fields and chooses a release note that matches the
 * system locale. It takes the force settings from ConditionalForceUpgradeManager and finally
 * clears needUpgrade when the offered version is not newer than the installed one. Any exception
 * inside convert gives needUpgrade false rather than failing the step.
 */
package com.milavan.wenger_upgrade.process;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_apm.XoneBLM;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFASync;
import com.milavan.wenger_base.utils.AppUtils;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_upgrade.upgrader.AppInfoManager;
import com.milavan.wenger_upgrade.upgrader.ConditionalForceUpgradeManager;
import com.milavan.wenger_upgrade.upgrader.UpdateReporter;
import com.milavan.wenger_upgrade.upgrader.model.AppDataInfo;
import com.milavan.wenger_upgrade.upgrader.model.QueryOTAFlowRequest;
import com.milavan.wenger_upgrade.upgrader.model.QueryOTAFlowResult;
import com.milavan.wenger_upgrade.upgrader.utils.AppStoreUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 获取应用最新版本
 */
public class QueryOTAFlowStep extends NRPFASync {

    private static final String tag = "QueryOTAFlowStep";

    public QueryOTAFlowStep() {
        WLog.i(tag, "QueryOTAFlowStep");
    }

    @Override
    public String alias() {
        return "获取应用升级信息";
    }


    /**
     * QueryOTAFlowResult to NewUpgradePackageResult
     *
     * @param queryOTAFlowResult QueryOTAFlowResult
     * @return NewUpgradePackageResult
     */
    private NewUpgradePackageResult convert(QueryOTAFlowResult queryOTAFlowResult) {
        NewUpgradePackageResult upgradePackageResult = new NewUpgradePackageResult();
        // A null result yields needUpgrade false and leaves every other field unset.
        if (queryOTAFlowResult == null) {
            upgradePackageResult.setNeedUpgrade(false);
            return upgradePackageResult;
        }

        try {
            QueryOTAFlowResult.OTAFlowBean otaFlowBean = queryOTAFlowResult.getData();
            // Without data nothing is copied, but the version check below still runs with a null
            // new version.
            if (null != otaFlowBean) {
                upgradePackageResult.setMd5(otaFlowBean.getPackageMd5()); // 包md5
                upgradePackageResult.setNeedUpgrade(otaFlowBean.isNeedUpgrade()); // 是否需要升级
                upgradePackageResult.setAppVersion(otaFlowBean.getAppVersion()); // 应用版本
                upgradePackageResult.setFlowId(otaFlowBean.getFlowId()); // 升级流水id
                upgradePackageResult.setPackageUrl(otaFlowBean.getPackageUrl()); // 包上游地址
                upgradePackageResult.setPlanId(otaFlowBean.getPlanId()); // 升级计划Id
                // 多语言解析处理
                if (null != otaFlowBean.getPackageReleaseNoteLanguages()) {
                    try {
                        // Keys are compared in two ways: first as the full language-country form,
                        // then by the part before the first '-'.
                        Map<String, String> releaseNoteLanguages = otaFlowBean.getPackageReleaseNoteLanguages();
                        Locale currLocale = this.getCurrentLanguage();
                        String appSysLanguage = currLocale.getLanguage();


                        // For example, language "zh" and country "CN" give "zh-CN".
                        String appSysLanguageCountry = appSysLanguage + "-" + currLocale.getCountry();

                        String targetReleaseNote = null;
                        String targetLanguage = null;
                        String targetAppSysLanguage = null;
                        String targetAppSysLanguageReleaseNote = null;

                        // Example for a "zh-CN" system with the keys "en-US", "zh-TW" and "zh-CN":
                        // "zh-CN" is the exact match and wins. Without it, "zh-TW" would be chosen
                        // by language. When several keys match only by language, the last one in
                        // the map's iteration order is kept.
                        for (String key : releaseNoteLanguages.keySet()) {
                            // 根据appSys中全称语言
                            if (appSysLanguageCountry.equalsIgnoreCase(key)) {
                                targetAppSysLanguageReleaseNote = releaseNoteLanguages.get(key);
                                targetAppSysLanguage = key;
                                // Skips the language-only test, so an exact key is not also stored
                                // as the fallback.
                                continue;
                            }
                            // 根据appSys中语言
                            String language = key;
                            // A key without '-' splits into itself, so a key of "zh" matches a
                            // "zh-CN" system by language.
                            String[] split = language.split("-");
                            String language_ = split[0];
                            if (appSysLanguage.equalsIgnoreCase(language_)) {
                                targetReleaseNote = releaseNoteLanguages.get(key);
                                targetLanguage = key;
                            }
                        }

                        // 匹配完成，组装releasenote
                        String finalLanguage = StringUtil.isNullOrEmpty(targetAppSysLanguageReleaseNote) ? targetLanguage : targetAppSysLanguage;
                        String finalReleaseNoteLanguage = StringUtil.isNullOrEmpty(targetAppSysLanguageReleaseNote) ? targetReleaseNote : targetAppSysLanguageReleaseNote;
                        // This may be null here; the install-params note then fills it below.
                        upgradePackageResult.setReleaseNote(finalReleaseNoteLanguage);

                        // 上传匹配语言
                        UpdateReporter.getInstance().reportDialogStatus(queryOTAFlowResult.getData().getPlanId(), "升级提示多语言选择：" + finalLanguage + "，当前系统语言：" + currLocale.toLanguageTag());
                    } catch (Exception e) {
                        // A failure here only loses the localized note; the rest of the result is
                        // still built.
                        WLog.e(tag, "get releaseNote error: " + e.getMessage());
                    }
                }

                QueryOTAFlowResult.OTAFlowBean.InstallParamsBean installParamsBean = otaFlowBean.getInstallParams();
                if (installParamsBean != null) {
                    upgradePackageResult.setNeedSlientDownload(installParamsBean.isNeedSlientDownload()); // 是否需要静默下载
                    upgradePackageResult.setInstallStrategy(installParamsBean.getInstallStrategy()); // 安装策略
                    // Force is decided from the flow, the strategy and the condition, not read
                    // straight from the response.
                    upgradePackageResult.setForce(ConditionalForceUpgradeManager.checkForceUpgrade(otaFlowBean, installParamsBean.getInstallStrategy(), installParamsBean.getForceUpdateCondition())); // 是否是强制安装
                    // The force time is only requested when the upgrade is not forced, so forced
                    // results keep forceTime at 0.
                    if (!upgradePackageResult.isForce()) {
                        upgradePackageResult.setForceTime(ConditionalForceUpgradeManager.getForceUpgradeTime(otaFlowBean, installParamsBean.getInstallStrategy(), installParamsBean.getForceUpdateCondition()));   // 强制升级时间点
                    }
                    upgradePackageResult.setNotifyTitle(installParamsBean.getNotifyTitle()); // 通知标题
                    upgradePackageResult.setNotifiyDes(installParamsBean.getNotifiyDes()); // 通知描述
                    // The install-params note is only a fallback for a missing localized note.
                    if (StringUtil.isNullOrEmpty(upgradePackageResult.getReleaseNote()))
                        upgradePackageResult.setReleaseNote(installParamsBean.getReleaseNote()); // 发布日志
                    upgradePackageResult.setRemindCount(installParamsBean.getRemindCount()); // 提醒次数
                    upgradePackageResult.setRemindRange(installParamsBean.getRemindRange()); // 提醒范围
                    upgradePackageResult.setAppStoreUrl(installParamsBean.getAppStoreUrl()); // 应用商店地址
                    upgradePackageResult.setDownloaderTimeoutSeconds(installParamsBean.getDownloaderTimeoutSeconds()); // 下载超时时间
                }
            }

            // Runs whether or not data was present.
            String currentAppVersion = IOTAppConfig.getVersionName();
            String newAppVersion = upgradePackageResult.getAppVersion();
            // 如果最新升级包的版本与当前版本相同，则不能升级
            if (AppUtils.versionComparison(currentAppVersion, newAppVersion) == 0) {
                upgradePackageResult.setNeedUpgrade(false);
            }
            // 如果最新升级包的版本小于当前版本，则不能升级
            if (AppUtils.versionComparison(currentAppVersion, newAppVersion) == 1) {
                upgradePackageResult.setNeedUpgrade(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            WLog.e(tag, "convert error: " + e.getMessage());
            // Fields already copied stay set; only needUpgrade is forced to false.
            upgradePackageResult.setNeedUpgrade(false);
        }

        return upgradePackageResult;
    }

    // 获取当前系统的语言
    public Locale getCurrentLanguage() {
        // 获取上下文
        Context context = WBasic.getContext();
        // 获取 Resources 对象
        Resources resources = context.getResources();
        // 获取配置信息
        Configuration configuration = resources.getConfiguration();
        // 获取 Locale 对象
        Locale locale = configuration.getLocales().get(0);
        // 返回 Locale
        return locale;
    }

    /**
     * Blocks on the network call. An empty app list makes get(0) throw before any request or end
     * event.
     */
    @Override
    public void run() {
        WLog.d(tag, "run... ");
        // Marks the start of the GET_UPGRADE_INFO node; the matching XoneBLM.o below records
        // either success or FAILED.
        XoneBLM.i("STATION_OTA", "GET_UPGRADE_INFO");

        // 只取第0位的app
        AppDataInfo appDataInfo = AppInfoManager.getInstance().getAppInfoList().get(0);

        QueryOTAFlowRequest request = new QueryOTAFlowRequest();
        request.deviceId = WBasic.getUniqueId();
        request.productCode = WBasic.getProductCode();
        request.appId = appDataInfo.appId;
        request.currentAppVersion = appDataInfo.appVersion;
        // The detected store type is sent by its name().
        request.appStore = AppStoreUtils.getStoreType(WBasic.getContext()).name();
        WLog.d(tag, "request: " + JSON.toJSONString(request));
        HttpResponse<QueryOTAFlowResult> response = HttpHelper.syncRequest(request, QueryOTAFlowResult.class);

        WLog.d(tag, "response: " + JSON.toJSONString(response));
        // A success response with null data counts as a failure.
        if (response.isSuccess && response.data != null) {
            XoneBLM.o("STATION_OTA", "GET_UPGRADE_INFO", WBasic.getUniqueId(), "", "NODE_EVENT_SUCCESS_CODE", null);
            QueryOTAFlowResult queryOTAFlowResult = response.data;
            setResult(JSON.toJSONString(convert(queryOTAFlowResult)));

        } else {
            // The failure event carries the full request and response as JSON.
            Map<String, Object> expanded = new HashMap<>();
            expanded.put("request", JSON.toJSONString(request));
            expanded.put("response", JSON.toJSONString(response));
            XoneBLM.o("STATION_OTA", "GET_UPGRADE_INFO", WBasic.getUniqueId(), "", "FAILED", expanded);
            setError(response.msg);
            // Both the message and the server code are passed on.
            setCode(response.code);
        }
        WLog.d(tag, "run over");
    }

}
