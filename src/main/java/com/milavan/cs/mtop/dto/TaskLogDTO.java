/*
 * Holds the fields of one waybill operation log entry and can serialize its feature map to JSON
 * through fastjson. A serialization error is logged through CLog and then either rethrown or
 * swallowed, as the caller chooses.
 */
package com.milavan.cs.mtop.dto;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;

/**
 * 运单操作日志
 */
public class TaskLogDTO {
    /**
     * Log tag passed to the CLog error call in featureToString.
     */
    private static final String TAG = "TaskLogDTO";

    /**
     * 异常问题详情
     */
    public String abnormalDetail;
    /**
     * 异常原因类型code
     */
    public String abnormalTypeCode;
    /**
     * 异常原因名称
     */
    public String abnormalTypeName;
    /**
     * 动作类型
     */
    public String actionCode;
    /**
     * 动作操作时间
     */
    public Long actionTime;
    /**
     * 扩展字段
     */
    public Map<String, String> feature;
    /**
     * 收件人姓名
     */
    public String inputReceiverName;
    /**
     * 任务步骤
     */
    public Long seq;
    /**
     * 签收失败图片链接
     */
    public String signFailPictureLink;
    /**
     * 签收凭证
     */
    public String signSuccessPodLink;

    /**
     * Returns null when the map is null or empty, otherwise its JSON text, such as {"k":"v"} for
     * one entry. On failure it logs first, then rethrows if throwException is true, or else
     * returns null.
     */
    public String featureToString(boolean throwException) {
        try {
            if (MapUtils.isEmpty(feature)) {
                return null;
            }
            return JSON.toJSONString(feature);
        } catch (Exception e) {
            CLog.e(TAG, "featureToString", "feature转换为字符串发生异常", e);
            if (throwException) {
                // Rethrown as is; only unchecked exceptions can reach here, so no throws clause is
                // needed.
                throw e;
            }
        }
        return null;
    }
}
