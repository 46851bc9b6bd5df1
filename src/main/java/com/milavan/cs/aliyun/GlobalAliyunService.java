/*
 * Supplies the credential refresh for the base service through StandardMtopClient.getAccess,
 * exposed as one shared instance. Non-forced refreshes are throttled by a static last-request time
 * and a configurable interval; forced ones skip the check and leave that time unchanged. A
 * successful response is converted, stored through saveLocalAccessCredential, recorded in the
 * status service and handed to the callback. Request failures and exceptions all end in
 * callback.onFailure.
 */
package com.milavan.cs.aliyun;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cnuni.service.request.model.MtopListenerOnFailResult;
import com.milavan.cs.base.AppSwitch;
import com.milavan.cs.base.Callback;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.milavan.cs.event.model.AliyunDataStatusChangeEvent;
import com.milavan.cs.log.LogUtils;
import com.milavan.cs.mtop.client.StandardMtopClient;
import com.milavan.cs.mtop.dto.GetAccessResponse;
import com.milavan.cs.mtop.utils.LdsMtopUtils;

import tb.EventBusHelper;

/**
 * 阿里云AK SK刷新能力，通过MTOP获取
 */
public class GlobalAliyunService extends BaseAliyunService {

    private static final String TAG = "GlobalAliyunService";

    private static final GlobalAliyunService INSTANCE = new GlobalAliyunService();

    /**
     * 上次获取AK SK的时间
     */
    static volatile long REQUEST_TIME = 0;

    public static GlobalAliyunService getInstance() {
        return INSTANCE;
    }

    @Override
    protected void doRefreshAccessCredential(boolean isDeadLine, final Callback<AliyunAccessCredentialDO> callback) {
        synchronized (this) {
            CLog.i(TAG, "doRefreshAccessCredential", "force=" + isDeadLine);
            // Only non-forced calls are throttled. The first call just records now. Later calls
            // within timeLimit fail with AK_SK_INSUFFICIENT_REQ_TIME_INTERVAL. For example, with
            // 300000 ms a call 120000 ms after the last is rejected, while one at 300000 ms
            // proceeds and becomes the new REQUEST_TIME.
            if (!isDeadLine) {
                // 当前时间
                final long now = System.currentTimeMillis();
                // ak SK 刷新间隔
                long timeLimit = getTimeRefreshAccessCredential();
                // 首次请求
                if (REQUEST_TIME == 0) {
                    REQUEST_TIME = now;
                } else {
                    // 不满足请求间隔，直接返回
                    if (now - REQUEST_TIME < timeLimit) {
                        callback.onFailure(ErrorCodeEnum.AK_SK_INSUFFICIENT_REQ_TIME_INTERVAL.getValue(), "timeLimit=" + timeLimit + ",now=" + now + ",REQUEST_TIME=" + REQUEST_TIME, null);
                        return;
                    }
                    // 满足间隔，开始刷新计时
                    REQUEST_TIME = now;
                }
            }
            CLog.i(TAG, "doRefreshAccessCredential", "AFTER_CHANGE:"+ REQUEST_TIME);
        }
        // The request starts outside the lock; synchronized covers only reading and updating
        // REQUEST_TIME.
        try {

            // 走MTOP进行AK SK刷新
            StandardMtopClient.getAccess(new MtopRequestService.CommonListener<GetAccessResponse>() {
                @Override
                public void onFail(MtopListenerOnFailResult result) {
                    try {
                        LogUtils.e(TAG, "Refresh aliyun access credential failure! " + LdsMtopUtils.obtainSimpleCombineErrorMessage(result));

                        // The status is marked unavailable with the failure time. An
                        // AliyunDataStatusChangeEvent is posted only if that update reports a
                        // change.
                        if (AliyunDataStatusService.getInstance().updateAliyunAkStatusData(false, System.currentTimeMillis())) {
                            EventBusHelper.getDefault().post(new AliyunDataStatusChangeEvent());
                        }
                        callback.onFailure(LdsMtopUtils.obtainBestErrorCode(result), LdsMtopUtils.obtainBestErrorMessage(result), null);
                    } catch (Exception e) {
                        CLog.e(TAG, "doRefreshAccessCredential", "onFail. errMsg=" + e.getMessage(), e);
                        callback.onFailure(ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage(), null);
                    }
                }

                @Override
                public void onSuccess(GetAccessResponse value) {
                    try {
                        // Errors while converting or storing are caught and reported as EXCEPTION,
                        // so the callback always receives an answer.
                        AliyunAccessCredentialDO aacdo = AliyunAccessCredentialDO.convert(value.getBizData());
                        saveLocalAccessCredential(aacdo);
                        if (AliyunDataStatusService.getInstance().updateAliyunAkStatusData(true, System.currentTimeMillis())) {
                            EventBusHelper.getDefault().post(new AliyunDataStatusChangeEvent());
                        }
                        callback.onSuccess(aacdo);
                    } catch (Exception e) {
                        CLog.e(TAG, "doRefreshAccessCredential", "onSuccess. errMsg=" + e.getMessage(), e);
                        callback.onFailure(ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage(), null);
                    }
                }
            });
        } catch (Exception e) {
            String errorMsg = "请求MTOP发生异常" + e.getMessage();
            CLog.e(TAG, "doRefreshAccessCredential", errorMsg, e);
            callback.onFailure(ErrorCodeEnum.EXCEPTION.getValue(), errorMsg, null);
        }
    }

    /**
     * 获取AK SK刷新间隔时间，即在不超过此时间内不允许重复刷新
     */
    protected long getTimeRefreshAccessCredential() {
        // Without the switch value the interval is 5 minutes, i.e. 300000 ms.
        if (AppSwitch.TIME_REFRESH_ACCESS_CREDENTIAL == null) {
            return 5 * 60 * 1000;
        }
        return AppSwitch.TIME_REFRESH_ACCESS_CREDENTIAL;
    }

    /**
     * Clearing the time makes the next non-forced refresh count as a first request, so it passes
     * without waiting.
     */
    public void resetRequestTime() {
        CLog.i(TAG, "resetRequestTime", null);
        this.REQUEST_TIME = 0;
    }
}
