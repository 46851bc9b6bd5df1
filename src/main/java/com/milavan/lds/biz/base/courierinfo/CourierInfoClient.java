/*
 * Fetches the courier's profile from the server over MTOP, stores it as a JSON string under one
 * fixed key in the courier-info cache namespace, and reads it back. requestCourierInfo calls back
 * with the server data, or with null on failure. getAndSaveCourierInfo wraps it so that non-null
 * results are saved before being passed on. getCourierInfo reads the cached copy and clean removes
 * it. A single lazily created instance is shared, and ARouter injection in its constructor fills
 * iCache before any method can run.
 */
package com.milavan.lds.biz.base.courierinfo;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.milavan.ap.base.callback.CompleteCallback;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.mtop.MtopRequestService;
import com.milavan.ap.core.mtop.model.MtopListenerOnFailResult;
import com.milavan.ap.core.mtop.model.MtopParam;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.lds.biz.base.constant.LdsConstants;
import com.milavan.lds.biz.base.mtop.response.GetCourierInfoResponse;

import org.apache.commons.lang3.StringUtils;

public class CourierInfoClient {
    private static final String TAG = "CourierInfoClient";

    /**
     * volatile so the double-checked creation in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile CourierInfoClient INSTANCE;

    private final static String KEY_COURIER_INFO = "KEY_COURIER_INFO";

    public static CourierInfoClient getInstance() {
        if (INSTANCE == null) {
            synchronized (CourierInfoClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CourierInfoClient();
                }
            }
        }
        return INSTANCE;
    }

    private CourierInfoClient() {
        ARouter.getInstance().inject(this);
    }

    @Autowired(name = "/ap_feature_common/cache")

    public ICache iCache;

    /**
     * 清除快递员信息
     */
    public void clean() {
        try {
            iCache.clearCache(LdsConstants.StorageNameSpace.COURIER_INFO, KEY_COURIER_INFO);
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取快递员信息，保存到本地
     */
    public void getAndSaveCourierInfo(CompleteCallback<CourierInfo> consumer) {
        try {
            // On a failed request tmpCourierInfo is null and the cached copy is kept. A save error
            // is only logged, and the consumer is still called.
            requestCourierInfo(tmpCourierInfo -> {
                try {
                    if (tmpCourierInfo != null) {
                        iCache.save(LdsConstants.StorageNameSpace.COURIER_INFO, KEY_COURIER_INFO, JSON.toJSONString(tmpCourierInfo));
                    }
                } catch (Exception e) {
                    ApLog.e(TAG, "getAndSaveCourierInfo", "", e);
                }
                if (consumer != null) {
                    consumer.onCompleted(tmpCourierInfo);
                }
            });
        } catch (Exception e) {
            ApLog.e(TAG, "getAndSaveCourierInfo", "", e);
        }
    }

    /**
     * 获取快递员信息
     *
     * @return 快递员信息
     */
    public CourierInfo getCourierInfo() {
        try {
            String app = iCache.get(LdsConstants.StorageNameSpace.COURIER_INFO, KEY_COURIER_INFO, "");
            // A missing entry comes back as the empty default, so a blank value means nothing is
            // cached and null is returned without parsing.
            if (StringUtils.isBlank(app)) return null;
            return JSON.parseObject(app, CourierInfo.class);
        } catch (Exception e) {
            ApLog.e(TAG, "getCourierInfo", "", e);
            return null;
        }
    }

    public void requestCourierInfo(CompleteCallback<CourierInfo> callback) {
        // Only the API name is set; the request carries no parameters.
        MtopParam mtopParam = MtopParam.builder().api("mtop.milavan.export.lts.standard.getCourierInfo").build();
        MtopRequestService.callMTOPSerivce(new MtopRequestService.CommonListener<GetCourierInfoResponse>() {
            @Override
            public void onSuccess(GetCourierInfoResponse data) {
                CourierInfo courierInfo = data.getBizData();
                callback.onCompleted(courierInfo);
            }

            @Override
            public void onFail(MtopListenerOnFailResult result) {
                // Failure is reported as null, so callers cannot tell a failed request from a
                // response with null bizData.
                callback.onCompleted(null);
            }
        }, mtopParam, GetCourierInfoResponse.class);
    }


}
