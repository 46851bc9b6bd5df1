/*
 * Keeps the monitoring switches and the per-report sampling-rate list in static state shared by
 * the whole process. requestSamplingRateConfig must be called first. It stores the Application,
 * loads the last saved values from local storage so the getters answer at once, then runs
 * SamplingRateStep. When a successful reply arrives, it replaces the in-memory state, opens system
 * monitoring through Matrix if asked to, and writes the new values back for the next launch.
 */
package com.milavan.wenger_apm.ssr;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_apm.matrix.MatrixInitializer;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.nrpf.NRPFCallback;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.utils.StorageUtil;
import com.milavan.wenger_base.utils.StringUtil;

import java.util.List;

public class SwitchAndSamplingRateHelper {

    public static final String TAG = "SwitchAndSamplingRateHelper";
    /**
     * Both flags stay false, and samplingRateConfig stays null, until the cache is loaded or a
     * server reply arrives.
     */
    private static boolean willReport = false;
    private static boolean willReportSystem = false;
    private static List<DefinitionMtopDTO> samplingRateConfig;

    /**
     * Set by requestSamplingRateConfig and read only by openAPMMonitor, so monitoring cannot open
     * with a null Application once that request has started.
     */
    private static Application mApplication;

    /**
     * 根据 reportCode 获取采样率配置
     */
    public static List<SampleRateConfigDTO> getSamplingRateConfig(String reportCode) {
        // Returns null both when no list is loaded and when no entry matches reportCode, so
        // callers cannot tell these cases apart.
        if (samplingRateConfig == null || samplingRateConfig.size() == 0) {
            return null;
        }

        List<SampleRateConfigDTO> result = null;
        // The first entry with a matching reportCode wins; later entries with the same code are
        // ignored.
        for (DefinitionMtopDTO definitionMtopDTO : samplingRateConfig) {
            if (StringUtil.equals(reportCode, definitionMtopDTO.reportCode)) {
                result = definitionMtopDTO.reportSampleRateConfigDTOS;
                break;
            }
        }
        return result;
    }

    public static boolean isWillReport() {
        return willReport;
    }

    public static boolean isWillReportSystem() {
        return willReportSystem;
    }

    /**
     * 初始化采样率处理
     */
    private static void localInitSamplingRateConfig() {
        try {
            WLog.d(TAG, "localInitSamplingRateConfig");
            willReport = StorageUtil.getInstance().getDataKeeper().getBoolean("SwitchAndSamplingRateHelper-willReport", false);
            willReportSystem = StorageUtil.getInstance().getDataKeeper().getBoolean("SwitchAndSamplingRateHelper-willReportSystem", false);
            String sampleRateConfigString = StorageUtil.getInstance().getDataKeeper().getString("SwitchAndSamplingRateHelper-samplingRateConfig", "");
            // An empty stored string means nothing has been saved yet, so samplingRateConfig keeps
            // its current value instead of being parsed.
            if (!StringUtil.isNull(sampleRateConfigString)) {
                samplingRateConfig = JSON.parseArray(sampleRateConfigString, DefinitionMtopDTO.class);
            }
            WLog.d(TAG, "willReport: " + willReport);
            WLog.d(TAG, "willReportSystem: " + willReportSystem);
            WLog.d(TAG, "samplingRateConfig: " + JSON.toJSONString(samplingRateConfig));
        } catch (Exception e) {
            WLog.i(TAG, "localInitSamplingRateConfig error: " + e.getMessage());
        }

    }

    private static void localSaveSamplingRateConfig(boolean willReport, boolean willReportSystem, List<DefinitionMtopDTO> samplingRateConfig) {
        try {
            StorageUtil.getInstance().getDataKeeper().putBoolean("SwitchAndSamplingRateHelper-willReport", willReport);
            StorageUtil.getInstance().getDataKeeper().putBoolean("SwitchAndSamplingRateHelper-willReportSystem", willReportSystem);
            // The list is stored as a JSON string under the same key that
            // localInitSamplingRateConfig reads back with JSON.parseArray, so the keys in both
            // methods must stay in step.
            StorageUtil.getInstance().getDataKeeper().put("SwitchAndSamplingRateHelper-samplingRateConfig", JSON.toJSONString(samplingRateConfig));
        } catch (Exception e) {
            WLog.i(TAG, "localSaveSamplingRateConfig error: " + e.getMessage());
        }
    }

    /**
     * 处理采样率返回
     */
    private static void onSamplingRateResponse(SamplingRateResponse samplingRateResponse) {
        WLog.d(TAG, "onSamplingRateResponse");
        willReport = samplingRateResponse.willReport;
        willReportSystem = samplingRateResponse.willReportSystem;
        // The server's list replaces the cached one outright, even when the reply carries null.
        samplingRateConfig = samplingRateResponse.reportDefinitionMtopDTOS;
        // Monitoring is only ever opened here; a reply with willReportSystem false does not close
        // monitoring that is already running.
        if (willReportSystem) {
            openAPMMonitor();
        }

        WLog.d(TAG, "willReport: " + willReport);
        WLog.d(TAG, "willReportSystem: " + willReportSystem);
        WLog.d(TAG, "samplingRateConfig: " + JSON.toJSONString(samplingRateConfig));

        // save data
        localSaveSamplingRateConfig(willReport, willReportSystem, samplingRateConfig);
    }

    /**
     * 打开系统监控
     */
    private static void openAPMMonitor() {
        WLog.i(TAG, "openAPMMonitor");
        MatrixInitializer.checkInitMatrix(mApplication, false, true);
    }

    /**
     * 发起请求获取
     */
    public static void requestSamplingRateConfig(Application application) {
        mApplication = application;
        // The cached willReportSystem flag is only read here and does not open monitoring;
        // monitoring opens only when a fresh reply sets it.
        localInitSamplingRateConfig();
        new SamplingRateStep().execute(SamplingRateResponse.class, new NRPFCallback.CallbackListener<SamplingRateResponse>() {
            @Override
            public void onCallback(NRPFResult<SamplingRateResponse> result) {
                try {
                    WLog.i(TAG, "requestSamplingRateConfig result: " + JSON.toJSONString(result));
                    // On failure or empty data, the cached state loaded above stays in effect.
                    if (result.isSuccess() && result.getData() != null) {
                        onSamplingRateResponse(result.getData());
                    }
                } catch (Exception e) {
                    WLog.e(TAG, "requestSamplingRateConfig error: " + e.getMessage());
                }
            }
        });
    }
}
