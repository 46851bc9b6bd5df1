/*
 * Handles pickup scanning: a scanned or typed tracking number is trimmed and rejected if blank, if
 * another scan is still in progress, if the list is full or if it was already scanned. Otherwise
 * it is accepted at once when it is on the stop task's tracking number list, or sent to the server
 * in a pre-operation check that decides whether it is added. The stop task comes from the activity
 * intent in init(), while initScanParams injects the next-page target, scan type and task info.
 * The title bar replaces the inherited back button and title with a home button that delegates to
 * an injected listener, and a right button that toggles manual entry. An optional local-broadcast
 * receiver is registered under the action from getNeedRegisterEvent and removed in onDestroyView.
 * The inherited singleParcelProcessFinished flag lets only one scan be processed at a time.
 */
package com.milavan.cs.pickup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.adaptor.ut.UserTrackAdaptor;
import com.milavan.cnuni.common_business.utils.navigation.URLUtils;
import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cnuni.service.request.model.MtopListenerOnFailResult;
import com.milavan.cnuni.service.request.model.MtopParam;
import com.milavan.cs.auth.database.entity.StopTaskDO;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.repository.TaskRepository;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.listener.CompleteCallback;
import com.milavan.cs.listener.OnHomeClickListener;
import com.milavan.cs.listener.SetOnHomeClickListener;
import com.milavan.cs.log.LogUtils;
import com.milavan.cs.mtop.client.BrMTOPCallClient;
import com.milavan.cs.mtop.request.DoPreOperationRequestDTO;
import com.milavan.cs.mtop.response.DoPreOperationResultDTO;
import com.milavan.cs.mtop.utils.LdsMtopUtils;
import com.milavan.cs.scan.BaseScanActivity;
import com.milavan.cs.scan.BatchScanFragment;
import com.milavan.cs.scan.ScanFragment;
import com.milavan.cs.scan.ScanParcelInfo;
import com.milavan.cs.scan.model.ScanExtInfo;
import com.milavan.cs.scan.model.ScanMatchTypeEnum;
import com.milavan.cs.task.enums.DeliveryScanTypeEnum;
import com.milavan.cs.utils.JsonUtil;
import com.milavan.cs.utils.UserUtils;
import com.milavan.ap.core.widget.toast.ToastUI;
import com.milavan.cs.widget.titlebar.PageTitleBar;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PickupScanFragment extends BatchScanFragment implements SetOnHomeClickListener {

    /**
     * Cache data type key handed to the base class through getDbCacheDataType.
     */
    public static final String DB_CACHE_DATA_TYPE = "TMP_SCAN_PARCEL_INFO";
    private static final String TAG = "PickupScanFragment";
    protected PageTitleBar pageTitleBar;
    protected OnHomeClickListener onHomeClickListener;
    protected StopTaskDO stopTask;
    protected BaseScanActivity.ScanToNavNextPageParam nextPageParam;
    protected List<PickupScanFragment.TaskInfo> taskInfoList;
    protected DeliveryScanTypeEnum type;
    /**
     * Set only after registerReceiver returns without throwing, so unRegisterCheckSuccess
     * unregisters only a receiver that was registered, and does so at most once.
     */
    private boolean isReceiverRegistered = false;
    /**
     * Logs each received action and forwards it with its intent to handlerReceiverEvent, which
     * does nothing unless a subclass overrides it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            CLog.i("", TAG,"CheckScan action = " + action);
            handlerReceiverEvent(action,intent);
        }
    };


    @Override
    public OnHomeClickListener getOnHomeClickListener() {
        return onHomeClickListener;
    }

    @Override
    public String getClassTag() {
        return TAG;
    }


    @Override
    public String getTrackerPageName() {
        return "PickupScanPage";
    }


    protected boolean gotoNextPage(BaseScanActivity.ScanToNavNextPageParam nextPageParam) {
        if (nextPageParam == null || TextUtils.isEmpty(nextPageParam.url)) {
            CLog.w(TAG, "Next page url is null. Jump failed.");
            getActivity().finish();
            return false;
        }

        String url = nextPageParam.url;
        JSON data = nextPageParam.data;
        if (data != null) {
            String bizDataValue = Uri.encode(data.toJSONString());
            if (nextPageParam.url.contains("?")) {
                nextPageParam.url = nextPageParam.url + "&bizData=" + bizDataValue;
            } else {
                nextPageParam.url = nextPageParam.url + "?bizData=" + bizDataValue;
            }
            url = nextPageParam.url;
        }
        CLog.i(TAG, "Final next page url: " + url);
        URLUtils.navTo(getContext(), url);
        return true;
    }

    /**
     * No task code is supplied here. initScanParams does not read Param.taskCode either.
     */
    @Override
    protected String getTaskCode() {
        return null;
    }

    @Override
    protected String getDbCacheDataType() {
        return DB_CACHE_DATA_TYPE;
    }

    protected String getPageTitleBarTitle() {
        return getString(R.string.Picked_up);
    }

    /**
     * A null or empty action makes registerCheckSuccess return without registering. Subclasses
     * return an action name to turn on the broadcast receiver.
     */
    protected String getNeedRegisterEvent() {
        return null;
    }

    /**
     * 接收扫描成功的广播
     *
     * @param action 广播事件
     * @param intent 数据
     */
    protected void handlerReceiverEvent(String action,Intent intent){}

    /**
     * Checks run in a fixed order: blank input, the one-at-a-time slot, the count limit, an
     * in-memory duplicate, then the local list or the server. Every attempt is counted first, so
     * rejected scans still appear in the total.
     */
    @Override
    protected synchronized void handleQrCodeScanSuccess(final Bitmap bitmap, String resultStr, @Nullable ScanExtInfo extInfo) {
        scanUserTraceModel.count.addTotalCount(1);
        // A fixed Search match type is used for the duplicate check.
        final ScanMatchTypeEnum matchType = ScanMatchTypeEnum.Search;
        if (TextUtils.isEmpty(resultStr)) {
            CLog.i(TAG, "handleQrCodeScanSuccess. 空输入结果，不做处理");
            scanUserTraceModel.count.addClientFailedCount("resultEmpty", 1);
            return;
        }

        // Whitespace-only input such as "  " becomes empty here and is rejected under the same
        // "resultEmpty" counter as a null or empty string.
        resultStr = resultStr.trim();
        if (TextUtils.isEmpty(resultStr)) {
            CLog.i(TAG, "handleQrCodeScanSuccess. trim后空输入结果，不做处理");
            scanUserTraceModel.count.addClientFailedCount("resultEmpty", 1);
            return;
        }

        // Claims the single-parcel slot by flipping it from true to false. If a previous scan has
        // not released it yet, this input is dropped and counted as "processing". The blank checks
        // come first, so blank input never claims the slot.
        if (!singleParcelProcessFinished.compareAndSet(true, false)) {
            scanUserTraceModel.count.addClientFailedCount("processing", 1);
            return;
        }

        CLog.i(TAG, "handleQrCodeScanSuccess. 输入的值：" + resultStr);

        // The limit is inclusive of what is already scanned: with a maximum of 50 and 50 entries
        // in the list, the 51st scan fails with the max-count message.
        int maxScanCount = obtainMaxScanCount();
        if (scanParcelInfoList.size() >= maxScanCount) {
            String errorMsg = getString(R.string.pickup_scan_max_count_tips, maxScanCount);
            scanFailed(errorMsg);
            scanUserTraceModel.count.addClientFailedCount("exceedNum", 1);
            return;
        }

        // A repeat is reported to the user as a success and to tracking as a hit. It is also
        // counted as a "repeatInMemList" client failure. The slot is released through
        // scanSuccessTip.
        if (isScannedTrackingNumberExist(matchType, resultStr)) {
            onScannedTrackingNumberExist();
            hitScanSuccess(extInfo);
            return;
        }

        // The stop task's list is trusted without a server call. The parcel is built from a TaskDo
        // that carries only the tracking number.
        if (isInLocalDataList(resultStr)) {
            TaskDo taskDo = new TaskDo();
            taskDo.setTrackingNumber(resultStr);
            List<ScanParcelInfo> parcelInfoList = Collections.singletonList(convert2ScanParcelInfo(taskDo));
            scanSuccess(parcelInfoList, false);
            hitScanSuccess(extInfo);
        } else {
            // Numbers not on the local list need a server check before they are added.
            scanSuccessAlterServerCheck(resultStr, extInfo);
        }
    }

    @Override
    protected ScanFragment.ScanActivityConfig init() {
        // The stop task may be null. In that case no scanned-data title is shown,
        // isInLocalDataList always returns false, and the server request carries a null task group
        // code.
        stopTask = (StopTaskDO) getActivity().getIntent().getSerializableExtra("KEY_PICKUP_STOP_TASK");
        LogUtils.i(TAG,"Scan stop task: " + JsonUtil.object2Json(stopTask));
        ScanFragment.ScanActivityConfig scanActivityConfig = new ScanFragment.ScanActivityConfig();
        // The camera layout switches the back icon and the title text to white. The barcode layout
        // keeps the base styling.
        if (isBarcodePageType()) {
            scanActivityConfig.setPageTitleResId(R.string.scan_type_barcode);
        } else {
            scanActivityConfig.setPageTitleResId(R.string.scan_type_camera);
            activityScanBinding.backButton.setImageResource(R.drawable.ic_button_back_white);
            activityScanBinding.pageTitle.setTextColor(getResources().getColor(R.color.white));
        }
        scanActivityConfig.setShowSearchView(View.VISIBLE) ;
        scanActivityConfig.setSearchViewHintResId(R.string.Enter_tracking_number);
        scanActivityConfig.setOptionButtonTextResId(R.string.btn_confirm_pickup);
        if (stopTask != null) {
            scanActivityConfig.setShowScannedDataTitle(View.VISIBLE);
            scanActivityConfig.setScannedDataTitle(stopTask.getStopName());
        }
        scanActivityConfig.setScannedDataLineLabelResIds(new int[]{R.string.Picked_up});
        scanActivityConfig.setNoScannedDataTipsTitleResId(R.string.pickup_scan_tips_title);
        scanActivityConfig.setNoScannedDataTipsContentResId(R.string.pickup_scan_tips_content);
        return scanActivityConfig;
    }

    @Override
    protected void onOptionButtonClick() {
    }

    /**
     * Copies the fields of param, which must not be null, into the fragment. type is read by
     * initScanUserTraceModel, so it only sets the tracking scene if this runs before that method
     * does.
     */
    public void initScanParams(Param param) {
        nextPageParam = param.nextPageParams;
        type = param.type;
        taskInfoList = param.taskInfoList;
        CLog.i(TAG, "initScanParams",
                "type=" + type
                        + ",nextPageParam="
                        + (nextPageParam == null ? "null" : nextPageParam.toString())
        );
    }

    @Override
    protected void initScanUserTraceModel() {
        // Any exception from the base setup or from scene assignment is logged and swallowed
        // rather than thrown. The scene is overridden only when a type is set.
        try {
            super.initScanUserTraceModel();
            String scene = type == null ? null : type.name();
            if (!TextUtils.isEmpty(scene)) {
                scanUserTraceModel.scene = scene;
            }
        } catch (Exception e) {
            CLog.e(TAG, "initScanUserTraceModel", "", e);
        }
    }

    protected void onScannedTrackingNumberExist() {
        CLog.i(TAG, "onScannedTrackingNumberExist");
        scanSuccessTip();
        scanUserTraceModel.count.addClientFailedCount("repeatInMemList", 1);
    }

    /**
     * Matching uses List.contains, so it is exact and case-sensitive. A null stop task, or a null
     * or empty list, gives false.
     */
    protected boolean isInLocalDataList(String trackingNumber) {
        if (stopTask != null && CollectionUtils.isNotEmpty(stopTask.getTrackingNumberList())) {
            return stopTask.getTrackingNumberList().contains(trackingNumber);
        }
        return false;
    }

    /**
     * The lookup runs off the UI thread, and finishedCallback is called on that background thread.
     * Callers must switch threads themselves before touching views. The callback is called exactly
     * once, with an empty result if the query throws.
     */
    protected void queryFromDatabase(final ScanMatchTypeEnum matchType,
                                     final String trackingNumber,
                                     final CompleteCallback<ScanSuccessCheckFromDbResult> finishedCallback) {
        ThreadUtil.runOnNonUiThreadSimple(() -> {
            try {
                CLog.i(TAG, "scanSuccessCheckFromDb", "从数据库中查询单号是否存在");
                // Whether the tracking number is matched ignoring case depends on the match type.
                // The lookup is also limited to the current courier's tasks.
                boolean ignoreCase = isSupportIgnoreCase(matchType);
                String courierId = UserUtils.getCourierId();
                List<TaskDo> taskDoList = TaskRepository.getInstance().getByTrackingNumber(courierId, trackingNumber, ignoreCase);
                ScanSuccessCheckFromDbResult result = new ScanSuccessCheckFromDbResult();
                result.taskDoList = taskDoList;
                CLog.i(TAG, "scanSuccessCheckFromDb", "size=" + CollectionUtils.size(taskDoList));
                finishedCallback.onCompleted(result);
            } catch (Exception e) {
                CLog.e(TAG, "scanSuccessCheckFromDb", "发生异常", e);
                finishedCallback.onCompleted(new ScanSuccessCheckFromDbResult());
            }
        });
    }

    /**
     * Carries the values initScanParams copies into the fragment. taskCode is not read there.
     */
    public static class Param {
        public BaseScanActivity.ScanToNavNextPageParam nextPageParams;
        public String taskCode;
        public List<PickupScanFragment.TaskInfo> taskInfoList;
        public DeliveryScanTypeEnum type;
    }

    /**
     * CollectionUtils.size returns 0 for a null list, so a default-constructed result reports
     * dataCount 0 and isInDatabase false.
     */
    public static class ScanSuccessCheckFromDbResult {
        public List<TaskDo> taskDoList;

        public int dataCount() {
            return CollectionUtils.size(taskDoList);
        }

        public boolean isInDatabase() {
            return dataCount() > 0;
        }
    }

    public static class TaskInfo {
        public String taskCode;
        public String trackingNumber;
    }

    /**
     * The base search box, back button and title are hidden, and the custom title bar takes their
     * place. Manual entry starts hidden until the right button is tapped.
     */
    protected void initPageTitleBar(View view) {
        try {
            activityScanBinding.searchLayout.setVisibility(View.GONE);
            activityScanBinding.backButton.setVisibility(View.GONE);
            activityScanBinding.pageTitle.setVisibility(View.GONE);

            pageTitleBar = view.findViewById(R.id.pageTitleBar);
            pageTitleBar.setTitle(getPageTitleBarTitle());
            pageTitleBar.setTitleColor(Color.WHITE);
            //左侧自定义内容
            View leftView = LayoutInflater.from(getContext()).inflate(R.layout.title_home, pageTitleBar, false);
            ((ImageView) leftView.findViewById(R.id.image)).setImageResource(R.drawable.ic_home_white);
            pageTitleBar.setToLeft(leftView);

            // If setToRight returns null, no manual-entry toggle is wired and the search box stays
            // hidden.
            View rightView = pageTitleBar.setToRight(R.layout.edit_title_right);
            if (rightView != null) {
                rightView.setOnClickListener((v) -> {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    //输入法软键盘
                    if (activityScanBinding.searchLayout.getVisibility() == View.VISIBLE) {
                        activityScanBinding.searchEdit.setText("");
                        activityScanBinding.searchLayout.setVisibility(View.GONE);
                    } else {
                        UserTrackAdaptor.ctrlClick(getTrackerPageName(), "manualInput");
                        activityScanBinding.searchLayout.setVisibility(View.VISIBLE);
                        activityScanBinding.searchEdit.requestFocus();
                        imm.showSoftInput(activityScanBinding.searchEdit, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
            // Without a listener injected through setOnHomeClickListener, a warning toast is shown
            // and nothing else happens. Otherwise the keyboard is hidden, when the field still has
            // a window token, before the listener is called.
            leftView.setOnClickListener((v) -> {
                if (onHomeClickListener == null) {
                    CLog.e(TAG, "首页按钮没有绑定监听器");
                    ToastUI.showWarningMsg(R.string.error_occurred_please_contact_tech, Toast.LENGTH_LONG);
                    return;
                }

                if (getActivity() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && activityScanBinding != null) {
                        if (activityScanBinding.searchEdit.getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(activityScanBinding.searchEdit.getWindowToken(), 0);
                        }
                    }
                }
                onHomeClickListener.onHomeClick(v);
            });
        } catch (Exception e) {
            CLog.e(TAG, "initPageTitleBar 发生异常", e);
            // Logged and then rethrown, so a failure while building the title bar still reaches
            // the caller.
            throw e;
        }
    }


    /**
     * 注册广播
     */
    protected void registerCheckSuccess() {
        // Returns silently when the fragment is detached or no action is defined. If registration
        // throws, the stack trace is printed and isReceiverRegistered stays false.
        try {
            if (getActivity() == null) {
                return;
            }

            String needRegisterEvent = getNeedRegisterEvent();
            if (TextUtils.isEmpty(needRegisterEvent)) {
                CLog.w(TAG, "Register action is null.");
                return;
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction(needRegisterEvent);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
            isReceiverRegistered = true;

            CLog.e("", TAG, "CheckScan register success. isReceiverRegistered=" + isReceiverRegistered);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a local broadcast on the same action that registerCheckSuccess listens for, with extra
     * "data" set to "success". Any exception is printed and logged, not thrown.
     */
    protected void sendBroadcastEvent() {
        try {
            String action = getNeedRegisterEvent();
            Intent intent = new Intent(action);
            // 封装一些参数辅助传到其他接受页面
            intent.putExtra("data", "success");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            CLog.i(TAG, "sendCheckSuccessEvent  " + getNeedRegisterEvent());
        } catch (Exception e) {
            e.printStackTrace();
            CLog.e(TAG, "sendCheckSuccessEvent error.  errorMsg:" + e.getLocalizedMessage());
        }
    }

    /**
     * 注销广播注册
     */
    private void unRegisterCheckSuccess() {
        try {
            // Requires an attached activity and a prior successful registration. The flag is
            // cleared so a second call does nothing.
            if (getActivity() != null && receiver != null && isReceiverRegistered) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
                isReceiverRegistered = false;
            }

            CLog.e("", TAG, "CheckScan unregister success.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a PICK_UP_SUCCESS pre-operation request with the stop's task group code, the tracking
     * number and the current time in milliseconds. It then shows the loading view and sends the
     * request with a 5000 ms timeout.
     */
    protected synchronized void scanSuccessAlterServerCheck(String trackingNumber, @Nullable ScanExtInfo extInfo) {
        try {
            CLog.i(TAG, "请求服务端：" + trackingNumber);

            DoPreOperationRequestDTO requestDTO = new DoPreOperationRequestDTO();
            requestDTO.setOperationType("PICK_UP_SUCCESS");
            requestDTO.setTaskGroupCode(stopTask == null ? null : stopTask.getTaskGroupCode());
            requestDTO.setTrackingNumber(trackingNumber);
            requestDTO.setUploadTime(System.currentTimeMillis());

            MtopParam param = MtopParam.builder()
                    .timeout(5000)
                    .data(requestDTO.buildMtopParams())
                    .build();

            loading.show();
            BrMTOPCallClient.doPreOperation(param,
                    new MtopRequestService.CommonListener<DoPreOperationResultDTO>() {
                        @Override
                        public void onSuccess(DoPreOperationResultDTO result) {
                            try {
                                DoPreOperationResultDTO.DataDTO data = result.getData();
                                // Boolean.TRUE.equals treats a null success flag the same as
                                // false, so the scan fails with the server's error message.
                                if (Boolean.TRUE.equals(data.getSuccess())) {
                                    TaskDo taskDo = new TaskDo();
                                    taskDo.setTrackingNumber(trackingNumber);
                                    List<ScanParcelInfo> parcelInfoList = Collections.singletonList(convert2ScanParcelInfo(taskDo));
                                    scanSuccess(parcelInfoList, false);
                                    hitScanSuccess(extInfo);
                                } else {
                                    scanFailed(data.getErrorMsg());
                                    hitScanFail(extInfo, "server_exception", "bizUnknownError", data.getErrorMsg());
                                }
                            } finally {
                                singleParcelProcessFinish();
                                loading.hide();
                            }
                        }

                        @Override
                        public void onFail(MtopListenerOnFailResult mtopListenerOnFailResult) {
                            // The best available message and code are taken from the failure
                            // before reporting, and are used for both the user message and the
                            // tracking event.
                            String errorMsg = LdsMtopUtils.obtainBestErrorMessage(mtopListenerOnFailResult);
                            String errorMsgCode = LdsMtopUtils.obtainBestErrorCode(mtopListenerOnFailResult);
                            try {
                                scanFailed(errorMsg);
                                hitScanFail(extInfo, "server_exception", errorMsgCode, errorMsg);
                            } finally {
                                singleParcelProcessFinish();
                                loading.hide();
                            }
                        }
                    });
        } catch (Exception e) {
            singleParcelProcessFinish();
            loading.hide();
            CLog.e(TAG, "scanSuccessAlterServerCheck Exception ", e);
            throw e;
        }
    }

    protected void scanSuccessTip() {
        scanSuccessTip(getString(R.string.success));
    }

    /**
     * Shows the tip, plays the success sound and releases the single-parcel slot claimed in
     * handleQrCodeScanSuccess.
     */
    protected void scanSuccessTip(String tip) {
        ToastUI.showSuccessMsg(tip);
        mediaPlayer.playScanSuccess();
        singleParcelProcessFinish();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The receiver is unregistered together with the view, so it does not outlive the layout it
     * serves.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterCheckSuccess();
    }

    /**
     * Supplies the listener that the home button in initPageTitleBar depends on.
     */
    @Override
    public void setOnHomeClickListener(OnHomeClickListener onHomeClickListener) {
        this.onHomeClickListener = onHomeClickListener;
    }
}
