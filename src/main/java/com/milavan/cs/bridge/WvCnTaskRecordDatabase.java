/*
 * Answers one WindVane action, getRecordsWithMaxSortPerTaskCode, by reading courierId,
 * limitedModifyTime and limitedCount from the JSON params. It then queries TaskRecordRepository on
 * the shared fixed thread pool. A result larger than the count limit is refused with
 * TOO_MANY_DATA, not truncated, and the page is expected to narrow its query.
 */
package com.milavan.cs.bridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cs.auth.database.repository.TaskRecordRepository;
import com.milavan.cs.constant.ErrorCodeEnum;

import java.util.List;

public class WvCnTaskRecordDatabase extends WvCnApiPlugin {

    private static final String TAG = "WvCnTaskRecordDatabase";


    public static final String MODULE = "CnTaskRecordDatabase";

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        // Any other action returns false and is left unhandled.
        if ("getRecordsWithMaxSortPerTaskCode".equals(action)) {
            this.getRecordsWithMaxSortPerTaskCode(action, params, callback);
            return true;
        }
        return false;
    }

    protected String getLogTag() {
        return TAG;
    }

    /**
     * courierId is required. limitedModifyTime is parsed only on the worker thread, so a
     * non-numeric value ends in the EXCEPTION callback, not in an immediate failure.
     */
    protected void getRecordsWithMaxSortPerTaskCode(String action, String params, WVCallBackContext callback) {
        JSONObject jsonObject = JSON.parseObject(params);
        String courierId = jsonObject.getString("courierId");
        String limitedModifyTime = jsonObject.getString("limitedModifyTime");
        String limitedCount = jsonObject.getString("limitedCount");
        int limitedCountInt;
        // Falls back to 1000 unless the text is all digits, e.g. "50" gives 50, while "-5" or
        // "1e3" gives 1000.
        if (!TextUtils.isEmpty(limitedCount) && TextUtils.isDigitsOnly(limitedCount)) {
            limitedCountInt = Integer.parseInt(limitedCount);
        } else {
            limitedCountInt = 1000;
        }
        CLog.i(MODULE, getLogTag(), "action=" + action + ",courierId=" + courierId + ",limitedModifyTime:" + limitedModifyTime);
        if (TextUtils.isEmpty(courierId)) {
            executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.INVALID_PARAM.getValue(), "必填参数不能为空。courierId=" + courierId);
            return;
        }
        ThreadUtil.getFixedThreadPool().execute(() -> {
            try {
                // -1 is passed to the repository when no limitedModifyTime was sent.
                long dbLimitedModifyTime = -1L;
                if (!TextUtils.isEmpty(limitedModifyTime)) {
                    dbLimitedModifyTime = Long.parseLong(limitedModifyTime);
                }
                List<?> taskRecordDoList = TaskRecordRepository.getInstance().getRecordsWithMaxSortPerTaskCode(courierId, dbLimitedModifyTime);
                // The limit is inclusive: with limit 1000, exactly 1000 records succeed and 1001
                // fail. A null list skips this check and is returned as success.
                if (null != taskRecordDoList && taskRecordDoList.size() > limitedCountInt) {
                    WvCnApiPlugin.handlerSimpleFailedResult(ErrorCodeEnum.TOO_MANY_DATA.getValue(), "task recorder list size is " + taskRecordDoList.size() + ",more than " + limitedCountInt, callback);
                    return;
                }
                CLog.i(MODULE, getLogTag(), "action=" + action + ",courierId=" + courierId + ", taskRecordDoList:" + (null == taskRecordDoList ? "null" : taskRecordDoList.size()));
                WvCnApiPlugin.executeSuccessCallbackOnUiThread(action, callback, taskRecordDoList);
            } catch (Exception e) {
                CLog.e("", getLogTag(), "action=" + action + ",errMsg=" + e.getMessage(), e);
                executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage());
            }
        });
    }

}
