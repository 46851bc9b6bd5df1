/*
 * Constant keys for user-trace reporting: the scan event id, failure-type labels, and sub-step
 * names for time costs.
 */
package com.milavan.cs.model.usertrace;

/**
 * @Description: ut相关常量管理器
 */
public class UserTraceConstants {


    /**
     * Interface fields are implicitly public static final, so each member of these nested
     * interfaces acts as a plain constant.
     */
    public interface EventId{
        /**
         * 扫描——事件Id
         */
        int SCAN = 10000;
    }

    /**
     * 上报失败类型
     */
    public interface UtFailType{
        /**
         * Each value is spelled exactly like its field name, e.g. notFound is "notFound"; keeping
         * that match lets a label be found from its constant.
         */
        String noNeedScan = "noNeedScan";
        String noLocalData = "noLocalData";
        String matchMultiOrderNumberInDb = "matchMultiOrderNumberInDb";
        String matchMultiOrderNumber = "matchMultiOrderNumber";
        String codeNotMatch = "codeNotMatch";
        String haveBeenOperated = "haveBeenOperated";
        String notFound = "notFound";
        String exceedNum = "exceedNum";
        String submitFailed = "submitFailed";
        String mtopUnknownError = "mtopUnknownError";
        String bizUnknownError = "bizUnknownError";
        String dataTransformerFailed = "dataTransformerFailed";
        String cameraFailed = "cameraFailed";
        String repeatInMemList = "repeatInMemList";
        String processing = "processing";
        String resultEmpty = "resultEmpty";
    }

    public interface UtSubTimeCost{
        /**
         * Names of the check and submit sub-steps.
         */
        String check = "check";
        String submit = "submit";
    }
}
