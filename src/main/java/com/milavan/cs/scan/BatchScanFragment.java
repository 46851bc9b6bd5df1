/*
 * Keeps a newest-first list of scanned parcels for a batch-scanning screen, mirrors it into a
 * local cache table, and offers to restore unsubmitted scans when the screen opens. onViewCreated
 * binds an adapter to the shared list, then either starts capture or runs recoverScannedData,
 * which reads cached rows on a background thread and asks the user to restore or discard them. A
 * scan that succeeds goes through scanSuccess and addScannedTrackingNumbers: a worker thread with
 * a time limit writes the rows, and only then is the list updated on the UI thread. scanSuccess
 * and scanFailed both end in singleParcelProcessFinish, which resets match data and the
 * in-progress flag. Subclasses supply the cache type and task code, which decide whether rows are
 * stored and under which keys.
 */
package com.milavan.cs.scan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.service.scan.ScanImageManager;
import com.milavan.cs.auth.database.entity.CommonFeatureDo;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.repository.CommonFeatureRepository;
import com.milavan.cs.base.Callback;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.milavan.cs.log.LogUtils;
import com.milavan.cs.scan.model.ScanExtInfo;
import com.milavan.cs.scan.model.ScanMatchTypeEnum;
import com.milavan.cs.scan.model.ScanOrderMatchDomain;
import com.milavan.cs.utils.CourierMediaPlayer;
import com.milavan.cs.utils.ResourcesUtils;
import com.milavan.cs.view.ParcelListDialogView;
import com.milavan.ap.core.widget.toast.ToastUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import mtopsdk.mtop.util.ErrorConstant;

import org.apache.commons.collections4.CollectionUtils;

import tb.TrackerManager;
import tb.VibratorUtils;

/**
 * Abstract because getTaskCode and getDbCacheDataType must be supplied; loading,
 * activityScanBinding, scanViewModel, orderMatchTypeMap, singleThreadExecutor and
 * scanUserTraceModel are inherited from ScanFragment.
 */
public abstract class BatchScanFragment extends ScanFragment implements View.OnClickListener {
    private static final String TAG = "BatchScanFragment";

    /**
     * 数据库操作超时时间（毫秒）
     */
    protected static final int DEFAULT_DB_OPERATE_TIMEOUT = 10000;

    /**
     * 默认最大扫描量
     */
    protected static final int DEFAULT_MAX_SCAN_COUNT = 2501;

    /**
     * 服务端异常
     */
    protected static final String ERROR_TYPE_SERVER = "server_exception";

    /**
     * 客户端异常
     */
    protected static final String ERROR_TYPE_CLIENT = "client_exception";

    /**
     * Shares the scanParcelInfoList instance; when recovery replaces that reference, refreshData
     * must be called so the adapter sees the new list.
     */
    protected ScanCodeDataAdapter mAdapter;

    /**
     * 已扫描单号的集合
     */
    protected volatile LinkedList<ScanParcelInfo> scanParcelInfoList = new LinkedList<>();
    /**
     * Read once in onViewCreated when the adapter is configured, so subclasses must set these
     * before calling super.onViewCreated.
     */
    protected boolean showListDelete = false;
    protected boolean showScanTime = true;
    protected boolean showZipCode = false;
    /**
     * Created in onViewCreated; scan feedback methods use it without a null check, so they must
     * not run before the view exists.
     */
    protected CourierMediaPlayer mediaPlayer;

    /**
     * 控制单件扫描是否已结束
     */
    protected AtomicBoolean singleParcelProcessFinished = new AtomicBoolean(true);

    @Override
    public String getClassTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        // The match map must be filled before singleParcelProcessFinish, which walks it to clear
        // each domain's match data.
        initOrderMatchTypeMap();
        // Starts each view creation with an empty list, so rows from an earlier view never linger;
        // cached rows come back only through recoverScannedData.
        scanParcelInfoList.clear();
        singleParcelProcessFinish();
        return ret;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mediaPlayer = new CourierMediaPlayer(getContext());

        // 设置未发货运单列表适配器
        mAdapter = new ScanCodeDataAdapter(scanParcelInfoList);
        // Tapping a row deletes its cache row first; the in-memory list is changed only after the
        // delete reports success.
        mAdapter.setOnItemClickListener(position -> {
            loading.show();
            // The item is captured now, so removal later targets this object even if the list
            // shifts while the delete runs.
            final ScanParcelInfo clickedInfo = scanParcelInfoList.get(position);
            deleteScannedTrackingNumbers(clickedInfo.obtainOrderNumber(), new Callback<Void>() {
                @Override
                public void onFailure(final String errCode, final String errMsg, final Object obj) {
                    CLog.e(TAG, "code=" + errCode + ", message=" + errMsg);
                    loading.hide();
                    ToastUI.showErrorMsg(errCode + "#" + errMsg, Toast.LENGTH_LONG);
                }

                @Override
                public void onSuccess(final Void result) {
                    // Removes the entry captured at click time, and only after the database
                    // delete reports success.
                    scanParcelInfoList.remove(clickedInfo);
                    setScanParcelListTitle();
                    mAdapter.notifyDataSetChanged();
                    // With nothing left to submit, the option button is disabled and given the
                    // disabled background.
                    if (scanParcelInfoList.size() <= 0) {
                        activityScanBinding.optionButton.setEnabled(false);
                        activityScanBinding.optionButton.setBackgroundResource(R.drawable.shape_button_primary_disable);
                    }


                    loading.hide();
                }
            });
        });

        mAdapter.setShowDeleteImage(showListDelete);
        mAdapter.setShowTime(showScanTime);
        mAdapter.setShowZipCode(showZipCode);

        // Barcode pages always show the list in recyclerView; camera pages attach the adapter to
        // recyclerViewCamera only when showCameraScanList is set, so otherwise no list is shown.
        if (isBarcodePageType()) {
            activityScanBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                    RecyclerView.VERTICAL, false));
            activityScanBinding.recyclerView.setAdapter(mAdapter);
        } else {

            // 扫单列表
            if (showCameraScanList) {
                activityScanBinding.recyclerViewCamera.setLayoutManager(new LinearLayoutManager(getContext(),
                        RecyclerView.VERTICAL, false));
                activityScanBinding.recyclerViewCamera.setAdapter(mAdapter);
            }
        }

        // An empty cache type means nothing is ever stored, so there is nothing to restore and
        // capture starts at once.
        if (TextUtils.isEmpty(getDbCacheDataType())) {
            initCaptureView();
        } else {
            recoverScannedData();
        }
    }

    /**
     * 更新扫描数量显示
     */
    private void setScanParcelListTitle() {
        // The size is read on the calling thread and the captured value is posted to the UI, so
        // the label shows the count at call time.
        int size = scanParcelInfoList.size();
        CLog.i(TAG, "ScannedCount: " + size);
        ThreadUtil.runOnUiThread(() -> scanViewModel.setFirstLineValue(String.valueOf(size)));
    }


    /**
     * 恢复扫描过的单号，有缓存数据时弹窗让用户选择恢复或删除
     */
    protected void recoverScannedData() {

        loading.show();
        // Database reads and JSON parsing run off the main thread; every UI change is posted back
        // through ThreadUtil.runOnUiThread.
        new Thread(() -> {
            try {
                // Re-read on the worker thread; an empty type or empty result takes the early exit
                // that closes the dialog path and starts capture.
                final String filter = getDbCacheDataType();
                if (TextUtils.isEmpty(filter)) {
                    recoverScannedDataCompleted();
                    ThreadUtil.runOnUiThread(() -> parcelListDialogClose(null));
                    return;
                }

                final List<CommonFeatureDo> commonFeatureDoList =
                        CommonFeatureRepository.getInstance().getByType(filter);
                if (CollectionUtils.isEmpty(commonFeatureDoList)) {
                    recoverScannedDataCompleted();
                    ThreadUtil.runOnUiThread(() -> parcelListDialogClose(null));
                    return;
                }

                LinkedList<ScanParcelInfo> newList = new LinkedList<>();
                for (CommonFeatureDo commonFeatureDo : commonFeatureDoList) {
                    // Each cached row's value holds one ScanParcelInfo serialized as JSON by
                    // addScannedTrackingNumbers.
                    ScanParcelInfo parcelInfo = JSON.parseObject(commonFeatureDo.value, ScanParcelInfo.class);
                    newList.add(parcelInfo);
                }

                String taskCode = getTaskCode();
                // With a task code, only rows for that same task are offered; without one, every
                // row of this cache type is offered.
                if (!TextUtils.isEmpty(taskCode)) {
                    newList = parseCurrentStopTasks(taskCode, newList, filter);
                }

                if (newList == null || newList.size() == 0) {
                    CLog.i(TAG, "recoverScannedData newList is null");
                    recoverScannedDataCompleted();
                    ThreadUtil.runOnUiThread(() -> parcelListDialogClose(null));
                    return;
                }

                // Sorts by scanTime descending to match the newest-first order of the live list;
                // times 100, 300, 200 become 300, 200, 100.
                Collections.sort(newList, (o1, o2) -> Long.compare(o2.scanTime, o1.scanTime));
                final LinkedList<ScanParcelInfo> finalNewList = newList;
                ThreadUtil.runOnUiThread(() -> {
                    try {
                        final ParcelListDialogView contentView = new ParcelListDialogView(
                                new ParcelListDialogView.Prop(getContext(), Gravity.CENTER,
                                        finalNewList, ResourcesUtils.getString(R.string.unsubmitted_scan_parcels_tips)));
                        contentView.setOnDismissListener(dialog -> {
                            // 全量数据当前页面处理
                            if (contentView.getResult()) {
                                loading.show(ResourcesUtils.getString(R.string.unsubmitted_scan_parcels_recovering));
                                // Replaces the reference instead of copying, so the dialog's list
                                // and the live list are the same object from here on.
                                scanParcelInfoList = finalNewList;
                                // Goes through scanSuccess with the recover flag, which skips the
                                // cache write and the success sound, toast and vibration but still
                                // updates the controls and calls the subclass hook.
                                recoverScannedDataContainer(scanParcelInfoList);
                                if (mAdapter != null) {
                                    mAdapter.refreshData(scanParcelInfoList);
                                }

                                recoverScannedDataCompleted();
                                parcelListDialogClose(contentView);

                            } else { // 删除缓存数据
                                loading.show();
                                new Thread(() -> {
                                    // Deletes the same set that was offered: every row of the type
                                    // when there is no task code, otherwise rows whose subFeature
                                    // equals the task code, which is the key
                                    // addScannedTrackingNumbers writes.
                                    if (TextUtils.isEmpty(taskCode)) {
                                        CommonFeatureRepository.getInstance().deleteByType(filter);
                                        CLog.i(TAG, "deleteByType");
                                    } else {
                                        CommonFeatureRepository.getInstance().deleteBySubFeature(taskCode);
                                        CLog.i(TAG, "deleteBySubFeature subFeature=" + taskCode);
                                    }
                                    ThreadUtil.runOnUiThread(() -> {
                                        recoverScannedDataCompleted();
                                        parcelListDialogClose(contentView);
                                    });
                                }).start();
                            }
                        });
                        contentView.show();

                    } catch (Exception e1) {
                        recoverScannedDataCompleted();
                        CLog.e(TAG, "recoverScannedData Exception ", e1);
                    }
                    // Runs whether or not building the dialog threw, so the spinner shown at the
                    // start of recovery is hidden.
                    loading.hide();
                });

            } catch (Exception e) {
                recoverScannedDataCompleted();
                CLog.e(TAG, "recoverScannedData Exception ", e);
                ThreadUtil.runOnUiThread(() -> parcelListDialogClose(null));
            }
        }).start();
    }

    /**
     * Keeps only entries whose task code is non-empty and equal to taskCode, in input order; with
     * taskCode T1, entries tagged T1, T2 and untagged give a list of just the T1 entry.
     */
    protected LinkedList<ScanParcelInfo> parseCurrentStopTasks(String taskCode, LinkedList<ScanParcelInfo> newList, String filter) {
        LinkedList<ScanParcelInfo> resultList = new LinkedList<>();
        for (ScanParcelInfo scanParcelInfo : newList) {
            CLog.i(TAG, "recoverScannedData newTaskCode=" + taskCode + ",  scanParcelInfo=" + scanParcelInfo.obtainTaskCode());
            if (!TextUtils.isEmpty(scanParcelInfo.obtainTaskCode()) && scanParcelInfo.obtainTaskCode()
                    .equals(taskCode)) {
                CLog.w(TAG, "相同任务，放到填充列表。taskCode=" + taskCode + ", orderNumber=" + scanParcelInfo.obtainOrderNumber() + ", dbCacheDataType=" + filter);
                resultList.add(scanParcelInfo);
            }
        }
        return resultList;
    }

    /**
     * 恢复扫描数据完成
     */
    protected void recoverScannedDataCompleted() {
        // Resets the loading text, replacing the recovering message set when a restore begins.
        loading.setLoadingText(" ");
    }

    /**
     * 恢复扫描数据填充容器
     */
    protected void recoverScannedDataContainer(List<ScanParcelInfo> restoreParcelScanInfoList) {
        CLog.i(TAG, "recoverScannedDataContainer");
        // Passes true so the restored items skip the cache write, since they were just read from
        // it.
        scanSuccess(restoreParcelScanInfoList, true);
    }

    /**
     * 列表弹框回调
     */
    protected void parcelListDialogClose(ParcelListDialogView contentView){
        // Both arguments may be absent: early exits pass null, and the dismiss listener passes its
        // dialog. Capture starts afterward in each case.
        if (loading != null) {
            loading.hide();
        }
        if (contentView != null) {
            contentView.dismiss();
        }
        initCaptureView();
    }

    /**
     * 获取 task code
     */
    protected abstract String getTaskCode();

    /**
     * 获取db数据类型，返回空时不保存数据到db
     */
    protected abstract String getDbCacheDataType();

    /**
     * 匹配不到单号处理
     */
    @Override
    protected void handleQrCodeScanFailure() {
        // Plays the failure sound and shows a generic error; unlike scanFailed, it does not call
        // singleParcelProcessFinish.
        mediaPlayer.playScanFail();
        ToastUI.showErrorMsg(R.string.Something_wrong, Toast.LENGTH_LONG);
    }

    /**
     * 获取最大扫描量
     */
    protected int obtainMaxScanCount() {
        return DEFAULT_MAX_SCAN_COUNT;
    }


    /**
     * 更新扫描的单号总数-直接更新屏幕显示
     */
    protected void addScannedTrackingNumbers(final List<ScanParcelInfo> infoList,
                                             final boolean isRecover,
                                             final Callback<List<ScanParcelInfo>> callback) {
        // Restored items are already in the list because the reference was swapped, so only the
        // count label is refreshed and nothing is written or added.
        if (isRecover) {
            callback.onSuccess(infoList);
            ThreadUtil.runOnUiThread(() -> {
                scanViewModel.setFirstLineValue(String.valueOf(scanParcelInfoList.size()));
            });
            return;
        }

        // The wait for the worker thread happens inside the inherited executor, so the caller
        // never blocks on the database.
        singleThreadExecutor.execute(() -> {
            CLog.i(TAG, "addScannedTrackingNumbers. 准备启动写数据线程：" + JSON.toJSONString(infoList));
            // One timestamp is taken per batch, so every row in this call gets the same create and
            // modify time.
            long currentTime = System.currentTimeMillis();
            final Thread taskThread = new Thread(() -> {
                final String dbCacheDataType = getDbCacheDataType();
                // Without a cache type the worker returns at once, the join ends quickly, and the
                // items are still added to the list as a success.
                if (TextUtils.isEmpty(dbCacheDataType)) {
                    CLog.i(TAG, "addScannedTrackingNumbers. 无需添加到数据库");
                    return;
                }
                CLog.i(TAG, "addScannedTrackingNumbers. 写数据库");
                // 写数据库
                final List<CommonFeatureDo> commonFeatureDoList = new LinkedList<>();
                for (ScanParcelInfo o : infoList) {
                    final String orderNumber = o.obtainOrderNumber();
                    commonFeatureDoList.add(CommonFeatureDo.builder()
                            .createTime(currentTime)
                            .modifyTime(currentTime)
                            .isDeleted(false)
                            .type(dbCacheDataType)
                            .subFeature(getTaskCode())
                            .feature(orderNumber)
                            .value(JSON.toJSONString(o))
                            .build());
                }

                CommonFeatureRepository.getInstance().insertOrUpdateListWithTypeAndFeature(
                        commonFeatureDoList);
            });

            taskThread.start();
            try {
                taskThread.join(DEFAULT_DB_OPERATE_TIMEOUT);
                // 超时未完成则视为失败
                boolean[] dbSuccess = {true};

                // A thread still alive after the join timeout counts as failed; in that case the
                // items are not added to the list.
                if (taskThread.isAlive()) {
                    CLog.w(TAG, "addScannedTrackingNumbers. 任务还未完成，中断任务的执行");
                    taskThread.interrupt();
                    dbSuccess[0] = false;
                }

                // 回到主线程更新列表并通知结果
                ThreadUtil.runOnUiThread(() -> {
                    if (dbSuccess[0]) {
                        CLog.w(TAG, "addScannedTrackingNumbers. 数据库更新成功");
                        // addFirst for each item puts the last item of the batch on top: a batch
                        // [A, B] added to [X] gives [B, A, X].
                        for (ScanParcelInfo parcelInfo : infoList) {
                            scanParcelInfoList.addFirst(parcelInfo);
                        }

                        int currentScanTotal = scanParcelInfoList.size();

                        LogUtils.i(TAG, "ScannedCount: " + currentScanTotal);

                        scanViewModel.setFirstLineValue(String.valueOf(currentScanTotal));
                        ScanCodeDataAdapter scanCodeDataAdapter = mAdapter;
                        if (scanCodeDataAdapter != null) {
                            scanCodeDataAdapter.refreshData(scanParcelInfoList);
                        }
                        callback.onSuccess(infoList);
                    } else {
                        String errorMsg = ResourcesUtils.getString(R.string.db_operate_failed);
                        callback.onFailure(ErrorCodeEnum.DB_OPERATE_FAILED.getValue(), errorMsg, null);
                    }
                });


            } catch (Exception e) {
                CLog.e(TAG, "addScannedTrackingNumbers. 数据库更新异常", e);
                callback.onFailure(ErrorCodeEnum.ADD_SCANNED_TRACKING_NUMBERS_EXCEPTION.getValue(),
                        e.getMessage(), null);
            }
        });
    }


    /**
     * 扫描失败处理
     *
     * @param msg 返回信息
     */
    protected void scanFailed(String msg) {
        try {
            // Plays on the calling thread; only the focus change on the search field is posted to
            // the UI thread.
            mediaPlayer.playScanFail();
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Selecting the existing text lets the next typed or scanned code replace the
                    // one that failed.
                    if (activityScanBinding.searchLayout.getVisibility() == View.VISIBLE) {
                        activityScanBinding.searchEdit.requestFocus();
                        activityScanBinding.searchEdit.selectAll();
                    }
                }
            });
            // A null or empty message falls back to the network error string.
            if (TextUtils.isEmpty(msg)) {
                msg = ResourcesUtils.getString(R.string.network_error);
            }
            ToastUI.showWarningMsg(msg, Toast.LENGTH_LONG);
            try {
                // The failure vibration lasts 1000 ms, against 50 ms for a success, and a
                // vibration error is only logged so the flow continues.
                VibratorUtils.vibrate(getContext(), 1000L);
            } catch (Exception e) {
                CLog.e(TAG, "scanFailed 震动发生异常", e);
            }
        } finally {
            singleParcelProcessFinish();
        }
    }

    /**
     * 匹配到多个单号，提醒用户
     */
    protected void scanFailedForMatchMultiTask() {
        CLog.i(TAG, "匹配到多个单号");
        scanFailed(getString(R.string.scan_match_multi_orders));
        // Adds one client-side failure under the key matchMultiOrderNumber to the inherited trace
        // model.
        scanUserTraceModel.count.addClientFailedCount("matchMultiOrderNumber", 1);
    }

    /**
     * 扫描成功处理
     */
    protected void scanSuccess(final List<ScanParcelInfo> infoList,
                               final boolean isRecoverOperate) {
        addScannedTrackingNumbers(infoList, isRecoverOperate, new Callback<List<ScanParcelInfo>>() {
            @Override
            public void onFailure(final String errCode, final String errMsg, final Object obj) {
                CLog.e(TAG, "code=" + errCode + ", message=" + errMsg);
                ThreadUtil.runOnUiThread(() -> {
                    // Shown as "code#message", and the shared failure path also resets the scan
                    // state.
                    scanFailed(errCode + "#" + errMsg);
                });
            }

            @Override
            public void onSuccess(final List<ScanParcelInfo> result) {
                // UI线程操作
                ThreadUtil.runOnUiThread(() -> {
                    // Clears the search text and gives the field focus when the search layout is
                    // visible, ready for the next entry.
                    activityScanBinding.searchEdit.setText("");
                    if (activityScanBinding.searchLayout.getVisibility() == View.VISIBLE) {
                        activityScanBinding.searchEdit.requestFocus();
                    }

                    activityScanBinding.noScannedDataTipsContainer.setVisibility(View.GONE);
                    activityScanBinding.scannedDataContainer.setVisibility(View.VISIBLE);
                    activityScanBinding.optionButton.setEnabled(true);
                    activityScanBinding.optionButton.setBackgroundResource(R.drawable.shape_button_primary);

                    // Sound, success toast and a 50 ms vibration are given only for live scans,
                    // not for restored items.
                    if (!isRecoverOperate) {
                        mediaPlayer.playScanSuccess();
                        ToastUI.showSuccessMsg(ResourcesUtils.getString(R.string.success));
                        try {
                            VibratorUtils.vibrate(getContext(), 50L);
                        } catch (Exception e) {
                            CLog.e(TAG, "scanSuccess.onSuccess 震动发生异常", e);

                        }
                    }
                    // The subclass hook runs before the state reset, so it still sees the match
                    // data of this scan.
                    handlerScanListAndTotalList(result);
                    singleParcelProcessFinish();
                });
            }
        });
    }

    /**
     * 处理扫描列表和曾经扫描列表，供子类覆盖
     *
     * @param result 用于处理的数据集合
     */
    protected void handlerScanListAndTotalList(final List<ScanParcelInfo> result) {

    }

    /**
     * 一次单件扫描处理结束
     */
    protected synchronized void singleParcelProcessFinish() {

        // 清空各匹配模式的匹配数据
        for (final Map.Entry<ScanMatchTypeEnum, ScanOrderMatchDomain> entry : orderMatchTypeMap
                .entrySet()) {
            final ScanOrderMatchDomain domain = entry.getValue();
            if (domain == null) {
                continue;
            }
            domain.clearMatchData();
        }
        // 改变控制是否已完成标识
        singleParcelProcessFinished.set(true);
        loading.hide();

    }

    /**
     * 根据匹配类型判断单号在扫描集合中是否存在
     */
    protected boolean isScannedTrackingNumberExist(final ScanMatchTypeEnum matchType,
                                                   final String scannedTrackingNumber) {
        // Linear search over the whole list, so cost grows with the count; the match rule, such as
        // exact or case-insensitive, comes from orderNumberMatch for the given type.
        for (ScanParcelInfo o : scanParcelInfoList) {
            final String orderNumber = o.obtainOrderNumber();
            if (orderNumberMatch(matchType, orderNumber, scannedTrackingNumber)) {
                return true;
            }
        }
        return false;
    }

    protected boolean isSupportIgnoreCase(final ScanMatchTypeEnum type) {
        // Types never registered in the map, which by default holds only Input and Search, report
        // false.
        final ScanOrderMatchDomain domain = orderMatchTypeMap.get(type);
        if (domain == null) {
            return false;
        }
        return domain.isIgnoreCase();
    }

    protected ScanParcelInfo convert2ScanParcelInfo(final TaskDo taskDo) {
        final ScanParcelInfo parcelInfo = new ScanParcelInfo();
        parcelInfo.taskDo = taskDo;
        // Uses the current time as the scan time, which the recovery sort later depends on.
        parcelInfo.scanTime = System.currentTimeMillis();
        return parcelInfo;
    }

    protected List<ScanParcelInfo> convertTaskDo2ScanParcelInfoList(final List<TaskDo> taskList) {
        // An empty input returns a new empty list; items converted in one call can differ by a few
        // milliseconds in scanTime.
        final int size = taskList.size();
        if (size == 0) {
            return new ArrayList<>(0);
        }
        // This local list is separate from the field of the same name and is not added to the
        // screen list here.
        final List<ScanParcelInfo> scanParcelInfoList = new ArrayList<>(size);
        for (TaskDo taskDo : taskList) {
            scanParcelInfoList.add(convert2ScanParcelInfo(taskDo));
        }
        return scanParcelInfoList;
    }

    /**
     * 清空扫单列表并删除数据库缓存
     */
    protected void clearScannedTrackingNumbersAndClearDb() {
        this.clearScannedTrackingNumbersAndClearDb(null);
    }

    protected void clearScannedTrackingNumbersAndClearDb(String subFeature) {
        clearScannedTrackingNumbers();
        CLog.i(TAG, "clearScannedTrackingNumbersAndClearDb  deleteByType   subFeature=" + subFeature);
        // The list clear is posted to the UI thread, but the cache delete runs right away on the
        // calling thread; a null or empty subFeature deletes every row of the current cache type.
        if (TextUtils.isEmpty(subFeature)) {
            CommonFeatureRepository.getInstance().deleteByType(getDbCacheDataType());
        } else {
            CommonFeatureRepository.getInstance().deleteBySubFeature(subFeature);
        }
    }

    /**
     * 清空扫单列表
     */
    protected void clearScannedTrackingNumbers() {
        ThreadUtil.runOnUiThread(() -> {
            CLog.i(TAG, "clearScannedTrackingNumbers");
            scanParcelInfoList.clear();
            // After the clear this always shows 0, and the view switches back to the empty-state
            // tips with the option button disabled.
            scanViewModel.setFirstLineValue(String.valueOf(scanParcelInfoList.size()));
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            activityScanBinding.optionButton.setEnabled(false);
            activityScanBinding.optionButton.setBackgroundResource(R.drawable.shape_button_primary_disable);

            activityScanBinding.noScannedDataTipsContainer.setVisibility(View.VISIBLE);
            activityScanBinding.scannedDataContainer.setVisibility(View.GONE);
        });
    }

    /**
     * 从缓存中删除包裹
     */
    protected synchronized void deleteScannedTrackingNumbers(final String orderNumber,
                                                             final Callback<Void> callback) {
        singleThreadExecutor.execute(() -> {
            final Thread taskThread = new Thread(() -> {
                // 删除本地缓存包裹
                CLog.i(TAG, "deleteScannedTrackingNumbers. 删除数据库单号 : " + orderNumber);
                // Removes the cached row keyed by order number; the in-memory list is left to the
                // caller's success callback.
                CommonFeatureRepository.getInstance().delete(orderNumber);
            });

            taskThread.start();
            try {
                taskThread.join(DEFAULT_DB_OPERATE_TIMEOUT);
                // 超时未完成则视为失败
                boolean[] dbSuccess = {true};

                // Same timeout rule as the write: a thread still running after 10 s is interrupted
                // and reported as DB_OPERATE_FAILED.
                if (taskThread.isAlive()) {
                    CLog.w(TAG, "deleteScannedTrackingNumbers. 任务还未完成，中断任务的执行");
                    taskThread.interrupt();
                    dbSuccess[0] = false;
                }

                // 回到主线程通知结果
                ThreadUtil.runOnUiThread(() -> {
                    if (dbSuccess[0]) {
                        CLog.w(TAG, "deleteScannedTrackingNumbers. 数据库更新成功");
                        callback.onSuccess(null);
                    } else {
                        String errorMsg = ResourcesUtils.getString(R.string.db_operate_failed);
                        callback.onFailure(ErrorCodeEnum.DB_OPERATE_FAILED.getValue(), errorMsg, null);
                    }
                });

            } catch (Exception e) {
                CLog.e(TAG, "deleteScannedTrackingNumbers. 数据库单号删除异常", e);
                // Unlike the add path, the exception case here is also posted to the UI thread.
                ThreadUtil.runOnUiThread(() -> {
                    callback.onFailure(ErrorCodeEnum.DELETE_SCANNED_TRACKING_NUMBERS_EXCEPTION.getValue(),
                            e.getMessage(), null);
                });
            }
        });
    }

    /**
     * 获取扫描的task
     */
    protected List<TaskDo> getScanTaskDoList() {
        // Entries with a null taskDo are left out, so the result can be shorter than the scanned
        // count.
        return scanParcelInfoList.stream()
                .filter(info -> info.taskDo != null)
                .map(info -> info.taskDo)
                .collect(Collectors.toList());
    }



    /**
     * 初始化各个匹配模式，防止值为空指针
     */
    protected void initOrderMatchTypeMap() {
        // Clears the map and registers an Input domain and a Search domain, so later lookups for
        // these two types never return null.
        orderMatchTypeMap.clear();
        // 初始化手动输入单号匹配对象
        ScanOrderMatchDomain inputDomain = new ScanOrderMatchDomain();
        inputDomain.param.matchType = ScanMatchTypeEnum.Input;
        orderMatchTypeMap.put(inputDomain.param.matchType, inputDomain);
        // 初始化搜索单号匹配对象
        ScanOrderMatchDomain searchDomain = new ScanOrderMatchDomain();
        searchDomain.param.matchType = ScanMatchTypeEnum.Search;
        orderMatchTypeMap.put(searchDomain.param.matchType, searchDomain);
    }

    /**
     * 单号命中 - 成功
     */
    protected void hitScanSuccess(ScanExtInfo extInfo) {
        // A null extInfo means no tracking event and, in hitScanFail, no image upload.
        if (extInfo == null) {
            return;
        }
        hitScanResult(extInfo, true, null, null, null);
    }
    /**
     * 单号命中 - 失败
     */
    protected void hitScanFail(ScanExtInfo extInfo, @NonNull String errorType, String errorCode, String errorMsg) {
        if (extInfo == null) {
            return;
        }
        hitScanResult(extInfo, false, errorType, errorCode, errorMsg);
        // The event is tracked before the upload check, so the failure is recorded even when no
        // image is sent.
        uploadScanImageIfNeeded(errorType, errorCode, extInfo);
    }

    /**
     * 单号命中打点
     */
    private void hitScanResult(@NonNull ScanExtInfo extInfo, boolean isSuccess, @Nullable String errorType, @Nullable String errorCode, @Nullable String errorMsg) {
        // Errors while tracking are caught and logged, so analytics never interrupt the scan flow.
        try {
            String pageName = scanUserTraceModel.scene;
            // Holds the seven event properties; on success the three error fields are put in as
            // null.
            Map<String, Object> properties = new HashMap<>(8);
            properties.put("omnipotent_scan_barcode_content", extInfo.getContent());
            properties.put("omnipotent_biz_name", pageName);
            properties.put("omnipotent_biz_success", isSuccess);
            properties.put("omnipotent_biz_error_type", errorType);
            properties.put("omnipotent_biz_error_code", errorCode);
            properties.put("omnipotent_biz_error_msg", errorMsg);
            properties.put("omnipotent_scan_unique_id", extInfo.getUniqueId());

            TrackerManager.getInstance().trackEvent("omnipotent_scan_action_biz", null, properties);
        } catch (Exception e) {
            CLog.e(TAG, "hitScanResult", e);
        }
    }

    /**
     * 判断上传扫描图片
     */
    private void uploadScanImageIfNeeded(String errorType, String errorCode, ScanExtInfo extInfo) {
        // Uploads only for server errors with a non-empty code that ErrorConstant does not treat
        // as a network error, or client errors with code codeNotMatch; a server error with an
        // empty code sends nothing.
        boolean isServerError = ERROR_TYPE_SERVER.equals(errorType) &&
                !TextUtils.isEmpty(errorCode) && !ErrorConstant.isNetworkError(errorCode);
        boolean isClientError = ERROR_TYPE_CLIENT.equals(errorType) && "codeNotMatch".equals(errorCode);

        if (isServerError || isClientError) {
            ScanImageManager.getInstance().uploadScanImage(extInfo.getScanImg(), extInfo.getUniqueId());
        }
    }
}
