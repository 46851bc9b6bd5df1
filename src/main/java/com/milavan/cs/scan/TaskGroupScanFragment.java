/*
 * A scan page that checks a group of tasks together, built on the pickup scan page. initScanParams
 * joins the group's task codes into taskGroupKey, which also serves as the task code. Every scan
 * that reaches the server-check step is rejected as not matched. The option button marks the group
 * as completed and opens the next page. A later DELIVER_REFRESH broadcast clears the group's
 * cached scans only if completion was marked, and it always closes the activity.
 */
package com.milavan.cs.scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.pickup.PickupScanFragment;
import com.milavan.cs.scan.model.ScanExtInfo;

import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

public class TaskGroupScanFragment extends PickupScanFragment {
    private static final String TAG = "TaskGroupScanFragment";
    // 任务分组key
    protected String taskGroupKey = "";
    // 是否点击了扫描完成
    protected boolean isWillCompleted = false;

    @Override
    public String getClassTag() {
        return TAG;
    }

    @Override
    protected String getDbCacheDataType() {
        return "TMP_SCAN_TASK_GROUP_INFO";
    }

    @Override
    protected String getNeedRegisterEvent() {
        // This registered action is the one handlerReceiverEvent reacts to.
        return "DELIVER_REFRESH";
    }

    @Override
    protected String getPageTitleBarTitle() {
        return getString(R.string.check);
    }

    @Override
    protected String getTaskCode() {
        // Empty until initScanParams has run, and afterwards the joined codes of the whole group.
        return taskGroupKey;
    }

    @Override
    public String getTrackerPageName() {
        return "TaskGroupScanPage";
    }

    @Override
    protected void handlerReceiverEvent(String action, Intent intent) {
        if ("DELIVER_REFRESH".equals(action)) {
            // Clearing runs off the UI thread, while finish is called right away without waiting
            // for it.
            ThreadUtil.runOnNonUiThreadSimple(() -> {
                // Only after the complete button was tapped, so leaving the page any other way
                // keeps the group's scans.
                if (isWillCompleted) {
                    clearScannedTrackingNumbersAndClearDb(taskGroupKey);
                }
                CLog.i(TAG, "handlerReceiverEvent. clearScannedTrackingNumbersAndClearDb");
            });
            try {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                CLog.e(TAG, "handlerReceiverEvent. 异常", e);
            }
        }
    }

    @Override
    protected ScanFragment.ScanActivityConfig init() {
        ScanFragment.ScanActivityConfig cfg = super.init();
        // Shows the option button with the scan-complete label, which triggers
        // onOptionButtonClick.
        cfg.setOptionButtonTextResId(R.string.scaning_complete);
        activityScanBinding.optionButton.setVisibility(View.VISIBLE);
        CLog.i(TAG, "init over");
        return cfg;
    }

    @Override
    protected void initPageTitleBar(View view) {
        super.initPageTitleBar(view);
        // Inflated with attachToRoot false so the title bar can place it through setToLeft;
        // tapping it closes the activity.
        View leftView = LayoutInflater.from(getContext()).inflate(R.layout.title_left_back_white, pageTitleBar, false);
        if (leftView != null) {
            leftView.setOnClickListener(v -> {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            });
        }
        pageTitleBar.setToLeft(leftView);
    }

    @Override
    public void initScanParams(Param param) {
        super.initScanParams(param);
        //生成任务分组key
        this.taskGroupKey = param.taskInfoList.stream().map(taskInfo -> taskInfo.taskCode).collect(Collectors.joining("_"));
        CLog.i(TAG, "initScanParams", "taskGroupKey=" + this.taskGroupKey);
    }

    @Override
    protected boolean isInLocalDataList(String trackingNumber) {
        // A null or empty task list makes every tracking number count as not local.
        if (CollectionUtils.isEmpty(taskInfoList)) {
            CLog.e(TAG, "isInLocalDataList", "任务列表为空");
            return false;
        }
        // Matches on tracking number; TextUtils.equals also treats two nulls as equal.
        return taskInfoList.stream().anyMatch(taskInfo -> TextUtils.equals(taskInfo.trackingNumber, trackingNumber));
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initPageTitleBar(view);
        return view;
    }

    @Override
    protected void onOptionButtonClick() {
        CLog.i(TAG, "onOptionButtonClick");
        // Set before navigating so the DELIVER_REFRESH handler knows to clear the cached scans.
        isWillCompleted = true;
        gotoNextPage(nextPageParam);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // These flags are set before super.onViewCreated so the base setup runs with them in
        // place.
        showListDelete = false;
        showScanTime = false;
        showCameraScanList = true;
        CLog.i(TAG, "onViewCreated", "showCameraScanList=" + showCameraScanList);
        super.onViewCreated(view, savedInstanceState);
        activityScanBinding.firstLineValue.setVisibility(View.GONE);
        activityScanBinding.firstLineLabel.setVisibility(View.VISIBLE);
        // Label and sub-label both show the same no-need-scan text, and the first-line value is
        // hidden.
        activityScanBinding.firstLineLabel.setText(getString(R.string.pickup_no_need_scan));
        activityScanBinding.firstLineSubLabel.setVisibility(View.VISIBLE);
        activityScanBinding.firstLineSubLabel.setText(getString(R.string.pickup_no_need_scan));
        registerCheckSuccess();
    }

    @Override
    protected synchronized void scanSuccessAlterServerCheck(String trackingNumber, @Nullable ScanExtInfo params) {
        CLog.i(TAG, "scanSuccessAlterServerCheck", "trackingNumber=" + trackingNumber);
        // Every scan that reaches this step is rejected as not matched, whatever the tracking
        // number or params.
        scanFailed(getString(R.string.order_number_not_matched));
    }
}
