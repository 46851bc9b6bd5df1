/*
 * Lazily creates one shared client and, on each getCourierInfo call, sends a single request to a
 * fixed API with a 5000 ms timeout. The outcome reaches the caller only through CompleteCallback:
 * the response's biz data on success, null on failure. Callers therefore treat null as a failed
 * request, not as an empty result.
 */
package com.milavan.cs.courierinfo;

import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cnuni.service.request.listener.CompleteCallback;
import com.milavan.cnuni.service.request.model.MtopListenerOnFailResult;
import com.milavan.cnuni.service.request.model.MtopParam;
import com.milavan.cs.mtop.dto.CourierInfoDTO;
import com.milavan.cs.mtop.response.GetCourierInfoResponse;

public class CourierInfoClient {

    private final static String TAG = "CourierInfoClient";

    /**
     * volatile is needed for the double-checked lock in getInstance, so a thread that skips the
     * lock still sees a fully built instance.
     */
    private volatile static CourierInfoClient INSTANCE = null;

    private CourierInfoClient() {}

    public static CourierInfoClient getInstance() {
        if (null != INSTANCE) {
            return INSTANCE;
        }

        // The second check under the lock stops two threads that both saw null from each creating
        // an instance.
        synchronized (CourierInfoClient.class) {
            //double check
            if (null != INSTANCE) {
                return INSTANCE;
            }

            INSTANCE = new CourierInfoClient();
            return INSTANCE;
        }
    }

    /**
     * 获取快递员信息
     * @param callback
     */
    public void getCourierInfo(CompleteCallback<CourierInfoDTO> callback) {
        MtopParam param = MtopParam.builder()
                .api("mtop.milavan.export.lts.standard.getCourierInfo")
                .timeout(5000)
                .build();
        // The anonymous listener maps both outcomes onto the one callback, so the callback runs
        // once per request, whichever way it ends.
        MtopRequestService.callMTOPSerivce(new MtopRequestService.CommonListener<GetCourierInfoResponse>(){

            @Override
            public void onSuccess(GetCourierInfoResponse resp) {
                CourierInfoDTO bizData = resp.getBizData();
                callback.onCompleted(bizData);
            }

            @Override
            public void onFail(MtopListenerOnFailResult onFailResult) {
                // The failure details are dropped; callers only see null.
                callback.onCompleted(null);
            }
        }, param, GetCourierInfoResponse.class);
    }
}
