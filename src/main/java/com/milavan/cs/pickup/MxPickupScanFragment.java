/*
 * Pickup-entry scan screen: each trimmed tracking number is put in a PickupParcelRequest with
 * action QUICK_SIGN_IN and activity RECEIVING, serialised to JSON under one "params" key and sent
 * to an operate service. A success adds the parcel through scanSuccess and a failure reports a
 * message through scanFailed, with the loading view hidden in both cases. The scan count has no
 * practical limit, and whether the camera scan list shows comes from the fragment arguments. The
 * confirm button clears the stored scans on a background thread and shows a success toast.
 */
package com.milavan.cs.pickup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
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
import com.milavan.ap.core.widget.toast.ToastUI;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MxPickupScanFragment extends PickupScanFragment {

    private static final String TAG = "MxPickupScanFragment";
    @Override
    public String getClassTag() {
        return TAG;
    }

    /**
     * Returns the same value as EsPickupScanFragment.
     */
    protected String getDbCacheDataType() {
        return "TMP_SCAN_PICKUP_PARCEL_INFO";
    }

    @Override
    protected void onBackConfirmDialog() {
        super.onBackConfirmDialog();
    }

    @Override
    protected ScanActivityConfig init() {
        // Base config with the pickup-entry title, a confirm button and one total-parcels label.
        ScanActivityConfig config = super.init();

        config.setPageTitleResId(R.string.Pickup_entry);
        config.setOptionButtonTextResId(R.string.confirm);

        config.setScannedDataLineLabelResIds(new int[]{R.string.total_parcels});

        activityScanBinding.optionButton.setVisibility(View.VISIBLE);

        return config;
    }

    /**
     * Returns false for every tracking number.
     */
    protected boolean isInLocalDataList(String trackingNumber) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        initPageTitleBar(v);

        return v;
    }

    /**
     * 处理按钮点击事件
     */
    @Override
    protected void onOptionButtonClick() {
        loading.show();
        // Clears stored scans without a task code, then hides the loading view and shows the
        // success toast, all on the background thread.
        ThreadUtil.runOnNonUiThreadSimple(() -> {
            clearScannedTrackingNumbersAndClearDb();

            loading.hide();

            ToastUI.showSuccessMsg(getString(R.string.success));
        });

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.showListDelete = false;
        //不需要显示扫描时间
        this.showScanTime = false;
        // With no arguments the inherited value stays; arguments without the key give false.
        if(getArguments() != null){
            this.showCameraScanList = getArguments().getBoolean("SHOW_CAMERA_SCAN_LIST", false);
        }
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected int obtainMaxScanCount() {
        // Integer.MAX_VALUE, so the scan-count limit is never reached in practice.
        return Integer.MAX_VALUE;
    }

    /**
     * Same null and blank checks as the pickup task screen, but the whole request object is sent
     * as one JSON string instead of separate fields; the 5000 ms timeout matches.
     */
    protected synchronized void scanSuccessAlterServerCheck(String trackingNumber, @Nullable ScanExtInfo scanExtInfo) {
        if (trackingNumber == null) {
            singleParcelProcessFinish();
            return;
        }
        final String twayBillCode = trackingNumber.trim();

        if (TextUtils.isEmpty(twayBillCode)) {
            singleParcelProcessFinish();
            return;
        }

        PickupParcelRequest pickupParcelRequest = PickupParcelRequest.builder().bizCode(twayBillCode)
                .action("QUICK_SIGN_IN").activity("RECEIVING").build();

        loading.show();

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("params", JSON.toJSONString(pickupParcelRequest));

        final MtopParam mtopParam = MtopParam.builder().api("mtop.milavan.cnexport.local.lds.operate")
                .timeout(5000).data(dataMap).build();

        MtopRequestService.callMTOPSerivce(new MtopRequestService.CommonListener<InboundPickupPreCheckParcelResponse>() {

            @Override
            public void onSuccess(InboundPickupPreCheckParcelResponse result) {
                // The record holds only the trimmed number, with no task code, and the response
                // body is not read.
                TaskDo taskDo = new TaskDo();
                taskDo.setTrackingNumber(twayBillCode);
                ScanParcelInfo scanParcelInfo = MxPickupScanFragment.this.convert2ScanParcelInfo(taskDo);
                List<ScanParcelInfo> scanParcelInfos = Collections.singletonList(scanParcelInfo);
                scanSuccess(scanParcelInfos, false);
                hitScanSuccess(scanExtInfo);
                loading.hide();
            }

            @Override
            public void onFail(MtopListenerOnFailResult failResult) {
                // Same fallback as the task screen: the default text is used when the server
                // message is empty, and a failed lookup is logged.
                String errorMessage = LdsMtopUtils.obtainBestErrorMessage(failResult);
                try {
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = MxPickupScanFragment.this.getContext().getString(R.string.pickup_scan_error);
                    }
                } catch (Exception e) {
                    CLog.e(TAG, "scanSuccessAlterServerCheck. 获取默认异常文案失败", e);
                }
                CLog.e(TAG, "scanSuccessAlterServerCheck. errorMessage=" + errorMessage);
                try {
                    // 扫描失败回调
                    MxPickupScanFragment.this.scanFailed(errorMessage);
                    String errorCode = LdsMtopUtils.obtainBestErrorCode(failResult);
                    hitScanFail(scanExtInfo, "server_exception", errorCode, errorMessage);
                }finally {
                    loading.hide();
                }
            }
        }, mtopParam, InboundPickupPreCheckParcelResponse.class);
    }
}
