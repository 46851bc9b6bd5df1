/*
 * Sends a device's part list to the IoT platform with a synchronous HttpHelper request and
 * reschedules failed sends on a single-thread scheduler. reportPart makes the first attempt with
 * retry count 0 on the caller's thread; every later attempt runs on the scheduler thread. A reply
 * with result false, or any error except the network one, schedules attempt n+1 after
 * retryCycle[n] ms, up to RETRY_COUNT. A network error instead schedules a fresh attempt with
 * count 0 an hour later.
 */
package com.milavan.wenger_channel.channel;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.model.PartsReportRequest;
import com.milavan.wenger_base.model.ReportResponse;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_entities.model.common.Part;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PartsChannel {
    public static final String TAG = "PartsChannel";
    private static final PartsChannel ourInstance = new PartsChannel();
    private final ScheduledExecutorService mScheduledExecutorService = Executors.newScheduledThreadPool(1);
    /**
     * 1000 × 60 × 60 = 3,600,000 ms.
     */
    private static final int A_HOUR = 1000 * 60 * 60;
    private static final int RETRY_COUNT = 5;
    /**
     * Read as retryCycle[retryCount - 1], so retry counts 1 to 5 use indices 0 to 4, each 5
     * seconds.
     */
    private int[] retryCycle = new int[]{
            5000,
            5000,
            5000,
            5000,
            5000,
            5000,
            5000
    };

    public static PartsChannel getInstance() {
        return ourInstance;
    }

    private PartsChannel() {
    }

    private void reportPart2IotPlatform(PartsReportRequest partsReportRequest) {
        reportPart2IotPlatform(partsReportRequest, 0);
    }

    /**
     * Trace: the first attempt (0) fails and calls this with 1, waiting 5000 ms. This continues up
     * to count 5, and the call with 6 returns. That gives at most six attempts in a chain.
     */
    private void retryReport2IotPlatform(final PartsReportRequest partsReportRequest, final int retryCount) {
        if (retryCount > RETRY_COUNT) {
            return;
        }
        mScheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                reportPart2IotPlatform(partsReportRequest, retryCount);
            }
        }, retryCycle[retryCount - 1], TimeUnit.MILLISECONDS);
    }

    /**
     * The hourly attempt goes through the single-argument overload, so its retry count starts
     * again at 0 and is not bounded by RETRY_COUNT.
     */
    private void uploadReport2IotPlatform(final PartsReportRequest partsReportRequest) {
        WLog.d(TAG, "uploadReport2IotPlatform partsReportRequest: " + JSON.toJSONString(partsReportRequest));
        mScheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                reportPart2IotPlatform(partsReportRequest);
            }
        }, A_HOUR, TimeUnit.MILLISECONDS);
    }

    /**
     * Blocks the calling thread for the first HTTP request.
     */
    public void reportPart(String deviceId, List<Part> partList) {
        PartsReportRequest request = new PartsReportRequest();
        request.deviceId = deviceId;
        request.partList = JSON.toJSONString(partList);
        WLog.d(TAG, "request: " + JSON.toJSONString(request));

        reportPart2IotPlatform(request);
    }

    /**
     * httpResponse.data is read only when isSuccess is true; a successful reply whose result is
     * true ends the chain.
     */
    private void reportPart2IotPlatform(final PartsReportRequest partsReportRequest, final int retryCount) {
        HttpResponse<ReportResponse> httpResponse = HttpHelper.syncRequest(partsReportRequest, ReportResponse.class);

        WLog.i(TAG, "reportPart2IotPlatform response: " + JSON.toJSONString(httpResponse));

        if (httpResponse.isSuccess) {

            if (!httpResponse.data.result) {
                retryReport2IotPlatform(partsReportRequest, retryCount + 1);
            }

        } else {
            // 网络问题，加入队列，等待后续做
            if (StringUtil.equals("ANDROID_SYS_NETWORK_ERROR", httpResponse.code)) {
                uploadReport2IotPlatform(partsReportRequest);
                return;
            }
            // Any other transport failure follows the same 5-second retry path as a rejected
            // reply.
            retryReport2IotPlatform(partsReportRequest, retryCount + 1);

        }
    }

}
