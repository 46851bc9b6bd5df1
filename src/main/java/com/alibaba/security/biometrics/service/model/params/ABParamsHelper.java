/*
 * Fills in option defaults for a biometrics run and applies an optional biometricsConfig on top of
 * them. The constructor lets the parent build the params from the Bundle first, then computes
 * defaults from the resulting actionCount. Only keys the caller left out of the Bundle get these
 * defaults. It then copies every set field of the config object into the params, so config values
 * replace both defaults and Bundle values.
 */
package com.alibaba.security.biometrics.service.model.params;

import android.os.Bundle;

import com.alibaba.security.biometrics.service.util.params.ParamsHelper;
import com.alibaba.security.common.log.ErrorReporter;
import com.alibaba.security.common.util.StringTransformer;

/**
 * 算法业务参数帮助类
 */
public class ABParamsHelper extends ParamsHelper<ALBiometricsParams> implements ALBiometricsKeys {
    private static final String TAG = "ABParamsHelper";

    public ABParamsHelper(Bundle options) {
        super(options);
        // Runs after super(options) so that getParams() already reflects the Bundle when
        // actionCount is read.
        initDefaults(options);
    }

    private void initDefaults(Bundle options) {
        // A null Bundle skips both the defaults and the config step entirely.
        if (options == null) {
            return;
        }
        ALBiometricsParams biometricsParams = (ALBiometricsParams) getParams();
        // 根据 actionCount 设置默认值，Bundle 中已传入的值不覆盖
        if (biometricsParams.actionCount == 1) {
            if (!options.containsKey("stepAdjust")) {
                setParam("stepAdjust", Boolean.FALSE);
            }
        } else if (biometricsParams.actionCount == 0) {
            if (!options.containsKey("stepAdjust")) {
                setParam("stepAdjust", Boolean.TRUE);
            }
        }
        if (!options.containsKey("faceImgCheckEnable")) {
            // Any count above zero turns the check on. Zero or a negative count turns it off.
            if (biometricsParams.actionCount > 0) {
                setParam("faceImgCheckEnable", Boolean.TRUE);
            } else {
                setParam("faceImgCheckEnable", Boolean.FALSE);
            }
        }
        if (!options.containsKey("faceRecognizeRetry")) {
            if (biometricsParams.actionCount > 0) {
                setParam("faceRecognizeRetry", Boolean.TRUE);
            } else {
                setParam("faceRecognizeRetry", Boolean.FALSE);
            }
        }

        // Runs last, so config values overwrite the defaults above. The defaults were computed
        // from the actionCount seen before any config actionCount is applied.
        initBiometricsConfig(options);
    }

    /**
     *  用户动作配置项
     */
    private void initBiometricsConfig(Bundle options) {
        // The early exit depends on a string under "biometricsConfig" being present, but the
        // values themselves come from the params object's biometricsConfig field.
        if (options == null || options.getString("biometricsConfig") == null) {
            return;
        }
        ALBiometricsParams params = getParams();
        if (params == null) {
            return;
        }
        BiometricsConfig config = params.biometricsConfig;

        if (config == null) {
            return;
        }
        // In the config, a negative int means the field is unset. For flag fields, 1 gives true
        // and any other non-negative value, such as 0 or 2, gives false.
        if (config.adjustStep >= 0) {
            setParam("stepAdjust", config.adjustStep == 1);
        }
        if (config.actionCount >= 0) {
            setParam("actionCount", config.actionCount);
        }
        if (config.actions != null) {
            try {
                // Turns a pipe-separated list into an int array, for example "1|3|2" becomes {1,
                // 3, 2}. A piece that is not an integer, such as "1|x", or an empty string throws.
                // The throw is caught and reported, and "strategy" is left unchanged rather than
                // partly filled.
                String[] actions = config.actions.split("\\|");
                int[] actionsArray = new int[actions.length];
                for (int i = 0; i < actions.length; i++) {
                    actionsArray[i] = Integer.parseInt(actions[i]);
                }
                setParam("strategy", actionsArray);
            } catch (Throwable t) {
                ErrorReporter.report();
            }
        }
        if (config.lessImageMode >= 0) {
            setParam("lessImageMode", config.lessImageMode == 1);
        }
        if (config.bigImageSize >= 0) {
            setParam("bigImageSize", config.bigImageSize);
        }
        if (config.detectWrongAction >= 0) {
            setParam("detectWrongAction", config.detectWrongAction == 1);
        }
        if (config.detectOcclusion >= 0) {
            setParam("detectOcclusion", config.detectOcclusion == 1);
        }
        if (config.imageCount >= 0) {
            setParam("imageCount", config.imageCount);
        }
        if (config.imageIntervals >= 0) {
            setParam("imageIntervals", config.imageIntervals);
        }
        if (config.enableRecap >= 0) {
            setParam("recapEnable", config.enableRecap == 1);
        }
        if (config.recapMode >= 0) {
            setParam("recapMode", config.recapMode);
        }
        // Float thresholds count as set only above -1.0f, so -1.0 or anything lower leaves the key
        // untouched.
        if (config.recapThreshold > -1.0f) {
            setParam("recapThreshold", config.recapThreshold);
        }

        String temp;
        // Because of short-circuit assignment, recognizeTargetData wins. recognizeTemplateFeature
        // is used only when the first is null.
        if ((temp = config.recognizeTargetData) != null
                || (temp = config.recognizeTemplateFeature) != null) {
            // Each transform is wrapped on its own, so one failure is reported and skipped without
            // stopping the keys that follow.
            try {
                setParam("faceRecognizeTargetData", StringTransformer.transform(temp));
            } catch (Throwable t) {
                ErrorReporter.report();
            }
        }
        if (config.displayWaitingView >= 0) {
            setParam("needDisplayWaitingView", config.displayWaitingView == 1);
        }
        if (config.reflectILThreshold >= 0) {
            setParam("reflectILThreshold", config.reflectILThreshold);
        }
        if (config.reflectDistanceThreshold > -1.0f) {
            setParam("reflectDistanceThreshold", config.reflectDistanceThreshold);
        }
        if (config.reflectPrevFailThreshold >= 0) {
            setParam("reflectPrevFailThreshold", config.reflectPrevFailThreshold);
        }
        if (config.actionWhileCheckFail >= 0) {
            setParam("actionWhileCheckFail", config.actionWhileCheckFail);
        }
        if (config.strategyWhileCheckFail != null) {
            try {
                // Parsed the same way as actions above, and a bad entry likewise leaves
                // "strategyWhileCheckFail" unchanged.
                String[] actions = config.strategyWhileCheckFail.split("\\|");
                int[] actionsArray = new int[actions.length];
                for (int i = 0; i < actions.length; i++) {
                    actionsArray[i] = Integer.parseInt(actions[i]);
                }
                setParam("strategyWhileCheckFail", actionsArray);
            } catch (Throwable t) {
                ErrorReporter.report();
            }
        }
        if (config.bgDetectTimeIntervals >= 0) {
            setParam("bgDetectTimeIntervals", config.bgDetectTimeIntervals);
        }
        if (config.bgDetectColorThreshold >= 0) {
            setParam("bgDetectColorThreshold", config.bgDetectColorThreshold);
        }
        if (config.needSuccessVideo >= 0) {
            setParam("needSuccessVideo", config.needSuccessVideo == 1);
        }
        if (config.needFailVideo >= 0) {
            setParam("needFailVideo", config.needFailVideo == 1);
        }
        // Both license fields go through the same transform as the recognition data. A failure in
        // either is reported and leaves only that key unset.
        if (config.licenseData != null) {
            try {
                setParam("licenseData", StringTransformer.transform(config.licenseData));
            } catch (Throwable t) {
                ErrorReporter.report();
            }
        }
        if (config.licenseTimeData != null) {
            try {
                setParam("licenseTimeData", StringTransformer.transform(config.licenseTimeData));
            } catch (Throwable t) {
                ErrorReporter.report();
            }
        }
    }
}
