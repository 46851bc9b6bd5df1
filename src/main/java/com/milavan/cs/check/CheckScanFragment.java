/*
 * Runs a parcel-check scan page that compares scanned codes against a task list. The task list
 * comes from the launching intent or, failing that, from shared-preference storage. Each scan is
 * matched locally against task tracking numbers and big-bag codes. In the TaskCollection mode,
 * codes with no local match go to a database lookup and then a server pre-check, and new server
 * tasks are appended to allTaskDoList. The search box shows a dropdown of local matches from five
 * characters on; when nothing matches locally, it schedules a delayed server fuzzy query. The
 * option button recomputes the unscanned tasks, then opens a native or H5 report or submits the
 * scanned tasks and closes the page.
 */
package com.milavan.cs.check;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.basic.storage.SharePreferenceHelper;
import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cnuni.service.request.model.MtopBizResultDTO;
import com.milavan.cnuni.service.request.model.MtopListenerOnFailResult;
import com.milavan.cnuni.service.webview.list.MaxHeightListView;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.repository.CommonFeatureRepository;
import com.milavan.cs.base.AppSwitch;
import com.milavan.cs.base.Callback;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.mtop.client.StandardMtopClient;
import com.milavan.cs.mtop.request.PreCheckParcelRequest;
import com.milavan.cs.mtop.response.BatchOperateParcelResponse;
import com.milavan.cs.mtop.response.PreCheckParcelResponse;
import com.milavan.cs.mtop.utils.LdsMtopUtils;
import com.milavan.cs.pickup.PickupScanFragment;
import com.milavan.cs.scan.ScanFragment;
import com.milavan.cs.scan.ScanParcelInfo;
import com.milavan.cs.scan.model.ScanExtInfo;
import com.milavan.cs.scan.model.ScanFuzzyMatchingDirectionEnum;
import com.milavan.cs.scan.model.ScanMatchTypeEnum;
import com.milavan.cs.scan.model.ScanOrderMatchDomain;
import com.milavan.cs.task.enums.DeliveryScanTypeEnum;
import com.milavan.cs.task.enums.TaskSubTypeEnum;
import com.milavan.cs.task.service.DispatchTaskService;
import com.milavan.cs.utils.DataTransformerUtils;
import com.milavan.ap.core.widget.toast.ToastUI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Specialises the pickup scan page for checking: it supplies its own titles, cache type, match
 * rules, receiver action and option-button behaviour through overridden hooks.
 */
public class CheckScanFragment extends PickupScanFragment {
    private static final String TAG = "CheckScanFragment";

    /**
     * Operation type sent with the batch confirm in confirmAndFinish.
     */
    private static final String OPERATION_TYPE_ES = "AGGREGATE_DISPATCHED_GOT_PARCEL_SUCCESS";

    /**
     * Single map key used both when building the dropdown rows and as the SimpleAdapter "from"
     * column, which binds it to txtTrackingNumber.
     */
    private static final String INPUT_SELECT_DATA_KEY = "TrackingNumber";

    /**
     * 缓存数据的key，缓存所有的任务数据
     */
    private static final String STORAGE_KEY_ALL_TASK_LIST = "DISPATCH_TASK_VERIFY_ALL_TASK";

    /**
     * 缓存数据的key，缓存漏检的任务数据
     */
    private static final String STORAGE_KEY_MISSING_TASK_LIST = "DISPATCH_TASK_VERIFY_MISSING_TASK";

    /**
     * 缓存数据的key，缓存已扫描的任务数据
     */
    private static final String STORAGE_KEY_SCAN_TASK_LIST = "DISPATCH_TASK_VERIFY_SCAN_TASK";

    /**
     * 所有的小包任务
     */
    protected List<TaskDo> allTaskDoList;

    /**
     * 漏扫的单号
     */
    protected List<TaskDo> missingTaskDoList;

    /**
     * 集货任务的个数
     */
    protected int collectionTaskCount = 0;

    /**
     * Rebuilt on every calculateMissTaskList call; an empty result switches the option button to
     * the "complete" text.
     */
    private List<TaskDo> mTempMissTaskList = null;

    protected View rootView;

    /**
     * 下拉查询列表
     */
    protected PopupWindow inputSelectPopupWindow;

    @Override
    public String getClassTag() {
        return "CheckScanFragment";
    }

    @Override
    public String getTrackerPageName() {
        return "CheckScanPage";
    }

    @Override
    protected String getDbCacheDataType() {
        return "TMP_CHECK_SCAN_PARCEL_INFO";
    }

    @Override
    protected String getPageTitleBarTitle() {
        // The collection mode gets a scan-barcode title; every other type, including null, gets
        // the check title.
        if (DeliveryScanTypeEnum.TaskCollection.equals(type)) {
            return getString(R.string.Scan_barcode);
        }
        return getString(R.string.check);
    }


    @Override
    protected ScanFragment.ScanActivityConfig init() {
        ScanFragment.ScanActivityConfig config = super.init();
        config.setPageTitleResId(R.string.check);
        config.setNoScannedDataTipsContentResId(R.string.check_package);
        // Always made visible, since the option button is the only way here to reach the report or
        // submit.
        activityScanBinding.optionButton.setVisibility(View.VISIBLE);
        config.setOptionButtonTextResId(R.string.btn_inspection_report);

        if (null != type && DeliveryScanTypeEnum.TaskCollection == type) {
            // 集货校验扫描
            config.setScannedDataLineLabelResIds(new int[] {
                R.string.pickup_total_scan
            });
            config.setSearchViewHintResId(R.string.collect_search_hit);
        } else {
            // 已领件数
            config.setScannedDataLineLabelResIds(new int[] {
                R.string.assigned_parcels
            });
        }

        return config;
    }

    @Override
    protected void initPageTitleBar(View view) {
        super.initPageTitleBar(view);

        // Replaces the title bar's left side with a back view whose click calls safeFinish.
        View backView = LayoutInflater.from(getContext()).inflate(R.layout.title_left_back_white, this.pageTitleBar, false);
        this.pageTitleBar.setToLeft(backView);
        if (backView != null) {
            backView.setOnClickListener(v -> safeFinish());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // These display flags are set before the base setup in super.onViewCreated runs.
        showListDelete = false;
        showCameraScanList = true;
        showZipCode = true;
        showScanTime = true;
        allTaskDoList = new ArrayList<>();
        missingTaskDoList = new ArrayList<>();
        if (getActivity() != null) {
            // Unchecked cast of the serializable extra; a missing extra yields null and triggers
            // the storage fallback below.
            allTaskDoList = (List<TaskDo>)getActivity().getIntent().getSerializableExtra("CHECK_ALL_LIST");
            CLog.i(TAG, "From [CHECK_ALL_LIST]  allTaskDoList = " + (null == allTaskDoList ? "null" : "" + allTaskDoList.size()));
        }

        if (null == allTaskDoList) {
            allTaskDoList = searchCheckAllListFromStorage();
            CLog.i(TAG, "From [Storage]  allTaskDoList = " + (null == allTaskDoList ? "null" : "" + allTaskDoList.size()));
        }
        // With no list from either source, the page shows an error and returns before
        // super.onViewCreated, so the base view setup and the text watcher are never installed.
        if (null == allTaskDoList) {
            CLog.e(TAG, "taskDoList = null");
            ToastUI.showErrorMsg(R.string.error_occurred_please_contact_tech);
            return;
        }

        // Reached only with a non-null allTaskDoList, which updateTaskCount and the other counters
        // read without null checks.
        super.onViewCreated(view, savedInstanceState);

        updateTaskCount();

        // Watches the search box so typed text drives the dropdown of matching tracking numbers.
        activityScanBinding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s,
                    int start,
                    int before,
                    int count) {

                // Cancels any server query still waiting from earlier input, so only the latest
                // text can reach the server. For example, typing "ABCDE" then "ABCDEF" within the
                // delay drops the first query.
                if (fuzzyQueryTasksFromServerRunnable != null) {
                    mHandler.removeCallbacks(fuzzyQueryTasksFromServerRunnable);
                    fuzzyQueryTasksFromServerRunnable = null;
                }

                if (StringUtils.isBlank(s)) {
                    hideInputSelectList();
                    return;
                }

                String tempInputKey = s.toString().trim();
                // Five matches the minimumMatchingLength set on the Input match domain, so shorter
                // text closes the dropdown instead of querying.
                if (tempInputKey.length() >= 5) {
                    showInputSelectList(tempInputKey);
                } else {
                    hideInputSelectList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        CLog.i(TAG, "onViewCreated over");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view; the back button and the check-complete registration are
        // then added on top.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        initPageTitleBar(rootView);

        registerCheckSuccess();
        return rootView;
    }

    @Override
    protected void onBackConfirmDialog() {
        super.onBackConfirmDialog();
    }

    @Override
    protected void singleParcelProcessFinish() {
        // After the base handling, the first-line value is reset to the size of allTaskDoList on
        // the UI thread, so it reflects any tasks appended by server lookups.
        super.singleParcelProcessFinish();

        if (null != scanViewModel) {

            runOnUiThread(() -> {
                int totalTaskCount = CollectionUtils.size(allTaskDoList);
                scanViewModel.setFirstLineValue(String.valueOf(totalTaskCount));
            });
        }
    }

    @Override
    protected void recoverScannedDataCompleted() {
        super.recoverScannedDataCompleted();

        // Restored scans that are absent from the task list are appended, so they count toward the
        // totals.
        mergeToAllTaskDoList();

        // 开启自动领件时，恢复数据完成之后直接触发领件
        if (AppSwitch.autoCollectionParcels) {
            CLog.i(TAG, "自动领件");

            // With auto-collection on, every task in the list is passed to scanSuccess as if it
            // had been scanned, right after the restore.
            scanSuccess(convertTaskDo2ScanParcelInfoList(allTaskDoList), false);
        }
    }

    /**
     * Shows the total of tasks that need scanning, which is the list size minus
     * FORWARD_PICKUP_GROUP tasks. For example, 10 tasks with 3 group tasks display 7, and in
     * collection mode the sub-label reads the no-scan text followed by 3.
     */
    protected void updateTaskCount() {

        collectionTaskCount = 0;
        // 总数需要排除掉集货任务
        collectionTaskCount = getCollectionTaskCount();

        int     totalTaskCount = allTaskDoList.size();
        if (null != type && DeliveryScanTypeEnum.TaskCollection == type) {
            CLog.i(TAG, "collectionTaskCount = " + collectionTaskCount);

            // 显示不需扫描的集货任务数
            if (collectionTaskCount > 0) {
                // The sub-label is only ever made visible here, never hidden, when the count is
                // above zero.
                activityScanBinding.firstLineSubLabel.setVisibility(View.VISIBLE);
                String noScanTips = getString(R.string.pickup_no_need_scan) + " " + collectionTaskCount;
                activityScanBinding.firstLineSubLabel.setText(noScanTips);
            }
        }

        // Replaces the first-line value with totalValue, so the shown figure is the adjusted
        // total.
        activityScanBinding.firstLineValue.setVisibility(View.GONE);
        activityScanBinding.totalValue.setVisibility(View.VISIBLE);
        activityScanBinding.totalValue.setText(String.valueOf(totalTaskCount - collectionTaskCount));

        CLog.i(TAG, "updateTaskCount over totalTaskCount = " + totalTaskCount + " collectionTaskCount = " + collectionTaskCount);
    }

    @Override
    protected void handlerScanListAndTotalList(List<ScanParcelInfo> scanParcelInfoList) {
        // 未扫描的单号列表
        calculateMissTaskList(allTaskDoList, this.scanParcelInfoList, false);

        updateTaskCount();

        // 所有的任务被扫完，修改界面按钮
        if (mTempMissTaskList == null || mTempMissTaskList.size() == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activityScanBinding.optionButton.setText(R.string.scaning_complete);
                }
            });
        }
    }

    /**
     * Fills mTempMissTaskList with tasks whose tracking number matches no scanned item's order
     * number. missingTaskDoList is rebuilt as well only when the flag is true. Group tasks are
     * never listed. For example, all = [A, B, G(group)] with A scanned gives [B]. The lookup
     * compares every task with every scan.
     */
    private void calculateMissTaskList(List<TaskDo> originList,
            List<ScanParcelInfo> scanTaskDoList,
            boolean calculateScanTaskDoList) {
        // 未扫描的单号列表
        if (mTempMissTaskList == null) {
            mTempMissTaskList = new ArrayList<>();
        } else {
            mTempMissTaskList.clear();
        }

        if (calculateScanTaskDoList) {
            missingTaskDoList.clear();
        }

        for (TaskDo item : originList) {
            boolean find = false;
            for (ScanParcelInfo taskParcelInfo : scanTaskDoList) {
                if (item.getTrackingNumber().equals(taskParcelInfo.obtainOrderNumber())) {
                    find = true;
                    break;
                }
            }

            // 集货任务单号不在漏扫列表中显示
            if (!find) {
                // A task counts as missing when it has no sub type or its sub type does not
                // resolve to FORWARD_PICKUP_GROUP.
                if (TextUtils.isEmpty(item.getTaskSubType()) || !TaskSubTypeEnum.FORWARD_PICKUP_GROUP.equals(TaskSubTypeEnum.safeValueOf(item.getTaskSubType()))) {
                    mTempMissTaskList.add(item);

                    if (calculateScanTaskDoList) {
                        missingTaskDoList.add(item);
                    }
                }
            }
        }

        CLog.i(TAG, "calculateMissTaskList mTempMissTaskList = " + mTempMissTaskList.size() + "  scanTaskDoList=" + (scanTaskDoList == null ? "0" : scanTaskDoList.size())
                + "  allTaskDoList=" + originList.size() + "  needCalculateScanTask=" + calculateScanTaskDoList);
    }

    @Override
    protected void initOrderMatchTypeMap() {
        // Two match rules are registered. Input, used by the dropdown, ignores case, needs at
        // least five characters and uses the Right fuzzy direction. Search, used by scans, only
        // ignores case.
        orderMatchTypeMap.clear();

        ScanOrderMatchDomain inputMatch = new ScanOrderMatchDomain();
        ScanOrderMatchDomain.Param param = inputMatch.param;
        param.matchType = ScanMatchTypeEnum.Input;
        param.trackingNumberIgnoreCase = true;
        param.minimumMatchingLength = 5;
        param.matchingDirection = ScanFuzzyMatchingDirectionEnum.Right.getValue();
        orderMatchTypeMap.put(param.matchType, inputMatch);

        ScanOrderMatchDomain searchMatch = new ScanOrderMatchDomain();
        param = searchMatch.param;
        param.matchType = ScanMatchTypeEnum.Search;
        param.trackingNumberIgnoreCase = true;
        orderMatchTypeMap.put(param.matchType, searchMatch);
    }

    @Override
    protected void handlerReceiverEvent(String action, Intent intent) {
        super.handlerReceiverEvent(action, intent);
        // The receiver action matches getNeedRegisterEvent, so a completed check elsewhere closes
        // this page and clears its cache.
        if ("checkComplete".equals(action)) {
            handlerCheckSuccessEvent();
        }
    }

    /**
     * Deletes the cached scan rows for this page's cache type on a background thread and finishes
     * the activity at once, without waiting for the delete to end.
     */
    private void handlerCheckSuccessEvent() {
        if (getActivity() != null) {

            // 清除数据库中缓存的扫描数据
            new Thread(() -> CommonFeatureRepository.getInstance().deleteByType(getDbCacheDataType())

            ).start();
            getActivity().finish();
        }
    }

    @Override
    protected String getNeedRegisterEvent() {
        return "checkComplete";
    }

    /**
     * 从缓存中获取验货的数据
     */
    private List<TaskDo> searchCheckAllListFromStorage() {
        // 取出缓存所有的任务数据的代码
        final String storage = SharePreferenceHelper.getInstance(getActivity()).getStringStorage(STORAGE_KEY_ALL_TASK_LIST);

        if (TextUtils.isEmpty(storage)) {
            CLog.i("", TAG, "Storage value is null.");
            return null;
        }

        try {
            CLog.i(TAG, "Storage value is " + storage);
            return JSON.parseArray(storage, TaskDo.class);
        } catch (Exception e) {
            e.printStackTrace();
            CLog.e(TAG, "Storage value is error. errorMsg:" + e.getLocalizedMessage());
        }

        return null;
    }

    /**
     * The missing list is recomputed first so every branch sees current data. The total excludes
     * group tasks. Verify mode, or no type, opens the native report when there is no next-page
     * parameter and the H5 report otherwise. Collection mode submits directly when there is no
     * next page or nothing is missing, and otherwise shows the H5 report. Any other type shows an
     * error and closes.
     */
    @Override
    protected void onOptionButtonClick() {
        // 未扫描的单号列表
        calculateMissTaskList(allTaskDoList, scanParcelInfoList, true);

        int totalTaskCount = allTaskDoList.size() - getCollectionTaskCount();
        if (null == type || DeliveryScanTypeEnum.TaskVerify == type) {
            if (nextPageParam == null) {
                gotoNativeReportPage();
            } else {
                gotoH5ReportPage(totalTaskCount, missingTaskDoList);
            }
        } else if (DeliveryScanTypeEnum.TaskCollection == type) {
            if (nextPageParam == null || missingTaskDoList == null || missingTaskDoList.size() == 0) {
                confirmAndFinish();
            } else {
                gotoH5ReportPage(totalTaskCount, missingTaskDoList);
            }
        } else {
            // 未知情况，正常不会走这里。
            ToastUI.showErrorMsg(R.string.error_occurred_please_contact_tech);
            safeFinish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode) {
            // 1009 is the request code used by gotoNativeReportPage; an OK result there ends the
            // check the same way as the broadcast.
            if (requestCode == 1009) {
                handlerCheckSuccessEvent();
            }
        }
    }

    /**
     * Starts the report by implicit action with the full, scanned and missing lists as
     * serializable extras. Any exception, such as no activity handling the action, is only logged
     * and the page stays open.
     */
    protected void gotoNativeReportPage() {
        String actionName = "InspectionReport";
        CLog.i(TAG, "gotoNativePage  action=" + actionName);
        try {
            List<TaskDo> scanTaskDoList = getScanTaskDoList();

            Intent intent = new Intent(actionName);
            intent.putExtra("CHECK_ALL_LIST", (Serializable)allTaskDoList);
            intent.putExtra("CHECK_SCAN_LIST", (Serializable)scanTaskDoList);
            intent.putExtra("CHECK_MISSING_LIST", (Serializable)missingTaskDoList);
            startActivityForResult(intent, 1009);

        } catch (Exception e) {
            e.printStackTrace();
            CLog.e(TAG, "gotoNativePage error.  errorMsg:" + e.getLocalizedMessage());
        }
    }

    /**
     * 跳转至验货结果页面，展示未验货的任务小包数据；展示已验货的任务数据。由于所有的任务数据比较多，先缓存下所有的任务数据，然后发送缓存的Key到H5页面
     */
    private void gotoH5ReportPage(int totalTaskCount, List<TaskDo> missingTaskDoList) {
        CLog.i(TAG, "gotoVerifyConfirmPage");

        String nextPageUrl = nextPageParam == null ? "" : nextPageParam.url;
        String verifyConfirmPageUrl = nextPageUrl + "?totalTaskCount=" + totalTaskCount + "&missingTaskCodesStorageKey=" + STORAGE_KEY_MISSING_TASK_LIST + "&scanTaskCodesStorageKey=" + STORAGE_KEY_SCAN_TASK_LIST;

        // 未验货的任务列表
        List<String> missTaskList = simpleMissingTaskList(missingTaskDoList);
        // 已验货的任务列表
        List<String> scanTaskList = simpleScanTaskList();

        SharePreferenceHelper.getInstance(getActivity()).saveStorage(STORAGE_KEY_MISSING_TASK_LIST, JSON.toJSONString(missTaskList));
        SharePreferenceHelper.getInstance(getActivity()).saveStorage(STORAGE_KEY_SCAN_TASK_LIST, JSON.toJSONString(scanTaskList));

        // Callers reach this method only with a non-null nextPageParam, whose url is replaced by
        // the built address before navigation.
        nextPageParam.url = verifyConfirmPageUrl;
        gotoNextPage(nextPageParam);

        // These reads only feed the log lines below.
        String missTaskListStorage = SharePreferenceHelper.getInstance(getActivity()).getStringStorage(STORAGE_KEY_MISSING_TASK_LIST);
        String scanTaskListStorage = SharePreferenceHelper.getInstance(getActivity()).getStringStorage(STORAGE_KEY_SCAN_TASK_LIST);
        CLog.i(TAG, "verifyConfirmPageUrl = " + verifyConfirmPageUrl);
        CLog.i(TAG, "missTaskList = " + missTaskListStorage);
        CLog.i(TAG, "scanTaskList = " + scanTaskListStorage);
    }

    /**
     * 简化为小包单号列表，去掉多余信息
     */
    private List<String> simpleMissingTaskList(List<TaskDo> missingTaskDoList) {
        List<String> missTaskCodeList = new ArrayList<>();
        for (TaskDo item : missingTaskDoList) {
            // 集货任务的单号不处理
            if (TextUtils.isEmpty(item.getTaskSubType()) || !TaskSubTypeEnum.FORWARD_PICKUP_GROUP.equals(TaskSubTypeEnum.safeValueOf(item.getTaskSubType()))) {
                missTaskCodeList.add(item.getTrackingNumber());
            }
        }

        return missTaskCodeList;
    }

    /**
     * 已验货的任务编码列表
     */
    private List<String> simpleScanTaskList() {
        // 简化掉多余信息，只保留任务编码
        List<String> scanTaskList = new ArrayList<>();
        for (ScanParcelInfo item : scanParcelInfoList) {
            if (null != item.taskDo) {
                scanTaskList.add(item.taskDo.getTaskCode());
            }
        }

        return scanTaskList;
    }

    /**
     * 可以集货的小包数
     */
    private int getCollectionTaskCount() {
        int collectionTaskCount = 0;

        if (null == allTaskDoList || allTaskDoList.size() == 0) {
            return collectionTaskCount;
        }

        for (TaskDo item : allTaskDoList) {
            if (!TextUtils.isEmpty(item.getTaskSubType()) && TaskSubTypeEnum.FORWARD_PICKUP_GROUP.equals(TaskSubTypeEnum.safeValueOf(item.getTaskSubType()))) {
                collectionTaskCount += 1;
            }
        }

        return collectionTaskCount;
    }

    @Override
    protected boolean isInLocalDataList(String trackingNumber) {
        return false;
    }

    /* *********************************************************
     * 【查询】根据输入内容展示下拉列表。start
     * 本地数据未匹配时，延迟后从服务端模糊查询。
     * ********************************************************/

    /**
     * 显示列表
     *
     * @param inputKey 检索关键词
     */
    protected void showInputSelectList(String inputKey) {


        Context context = getContext();
        if (context == null) {
            return;
        }

        Collection<String> dataMapList = getInputSelectDropdownList(inputKey);
        if (CollectionUtils.isEmpty(dataMapList)) {
            CLog.i(TAG, "showInputSelectList", "没有列表");

            // 隐藏搜索列表
            hideInputSelectList();
            return;
        }

        showInputSelectList(dataMapList);
    }

    /**
     * Wraps each number in a one-entry map for the SimpleAdapter. An open popup only gets the new
     * adapter. Otherwise a non-focusable popup is built under the search layout, as wide as that
     * layout, with a list capped at height 280.
     */
    protected void showInputSelectList(Collection<String> trackingNumberList) {

        View searchLayout = activityScanBinding.searchLayout;

        Context context = getContext();
        if (context == null) {
            return;
        }

        if (CollectionUtils.isEmpty(trackingNumberList)) {
            CLog.i(TAG, "showInputSelectList", "没有列表");

            // 隐藏搜索列表
            hideInputSelectList();
            return;
        }

        List<Map<String, String>> dataMapList = new LinkedList<>();
        for (String number : trackingNumberList) {
            Map<String, String> map = new HashMap<>();
            map.put(INPUT_SELECT_DATA_KEY, number);
            dataMapList.add(map);
        }

        SimpleAdapter saImageItems = new SimpleAdapter(context, dataMapList, R.layout.scan_input_select_dropdown_item, new String[] {
            INPUT_SELECT_DATA_KEY
        }, new int[] {
            R.id.txtTrackingNumber
        });

        if (inputSelectPopupWindow != null && inputSelectPopupWindow.isShowing()) {
            // 仅修改列表数据就好
            View contentView = inputSelectPopupWindow.getContentView();
            if (contentView != null) {
                MaxHeightListView listView = contentView.findViewById(R.id.listView);
                if (listView != null) {
                    listView.setAdapter(saImageItems);
                }
            }

        } else {

            LinearLayout linearLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.scan_input_select_dropdown, null);
            MaxHeightListView listView = linearLayout.findViewById(R.id.listView);

            listView.setMaxHeight(280);
            listView.setAdapter(saImageItems);
            // A picked row fills the search box and puts the caret at the end. Setting the text
            // fires the watcher again, which refreshes the list, so hiding comes last to leave the
            // popup closed.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                Map<String, String> clickTargetMap = (Map<String, String>)parent.getItemAtPosition(position);
                String number = clickTargetMap.get(INPUT_SELECT_DATA_KEY);
                CLog.i(TAG, "选择的单号：" + number);

                // 设置输入框，并光标定位到输入框结尾
                activityScanBinding.searchEdit.setText(number);
                Editable editable = activityScanBinding.searchEdit.getText();
                if (editable != null) {
                    int length = editable.length();
                    if (length > 0) {
                        Selection.setSelection(editable, length);
                    }
                }

                hideInputSelectList();
            });

            // 设置下拉框宽度
            inputSelectPopupWindow = new PopupWindow(linearLayout, searchLayout.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, false);
            inputSelectPopupWindow.setTouchable(true);
            inputSelectPopupWindow.setOutsideTouchable(false);
            inputSelectPopupWindow.showAsDropDown(searchLayout);

            // The search layout switches background while the popup is open, and the dismiss
            // listener restores it.
            searchLayout.setBackgroundResource(R.drawable.mx_edit_bg2);
            inputSelectPopupWindow.setOnDismissListener(() -> searchLayout.setBackgroundResource(R.drawable.mx_edit_bg));
        }
    }

    /**
     * Matches the keyword against local tasks with the Input rule and without the group-task
     * rejection. Hits return distinct non-blank tracking numbers as a set, so order is not kept. A
     * big-bag code therefore lists the parcels inside that bag. With no local hit, a server fuzzy
     * query is scheduled and an empty list is returned, which hides the dropdown.
     */
    protected Collection<String> getInputSelectDropdownList(CharSequence keyword) {

        if (StringUtils.isBlank(keyword)) {
            return new ArrayList<>(0);
        }

        ScanMatchTypeEnum      matchType = ScanMatchTypeEnum.Input;
        List<TaskDo>           allMatchTaskDoList;
        String                 inputKey  = keyword.toString().trim();

        allMatchTaskDoList = queryFromAllTaskDoList(matchType, inputKey, false).allMatchTaskDoList;

        if (CollectionUtils.isEmpty(allMatchTaskDoList)) {

            // 本地缓存数据未匹配，尝试从服务端查询
            fuzzyQueryTasksFromServerRunnable = () -> fuzzyQueryTasksFromServer(matchType, inputKey, new Callback<List<String>>() {
                @Override
                public void onSuccess(List<String> data) {
                    runOnUiThread(() -> showInputSelectList(data));
                }

                @Override
                public void onFailure(String errorCode, String errorMessage, Object data) {
                    CLog.w(TAG, "服务端模糊匹配失败。code=" + errorCode + ",message=" + errorMessage);
                }
            });
            // 延迟后从服务端根据关键信息查询数据
            mHandler.postDelayed(fuzzyQueryTasksFromServerRunnable, getFuzzyQueryTasksTimeLimit());

            // 本地数据未找到符合条件的数据，返回空集合
            return new ArrayList<>(0);
        }

        return allMatchTaskDoList.stream()
                .filter(Objects::nonNull)
                .map(TaskDo::getTrackingNumber)
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.toSet());
    }



    /**
     * Safe to call before any popup exists; it does nothing then.
     */
    protected void hideInputSelectList() {
        if (inputSelectPopupWindow == null) {
            return;
        }

        inputSelectPopupWindow.dismiss();
    }

    /* *********************************************************
     * 【查询】根据输入内容展示下拉列表。 end
     * ********************************************************/


    /* *********************************************************
     * 扫描验货业务逻辑。start
     * ********************************************************/

    @Override
    protected synchronized void scanSuccessAlterServerCheck(String trackingNumber, @Nullable ScanExtInfo extInfo) {

        loading.show();

        ScanMatchTypeEnum scanMatchType = ScanMatchTypeEnum.Search;
        QueryFromAllTaskDoListResult result = queryFromAllTaskDoList(scanMatchType, trackingNumber, true);

        String utFailType = result.utFailType;
        // Any non-blank failure type, whether "noLocalData" or "noNeedScan", is counted under
        // "noNeedScan".
        if (StringUtils.isNotBlank(utFailType)) {
            scanUserTraceModel.count.addClientFailedCount("noNeedScan", 1);
        }

        // 1、包含多条任务
        if (result.isMatchMultiTask && !result.isMatchBigBag) {
            scanFailedForMatchMultiTask();

            hitScanSuccess(extInfo);
            return;
        }

        if (result.isMatch) {

            // 2、本地缓存中已存在
            if (result.isExisted) {
                onScannedTrackingNumberExist();

                hitScanSuccess(extInfo);
                return;
            }

            // 3、匹配到的数据
            List<ScanParcelInfo> scanParcelInfoList = result.scanParcelInfoList;
            CLog.i(TAG, "scanSuccessAlterServerCheck",
                    "匹配到的数据量：" + CollectionUtils.size(scanParcelInfoList));
            // 4、提示校验结果
            scanSuccess(scanParcelInfoList, false);

            hitScanSuccess(extInfo);
        } else {

            // 5、有明确的错误提示时优先提示

            String failedToastMsg = result.failedToastMsg;
            if (StringUtils.isNotBlank(failedToastMsg)) {
                CLog.i(TAG, "scanSuccessAlterServerCheck", "有明确的错误信息，不需要继续执行匹配逻辑");
                scanFailed(failedToastMsg);
                hitScanFail(extInfo, "server_exception", utFailType, failedToastMsg);
                return;
            }

            // Only collection mode goes past the local list; verify mode treats an unmatched code
            // as wrong.
            if (DeliveryScanTypeEnum.TaskCollection.equals(type)) {

                // 集货扫描本地未匹配的单号，从数据库和服务端校验
                scanCheckFromDbAndServer(scanMatchType, trackingNumber, extInfo);
                return;
            }

            // 4.1、单号无效
            scanUserTraceModel.count.addClientFailedCount("notFound", 1);

            CLog.e(TAG, "scanSuccessAlterServerCheck", "The tracking_num is incorrect. Show incorrect tip.");
            scanFailed(getString(R.string.scanincorrect));
            hitScanFail(extInfo, "client_exception", "codeNotMatch", "Tracking number is incorrect");
        }
    }

    /**
     * Checks each task twice, by tracking number and by big-bag code, skipping tracking numbers
     * already taken. For example, if P1 and P2 both sit in bag B and P1 is already scanned,
     * scanning "B" sets isMatchBigBag and returns only P2 for scanning. If both are scanned,
     * isMatch and isExisted are both set. An empty task list yields an error message instead.
     */
    @NonNull
    protected QueryFromAllTaskDoListResult queryFromAllTaskDoList(ScanMatchTypeEnum scanMatchType, String trackingNumber, boolean isClick) {
        QueryFromAllTaskDoListResult result = new QueryFromAllTaskDoListResult();

        CLog.i(TAG, "queryFromAllTaskDoList", "trackingNumber = " + trackingNumber);
        if (null == allTaskDoList || allTaskDoList.size() == 0) {
            // 缓存的所有小包数据丢失--> 提示联系技术
            CLog.e(TAG, "scanSuccessAlterServerCheck", "allTaskDoList = null");
            result.failedToastMsg = getString(R.string.error_occurred_please_contact_tech);
            result.utFailType = "noLocalData";

            return result;
        }

        List<TaskDo> taskDoList = new LinkedList<>();
        List<TaskDo> allMatchTaskDoList = new LinkedList<>();
        result.allMatchTaskDoList = allMatchTaskDoList;

        // 已匹配的单号（避免重复数据）
        Set<String> matchedTrackingNumberSet = new HashSet<>();
        ScanOrderMatchDomain matchDomain = orderMatchTypeMap.get(scanMatchType);
        // The set lives on the shared match domain; this method adds to it but never clears it.
        Set<String> matchedOrderNumberSet = matchDomain.matchOrderNumber;

        boolean scanBigBag = false;


        for (TaskDo item : allTaskDoList) {
            String itemTrackingNumber = item.getTrackingNumber();
            String itemBagCode = item.bigBagCode;

            if (matchedTrackingNumberSet.contains(itemTrackingNumber)) {
                CLog.d(TAG, "queryFromAllTaskDoList", "重复单号：" + itemTrackingNumber);
                continue;
            }

            // 扫描小包
            if (orderNumberMatch(scanMatchType, itemTrackingNumber, trackingNumber)) {

                CLog.i(TAG, "queryFromAllTaskDoList", "扫到小包：" + itemTrackingNumber + ",trackingNumber=" + trackingNumber + ",taskSubType:" + item.taskSubType);

                // 集货任务特殊处理
                if (isClick && TaskSubTypeEnum.FORWARD_PICKUP_GROUP.name().equals(item.taskSubType)) {
                    result.failedToastMsg = getString(R.string.forward_pickup_group_cannot_collect);
                    result.utFailType = "noNeedScan";

                    return result;
                }

                matchedTrackingNumberSet.add(itemTrackingNumber);
                CLog.i(TAG, "queryFromAllTaskDoList", "扫到小包：" + itemTrackingNumber);
                taskDoList.add(item);

                allMatchTaskDoList.add(item);

                // 收集小包单号（用于辅助判断是否匹配多条任务）
                matchedOrderNumberSet.add(itemTrackingNumber);
            }

            // 扫描大包
            if (orderNumberMatch(scanMatchType, itemBagCode, trackingNumber)) {
                result.isMatchBigBag = true;
                scanBigBag = true;

                CLog.i(TAG, "queryFromAllTaskDoList", "扫到大包：" + itemBagCode);

                // Every task in a matched bag goes into allMatchTaskDoList, but only parcels not
                // yet scanned go into taskDoList for scanning.
                allMatchTaskDoList.add(item);

                // 已扫过的小包不再加入
                if (!isScannedTrackingNumberExist(scanMatchType, itemTrackingNumber)) {
                    CLog.i(TAG, "queryFromAllTaskDoList", "扫到大包：" + itemBagCode + ",对应小包:" + itemTrackingNumber);

                    matchedTrackingNumberSet.add(itemTrackingNumber);
                    taskDoList.add(item);

                    matchedOrderNumberSet.add(itemTrackingNumber);
                } else {
                    CLog.i(TAG, "queryFromAllTaskDoList", "扫到大包：" + itemBagCode + ", 已扫过的小包：" + itemTrackingNumber);
                }
            }
        }

        // 包含多条任务
        result.isMatchMultiTask = CollectionUtils.size(matchedOrderNumberSet) > 1;
        if (result.isMatchMultiTask && !result.isMatchBigBag) {
            return result;
        }


        // 扫描前端找到的任务集合
        if (CollectionUtils.isNotEmpty(taskDoList)) {
            result.isMatch = true;

            CLog.i(TAG, "queryFromAllTaskDoList", "taskDoList is not empty. taskDoList.size=" + taskDoList.size());
            result.scanParcelInfoList = convertTaskDo2ScanParcelInfoList(taskDoList);
        } else if (scanBigBag) {
            // 扫描单号为大包，并且大包中所有的（小包）任务都在列表中已存在。

            CLog.w(TAG, "queryFromAllTaskDoList", "The bigBag's taskDoList has been added. Show repeat tip.");
            result.isMatch  = true;
            result.isExisted = true;
        }

        return result;
    }

    /* *********************************************************
     * 扫描验货业务逻辑。end
     * ********************************************************/

    /**
     * 先从数据库查询单号；数据库中不存在，则请求服务端校验
     */
    protected void scanCheckFromDbAndServer(ScanMatchTypeEnum scanMatchTypeEnum,
            final String number,
            @Nullable final ScanExtInfo extInfo) {

        queryFromDatabase(scanMatchTypeEnum, number, queryResult -> {
            if (queryResult.isInDatabase()) {
                CLog.i(TAG, "scanCheckFromDbAndServer", "已存在于数据库中，不需要将这个单子添加到缓存中");

                scanFailed(getString(R.string.collection_completed));
                hitScanSuccess(extInfo);

                scanUserTraceModel.count.addClientFailedCount("haveBeenOperated", 1);
                loading.hide();
                return;
            }

            CLog.w(TAG, "scanCheckFromDbAndServer", "数据库中不存在，请求服务端");

            scanUserTraceModel.count.addReqServerCount(1);
            final long preCheckStartTime = System.currentTimeMillis();

            PreCheckParcelRequest request = new PreCheckParcelRequest(number, PreCheckParcelRequest.OperateTypeEnum.DISPATCHED_GOT_PARCEL_SUCCESS);
            StandardMtopClient.preCheckParcelOperate(request, new MtopRequestService.CommonListener<PreCheckParcelResponse>() {
                @Override
                public void onSuccess(PreCheckParcelResponse response) {

                    try {
                        CLog.i(TAG, "scanCheckFromDbAndServer", "preCheckParcelOperate 请求服务端成功  ");

                        try {
                            final long preCheckEndTime = System.currentTimeMillis();
                            long preCheckDiffTime = preCheckEndTime - preCheckStartTime;
                            scanUserTraceModel.timeCost.addSubCost("check", preCheckDiffTime);

                            MtopBizResultDTO<PreCheckParcelResponse.PreCheckParcelOperateDTO> resultBody = response.getData();
                            // Only an explicit TRUE counts as success; null or false go to the
                            // business-error branch.
                            if (Boolean.TRUE.equals(resultBody.getSuccess())) {
                                PreCheckParcelResponse.PreCheckParcelOperateDTO preCheckParcelOperate = response.getBizData();

                                List<TaskDo> taskDoList = null;
                                if (preCheckParcelOperate != null && preCheckParcelOperate.getTaskList() != null) {
                                    taskDoList = DataTransformerUtils.transformFromWebToDB(preCheckParcelOperate.getTaskList());
                                }

                                // 校验异常，taskDoList是空
                                if (CollectionUtils.isEmpty(taskDoList)) {
                                    CLog.i(TAG, "scanCheckFromDbAndServer", "taskDo is null");
                                    scanFailed(getString(R.string.scanincorrect));
                                    hitScanFail(extInfo, "server_exception", "notFound", "taskDo is null");

                                    scanUserTraceModel.count.addServerFailedCount("notFound", 1);
                                    return;
                                }

                                // 后台返回的结果可能包含已有数据，在结果中过滤掉重复数据
                                taskDoList = duplicateRemoval(taskDoList);

                                List<ScanParcelInfo> scanParcelInfoList = convertTaskDo2ScanParcelInfoList(taskDoList);
                                scanSuccess(scanParcelInfoList, false);

                                hitScanSuccess(extInfo);

                            } else {
                                scanUserTraceModel.count.addServerFailedCount(resultBody.getErrorCode(), "bizUnknownError", 1);

                                hitScanFail(extInfo, "server_exception", resultBody.getErrorCode(), resultBody.getErrorMsg());
                                scanFailed(resultBody.getErrorMsg());
                            }
                        } finally {
                            singleParcelProcessFinish();
                            loading.hide();
                        }
                    } finally {
                        loading.hide();
                    }
                }

                @Override
                public void onFail(MtopListenerOnFailResult result) {
                    String message = LdsMtopUtils.obtainBestErrorMessage(result);
                    try {
                        final long preCheckEndTime = System.currentTimeMillis();
                        long preCheckDiffTime = preCheckEndTime - preCheckStartTime;
                        scanUserTraceModel.timeCost.addSubCost("check", preCheckDiffTime);


                        String errorCode = LdsMtopUtils.obtainBestErrorCode(result);
                        scanUserTraceModel.count.addServerFailedCount(errorCode, "mtopUnknownError", 1);

                        hitScanFail(extInfo, "server_exception", errorCode, message);
                        scanFailed(message);
                    } finally {
                        loading.hide();
                    }
                }
            });
        });
    }

    /**
     * Makes two passes. First, tasks whose tracking number is not in allTaskDoList are appended to
     * it. Second, tasks not already scanned are returned. For example, all = {X}, scanned = {X}
     * and server [X, Y] makes all gain Y and returns [Y]. The lookup set is built once before the
     * first loop, so repeated new numbers within the input are all appended.
     */
    protected List<TaskDo> duplicateRemoval(List<TaskDo> originTaskList) {

        // 1、若服务端查询结果不在allTaskDoList中，则添加进去
        List<TaskDo> differentList = new LinkedList<>();
        Set<String> allTrackingNumberSet = allTaskDoList.stream()
                .map(TaskDo::getTrackingNumber)
                .collect(Collectors.toSet());
        for (TaskDo item : originTaskList) {
            String trackingNumber = item.getTrackingNumber();

            if (allTrackingNumberSet.contains(trackingNumber)) {
                CLog.w(TAG, "addToAllTaskDoList", "[ALL]重复：" + trackingNumber + "," + item.getTaskCode());
            } else {
                allTaskDoList.add(item);
            }
        }

        // 2、去重
        Set<String> existTrackingNumberSet = scanParcelInfoList.stream()
                .map(ScanParcelInfo::obtainOrderNumber)
                .collect(Collectors.toSet());
        for (TaskDo item : originTaskList) {
            String trackingNumber = item.getTrackingNumber();

            if (existTrackingNumberSet.contains(trackingNumber)) {
                CLog.w(TAG, "addToAllTaskDoList", "重复：" + trackingNumber + "," + item.getTaskCode());
            } else {
                differentList.add(item);
            }
        }

        return differentList;
    }

    /**
     * Appends restored scans whose tracking number is absent from the task list, skips items
     * without a TaskDo, then refreshes the counts. Nothing is done when there are no scans.
     */
    protected void mergeToAllTaskDoList() {
        // 将扫描结果合并进allTaskDoList合集
        if (CollectionUtils.isEmpty(scanParcelInfoList)) {
            return;
        }

        // 扫描结果不在allTaskDoList中，则添加进去
        Set<String> existTrackingNumberSet = allTaskDoList.stream()
                .map(TaskDo::getTrackingNumber)
                .collect(Collectors.toSet());
        for (ScanParcelInfo item : scanParcelInfoList) {
            TaskDo taskDo = item.taskDo;
            if (taskDo == null) {
                continue;
            }

            String trackingNumber = taskDo.getTrackingNumber();
            if (existTrackingNumberSet.contains(trackingNumber)) {
                CLog.w(TAG, "mergeToAllTaskDoList", "重复：" + trackingNumber + "," + taskDo.getTaskCode());
            } else {
                allTaskDoList.add(taskDo);
            }
        }

        updateTaskCount();
    }

    /**
     * Submits the scanned tasks as one batch. Both outcomes record the "submit" time and hide
     * loading through onCompleted. A failure leaves the page open with a warning. Success shows a
     * count toast, or a fallback warning when the data is null, then broadcasts and closes after
     * 500 ms.
     */
    protected void confirmAndFinish() {

        loading.show();
        scanUserTraceModel.count.addSubmitCount(1);

        final long startTime = System.currentTimeMillis();

        final List<TaskDo> scanTaskDoList = getScanTaskDoList();

        DispatchTaskService.getInstance().confirmDispatchTask(scanTaskDoList, OPERATION_TYPE_ES, new Callback<BatchOperateParcelResponse.BatchDoParcelOperationDTO>() {

            @Override
            public void onFailure(String errorCode, String errorMessage, Object data) {
                scanUserTraceModel.count.addServerFailedCount("submitFailed", 1);

                onCompleted();

                showConfirmFailedToast(errorMessage);
            }

            @Override
            public void onSuccess(BatchOperateParcelResponse.BatchDoParcelOperationDTO batchDoParcelOperationDTO) {

                onCompleted();

                if (batchDoParcelOperationDTO == null) {
                    CLog.i(TAG, "confirmAndFinish", "confirmDispatchTask data is null.");

                    // 提供兜底提示
                    showConfirmFailedToast(null);
                } else {

                    // Group tasks are counted as done along with the scanned ones. For example, 5
                    // scanned and 2 group tasks give "7" before the success text.
                    int totalTaskCount = scanTaskDoList.size() + collectionTaskCount;
                    CLog.i(TAG, "confirmAndFinish",
                            "confirmDispatchTask data is not null. scanAndCollectionTaskCount=" + totalTaskCount);

                    showConfirmSuccessToast(totalTaskCount);

                    // Local scans and their database cache are cleared only when the server
                    // returned data.
                    clearScannedTrackingNumbersAndClearDb();
                }

                sendBroadcastEvent();

                CLog.i(TAG, "confirmAndFinish", "confirmDispatchTask 延迟500ms关闭扫码页面");
                // 延迟关闭扫码页面
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CLog.i(TAG, "confirmAndFinish", "confirmDispatchTask 关闭扫码页面");
                        try {
                            // If the fragment is detached by then, getActivity() returns null and
                            // the resulting exception is caught and logged.
                            getActivity().finish();
                        } catch (Exception e) {
                            CLog.e(TAG, "scanSuccessAlterServerCheck error.  errorMsg:" + e.getLocalizedMessage());
                        }
                    }
                }, 500);
            }

            // Shared by both callbacks so timing and loading cleanup happen once whichever way the
            // submit ends.
            protected void onCompleted() {

                final long endTime = System.currentTimeMillis();
                long diffTime = endTime - startTime;
                scanUserTraceModel.timeCost.addSubCost("submit", diffTime);

                loading.hide();
            }
        });
    }

    private void showConfirmSuccessToast(int totalTaskCount) {
        // Posted to the UI thread since the callback thread is not assumed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String successTips = getString(R.string.dispatch_task_confirm_success);
                ToastUI.showSuccessMsg(totalTaskCount + " " + successTips);
            }
        });
    }

    private void showConfirmFailedToast(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A null or empty message falls back to the generic confirm-failed text.
                if (TextUtils.isEmpty(msg)) {
                    ToastUI.showWarningMsg(R.string.dispatch_task_confirm_failed);
                } else {
                    ToastUI.showWarningMsg(msg);
                }
            }
        });
    }

    /**
     * Carries one query's outcome. An explicit failure sets only failedToastMsg and utFailType.
     * Otherwise isMatch combined with isExisted or scanParcelInfoList tells the caller what to do,
     * while isMatchMultiTask and isMatchBigBag separate several parcels from a bag scan.
     */
    protected static class QueryFromAllTaskDoListResult {
        /**
         * 是否找到
         */
        public boolean isMatch = false;

        /**
         * 本地已存在
         */
        public boolean isExisted = false;

        /**
         * 多条订单匹配
         */
        public boolean isMatchMultiTask = false;

        /**
         * 扫描大包号。
         */
        public boolean isMatchBigBag = false;

        /**
         * 找到的数据，封装为扫描结果数据
         */
        public List<ScanParcelInfo> scanParcelInfoList;

        /**
         * 匹配到的数据
         */
        public List<TaskDo> allMatchTaskDoList;

        /**
         * 错误提示文案
         */
        public String failedToastMsg;
        /**
         * 埋点失败类型
         */
        public String utFailType;
    }

}
