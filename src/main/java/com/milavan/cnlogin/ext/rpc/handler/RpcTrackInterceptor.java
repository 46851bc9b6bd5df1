/*
 * Emits tracking events around MTOP calls under the network event type: a commit event with the
 * API name before each request, and a success or failure event after each response.
 */
package com.milavan.cnlogin.ext.rpc.handler;

import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.track.TrackMap;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.ext.rpc.mtop.MtopAfterHandlerInterface;
import com.milavan.cnlogin.ext.rpc.mtop.MtopBeforeHandlerInterface;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class RpcTrackInterceptor implements MtopBeforeHandlerInterface, MtopAfterHandlerInterface {
    private static final String TAG = RpcTrackInterceptor.class.getSimpleName();
    private static final String EVENT_TYPE = "network";
    private static final String TRACK_TYPE_COMMIT = "rpcTrack_commit";
    private static final String TRACK_TYPE_SUC = "rpcTrack_success";
    private static final String TRACK_TYPE_FAIL = "rpcTrack_failure";


    @Override
    public void handleAfter(MtopResponse mtopResponse) {
        if (mtopResponse == null) {
            return;
        }
        try {
            TrackMap params = new TrackMap();
            // The response data is attached only when the API call failed.
            if (!mtopResponse.isApiSuccess()) {
                params.set("response", mtopResponse.getDataJsonObject());
            }
            // Trace id and total time come from the response's MtopStat; a NoSuchFieldError while
            // reading those fields is logged, and no event is sent.
            params.set("serverTraceId", mtopResponse.getMtopStat().eagleEyeTraceId)
                    .set("reqDuration", Long.valueOf(mtopResponse.getMtopStat().totalTime))
                    .set("responseCode", mtopResponse.getRetCode())
                    .set("responseMsg", mtopResponse.getRetMsg());

            // The event is named by the response's API, while handleBefore uses the request's API
            // name.
            TrackUtil.track(mtopResponse.isApiSuccess() ? TRACK_TYPE_SUC : TRACK_TYPE_FAIL,
                    EVENT_TYPE, mtopResponse.getApi(), params);
        } catch (NoSuchFieldError error) {
            LogAdapter.e(TAG, "handleAfter error:" + error.getMessage(), error);
        }
    }

    @Override
    public void handleBefore(MtopBusiness business) {
        if (business == null) {
            return;
        }
        MtopRequest request = business.request;
        if (request == null) {
            return;
        }
        // The commit event carries no params.
        TrackUtil.track(TRACK_TYPE_COMMIT, EVENT_TYPE, request.getApiName(), null);
    }
}
