/*
 * Pickup scan screen for one task: each scanned tracking number is trimmed and sent to a
 * parcel-operation service with operate type PICK_UP_SUCCESS and the task code. On success the
 * number becomes a one-item list passed to scanSuccess; on failure a message goes to scanFailed.
 * initScanParams supplies mTaskCode and nextPageParam, and onViewCreated then loads the matching
 * task on a background thread into the volatile task field, which the success callback reads
 * later. The option button sets isWillCompleted and opens the next page; a later DELIVER_REFRESH
 * event clears the task's scanned numbers only if that flag is set, then finishes the activity.
 */
package com.milavan.cs.pickup;

import android.content.Intent;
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
import com.milavan.cs.auth.database.repository.TaskRepository;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.mtop.dto.InboundPickupPreCheckParcelResponse;
import com.milavan.cs.mtop.request.EsPickupParcelRequest;
import com.milavan.cs.mtop.utils.LdsMtopUtils;
import com.milavan.cs.scan.ScanParcelInfo;
import com.milavan.cs.scan.model.ScanExtInfo;
import com.milavan.cs.utils.UserUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EsPickupScanFragment extends PickupScanFragment {
    private static final String TAG = "EsPickupScanFragment";
    @Override
    public String getClassTag() {
        return TAG;
    }

    /**
     * Task code from initScanParams, used for each scan request, for the task lookup and for
     * clearing stored scans.
     */
    protected String mTaskCode;
    /**
     * Volatile because it is written on a background thread in onViewCreated and read in the
     * network success callback; it stays null if no task matches or the lookup has not finished,
     * and then the record gets no task code.
     */
    private volatile TaskDo task;

    /**
     * Set only by the option button; decides whether a DELIVER_REFRESH event clears the scanned
     * data.
     */
    protected boolean isWillCompleted = false;
    /**
     * Returns the same value as MxPickupScanFragment.
     */
    protected String getDbCacheDataType() {
        return "TMP_SCAN_PICKUP_PARCEL_INFO";
    }
    @Override
    protected String getPageTitleBarTitle() {
        return getString(R.string.scan);
    }
    @Override
    protected String getNeedRegisterEvent() {
        return "DELIVER_REFRESH";
    }

    /**
     * Only DELIVER_REFRESH is handled. Clearing is queued on a background thread while finish is
     * called straight away, so finishing does not wait for the clear, and the log line is written
     * whether or not clearing ran.
     */
    @Override
    protected void handlerReceiverEvent(String action, Intent intent) {
        if ("DELIVER_REFRESH".equals(action)) {
            ThreadUtil.runOnNonUiThreadSimple(() -> {
                if(isWillCompleted){
                    clearScannedTrackingNumbersAndClearDb(mTaskCode);
                }
                CLog.i(TAG, "onOptionButtonClick. clearScannedTrackingNumbersAndClearDb");
            });
            if (getActivity() != null) {
                // A failure in finish is logged here rather than thrown out of the event handler.
                try {
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    CLog.e(TAG, "handlerReceiverEvent. 异常", e);
                }
            }
        }
    }

    @Override
    protected ScanActivityConfig init() {
        // Starts from the base config and replaces the title, the button text and the single
        // summary label.
        ScanActivityConfig config = super.init();

        config.setPageTitleResId(R.string.scan);
        config.setOptionButtonTextResId(R.string.scaning_complete);
        config.setScannedDataLineLabelResIds(new int[]{R.string.total_parcels});

        activityScanBinding.optionButton.setVisibility(View.VISIBLE);

        CLog.i(TAG, "init over");

        return config;
    }

    @Override
    protected void initPageTitleBar(View v) {
        super.initPageTitleBar(v);
        // Inflated with attachToRoot false so that setToLeft places it; tapping it finishes the
        // host activity.
        View backView = LayoutInflater.from(getContext()).inflate(R.layout.title_left_back_white, pageTitleBar, false);
        if (backView != null) {
            backView.setOnClickListener(view -> {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            });
        }
        pageTitleBar.setToLeft(backView);
    }

    @Override
    public void initScanParams(Param initParam) {
        this.nextPageParam = initParam.nextPageParams;
        this.mTaskCode = initParam.taskCode;
        CLog.i(TAG, "initScanParams" , "nextPageParam="+ (nextPageParam == null?"null":nextPageParam.toString()));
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
        CLog.i(TAG, "onOptionButtonClick");
        // Flag is set before navigating so that a DELIVER_REFRESH received afterwards clears the
        // stored scans.
        isWillCompleted = true;
        gotoNextPage(nextPageParam);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // These flags are set before super.onViewCreated so the base setup sees them.
        this.showListDelete = false;
        //不需要显示扫描时间
        this.showScanTime = false;
        this.showCameraScanList = true;
        CLog.i(TAG, "onViewCreated", "showCameraScanList=" + showCameraScanList);
        super.onViewCreated(view, savedInstanceState);
        registerCheckSuccess();
        CLog.i(TAG, "initBundleData task is null");
        // Task lookup runs off the UI thread; scans that finish before it completes see a null
        // task.
        ThreadUtil.runOnNonUiThreadSimple(() -> {
            String courierId = UserUtils.getCourierId();
            task = TaskRepository.getInstance().getByCourierIdAndTaskCode(courierId, mTaskCode);
            CLog.i(TAG, "onViewCreated", "task=" + (task == null ? "null" : task.toString()));
        });
    }

    @Override
    protected synchronized void scanSuccessAlterServerCheck(String trackingNumber, @Nullable ScanExtInfo scanExtInfo) {
        CLog.i(TAG, "scanSuccessAlterServerCheck","trackingNumber=" + trackingNumber);
        if (trackingNumber == null) {
            singleParcelProcessFinish();
            return;
        }
        final String twayBillCode = trackingNumber.trim();

        if (TextUtils.isEmpty(twayBillCode)) {
            singleParcelProcessFinish();
            return;
        }

        EsPickupParcelRequest esPickupParcelRequest = EsPickupParcelRequest.builder()
                .trackingNum(twayBillCode)
                .operateType("PICK_UP_SUCCESS")
                .taskCode(mTaskCode)
                .build();

        // Shown here and hidden in both callbacks.
        loading.show();

        // Fields of the built request are copied into three flat string entries, sent with a 5000
        // ms timeout.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("operateType", esPickupParcelRequest.operateType);
        dataMap.put("trackingNum", esPickupParcelRequest.trackingNum);
        dataMap.put("taskCode", esPickupParcelRequest.taskCode);
        final MtopParam mtopParam = MtopParam.builder().api("mtop.milavan.export.lts.standard.doParcelOperation")
                .timeout(5000).data(dataMap).build();

        MtopRequestService.callMTOPSerivce(new MtopRequestService.CommonListener<InboundPickupPreCheckParcelResponse>() {

            @Override
            public void onSuccess(InboundPickupPreCheckParcelResponse result) {
                // The response body is not read; the record holds only the trimmed number and, if
                // the task was loaded, its task code.
                TaskDo taskDo = new TaskDo();
                taskDo.setTrackingNumber(twayBillCode);
                if (task != null) {
                    taskDo.setTaskCode(task.getTaskCode());
                }
                ScanParcelInfo item = EsPickupScanFragment.this.convert2ScanParcelInfo(taskDo);
                CLog.i(TAG, "scanSuccessAlterServerCheck. ScanParcelInfo=" + JSON.toJSONString(item));
                List<ScanParcelInfo> scanParcelInfos = Collections.singletonList(item);
                scanSuccess(scanParcelInfos, false);
                hitScanSuccess(scanExtInfo);
                loading.hide();
            }

            @Override
            public void onFail(MtopListenerOnFailResult failResult) {
                // If the server gives no message, a default string is used; if that lookup throws,
                // for example when the fragment has no context, it is logged and the message stays
                // empty.
                String errorMessage = LdsMtopUtils.obtainBestErrorMessage(failResult);
                try {
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = EsPickupScanFragment.this.getContext().getString(R.string.pickup_scan_error);
                    }
                } catch (Exception e) {
                    CLog.e(TAG, "scanSuccessAlterServerCheck. 获取默认异常文案失败", e);
                }
                CLog.e(TAG, "scanSuccessAlterServerCheck. errorMessage=" + errorMessage);
                // finally hides the loading view even if scanFailed or the failure hit throws.
                try {
                    // 扫描失败回调
                    EsPickupScanFragment.this.scanFailed(errorMessage);
                    String errorCode = LdsMtopUtils.obtainBestErrorCode(failResult);
                    hitScanFail(scanExtInfo, "server_exception", errorCode, errorMessage);
                }finally {
                    loading.hide();
                }
            }
        }, mtopParam, InboundPickupPreCheckParcelResponse.class);
    }

}
