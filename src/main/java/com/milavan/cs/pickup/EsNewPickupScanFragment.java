/*
 * Pickup scan page that confirms each scanned tracking number with one MTOP call before listing
 * it. The trimmed number is wrapped in a PickupParcelRequest, serialized to JSON under the params
 * key and sent to a fixed API. A successful reply adds a single ScanParcelInfo built from a TaskDo
 * that holds only that number. A failure shows the best available message, falling back to a
 * built-in pickup text, and is reported to the scan-fail tracker.
 */
package com.milavan.cs.pickup;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cnuni.service.request.model.MtopListenerOnFailResult;
import com.milavan.cnuni.service.request.model.MtopParam;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.mtop.dto.InboundPickupPreCheckParcelResponse;
import com.milavan.cs.mtop.request.PickupParcelRequest;
import com.milavan.cs.mtop.utils.LdsMtopUtils;
import com.milavan.cs.scan.ScanParcelInfo;
import com.milavan.cs.scan.model.ScanExtInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 西语国揽件的功能
 */

public class EsNewPickupScanFragment extends MxPickupScanFragment {
    private static final String TAG = "EsMxPickupScanFragment";
    @Override
    public String getClassTag() {
        return TAG;
    }

    @Override
    public boolean onBackPressedIntercept() {
        return false;
    }

    @Override
    protected synchronized void scanSuccessAlterServerCheck(final String newTrackingNumber, @Nullable final ScanExtInfo scanParcelForce) {
        // Null or blank input ends this parcel's processing through singleParcelProcessFinish,
        // with no request and no loading dialog.
        if (newTrackingNumber == null) {
            singleParcelProcessFinish();
            return;
        }
        // Trimming means " AB12 " is checked and listed as AB12.
        final String trackingNumber = newTrackingNumber.trim();

        if (TextUtils.isEmpty(trackingNumber)) {
            singleParcelProcessFinish();
            return;
        }
        // 创建对象便于内部一遍直接调用
        final String[] finalTrackingNumber = {trackingNumber};

        final String action = "EXCHANGE_POINT";
        // bizCode carries the tracking number, and action and activity both use EXCHANGE_POINT.
        PickupParcelRequest pickupParcelRequest = PickupParcelRequest.builder().bizCode(trackingNumber).action(action).activity(action).build();

        loading.show();

        Map<String, String> param = new HashMap<>();
        param.put("params", JSON.toJSONString(pickupParcelRequest));

        // The request body is a single params entry holding the JSON text, sent with a timeout
        // value of 5000.
        MtopParam mtopParam = MtopParam.builder().api("mtop.milavan.cnexport.local.lds.operate")
                .timeout(5000)
                .data(param).build();

        MtopRequestService.callMTOPSerivce(new MtopRequestService.CommonListener<InboundPickupPreCheckParcelResponse>() {
            @Override
            public void onSuccess(InboundPickupPreCheckParcelResponse response) {
                // The response body is not read; any successful reply lists the parcel using only
                // its tracking number.
                final TaskDo task = new TaskDo();
                task.setTrackingNumber(finalTrackingNumber[0]);
                final ScanParcelInfo scanParcelInfo = convert2ScanParcelInfo(task);

                final List<ScanParcelInfo> list = Collections.singletonList(scanParcelInfo);

                scanSuccess(list, false);

                hitScanSuccess(scanParcelForce);

                loading.hide();
            }

            @Override
            public void onFail(MtopListenerOnFailResult mtopListenerOnFailResult) {
                String errorMessage = LdsMtopUtils.obtainBestErrorMessage(mtopListenerOnFailResult);
                try {
                    if (TextUtils.isEmpty(errorMessage)) {
                        // getContext() is null once the fragment is detached. The resulting
                        // exception is logged and the possibly empty message is kept.
                        errorMessage = getContext().getString(R.string.pickup_scan_error);
                    }
                } catch (Exception e) {
                    CLog.e(TAG, "scanSuccessAlterServerCheck. 获取默认异常文案失败", e);
                }
                CLog.e(TAG, "scanSuccessAlterServerCheck. " + "errorMessage=" + errorMessage);
                try {
                    scanFailed(errorMessage);
                    // The error code is fetched only for tracking, and the finally block hides the
                    // loading dialog even if scanFailed throws.
                    String errorCode = LdsMtopUtils.obtainBestErrorCode(mtopListenerOnFailResult);
                    hitScanFail(scanParcelForce, "server_exception", errorCode, errorMessage);
                } finally {
                    loading.hide();
                }
            }
        }, mtopParam, InboundPickupPreCheckParcelResponse.class);
    }
}
