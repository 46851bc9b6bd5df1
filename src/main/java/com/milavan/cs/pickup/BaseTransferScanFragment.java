/*
 * Scan page for transferring parcels. Each scanned tracking number is checked by the server before
 * it joins the list, and the option button submits the whole list as one batch transfer. A
 * pre-check that returns a task turns it into a TaskDo and a single ScanParcelInfo handed to
 * scanSuccess; any other outcome goes to scanFailed and the scan-fail tracker. After a successful
 * batch, the cached rows stored under getDbCacheDataType are deleted, the page is cleared, and a
 * bus event and a local broadcast announce the transfer.
 */
package com.milavan.cs.pickup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.ut.UserTrackAdaptor;
import com.milavan.cnuni.service.home.IHomePageHandler;
import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cnuni.service.request.model.MtopListenerOnFailResult;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.repository.CommonFeatureRepository;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.log.LogUtils;
import com.milavan.cs.model.event.MessageEvent;
import com.milavan.cs.mtop.client.StandardMtopClient;
import com.milavan.cs.mtop.dto.TaskDTO;
import com.milavan.cs.mtop.request.BatchOperateParcelRequest;
import com.milavan.cs.mtop.request.PreCheckParcelRequest;
import com.milavan.cs.mtop.response.BatchOperateParcelResponse;
import com.milavan.cs.mtop.response.PreCheckParcelResponse;
import com.milavan.cs.mtop.utils.LdsMtopUtils;
import com.milavan.cs.scan.ScanFragment;
import com.milavan.cs.scan.ScanParcelInfo;
import com.milavan.cs.scan.model.ScanExtInfo;
import com.milavan.cs.utils.DataTransformerUtils;
import com.milavan.ap.core.widget.toast.ToastUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tb.EventBusHelper;

/**
 * 快递员 转运揽件的扫描功能
 */
public abstract class BaseTransferScanFragment extends PickupScanFragment {
    private static final String TAG = "BaseTransferScanFragment";

    @Override
    protected ScanFragment.ScanActivityConfig init() {
        // Starts from the parent's config and only overrides the title, the button text, the
        // single count label and the empty-list hint.
        final ScanFragment.ScanActivityConfig scanActivityConfig = super.init();
        scanActivityConfig.setPageTitleResId(R.string.transfer);
        // 设置按钮文字
        scanActivityConfig.setOptionButtonTextResId(R.string.delivery_transfer_complete);
        scanActivityConfig.setScannedDataLineLabelResIds(new int[]{R.string.total_parcels});
        scanActivityConfig.setNoScannedDataTipsTitleResId(R.string.Scan_code);

        return scanActivityConfig;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The title bar is set up only after the parent has built the view it works on.
        initPageTitleBar(view);
        return view;
    }


    @Override
    public String getClassTag() {
        return TAG;
    }

    @Override
    public String getTrackerPageName() {
        return "TransferScanPage";
    }

    @Override
    protected String getDbCacheDataType() {
        // Type key for this page's cached rows in CommonFeatureRepository; the same key is deleted
        // after a successful transfer.
        return "TMP_CHECK_TRANSFER_PARCEL_INFO";
    }

    @Override
    protected String getPageTitleBarTitle() {
        return getString(R.string.transfer);
    }


    @Override
    protected boolean isInLocalDataList(final String trackingNumber) {
        // Returning false for every number means no scan is treated as already present in the
        // local data.
        return false;
    }


    /**
     * Synchronized on the fragment, so two scans cannot build and send their pre-check requests at
     * the same moment.
     */
    @Override
    protected synchronized void scanSuccessAlterServerCheck(final String trackingNumber, @Nullable final ScanExtInfo scanExtInfo) {
        CLog.i(TAG, "请求服务端：" + trackingNumber);
        PreCheckParcelRequest preCheckTransferParcelRequest =
                new PreCheckParcelRequest(trackingNumber, PreCheckParcelRequest.OperateTypeEnum.TRANSFER_PARCEL);


        loading.show();
        StandardMtopClient.preCheckParcelOperate(preCheckTransferParcelRequest, new MtopRequestService.CommonListener<PreCheckParcelResponse>() {
            @Override
            public void onSuccess(PreCheckParcelResponse response) {
                try {
                    PreCheckParcelResponse.PreCheckParcelOperateDTO bizData = response.getBizData();
                    if (bizData != null) {
                        final TaskDTO taskDTO = bizData.getTaskDTO();
                        if (taskDTO != null) {
                            // A null courier id stays null; otherwise it is turned into text, so
                            // 42 becomes "42".
                            TaskDo taskDo = DataTransformerUtils.transformFromWebToDB(taskDTO.getCourierEmpId() == null ? null : taskDTO.getCourierEmpId() + "", taskDTO);

                            final List<ScanParcelInfo> list = Collections.singletonList(convert2ScanParcelInfo(taskDo));

                            scanSuccess(list, false);

                            // 扫描成功的命中
                            hitScanSuccess(scanExtInfo);
                            // Returning here still runs the finally block, so the loading dialog
                            // is hidden on success too.
                            return;
                        }
                    }

                    // 扫描失败的命中
                    hitScanFail(scanExtInfo, "server_exception", "bizUnknownError",
                            "bizData is null");
                    // Reached when bizData or its taskDTO is null, and reported with an empty
                    // message.
                    scanFailed("");
                } finally {
                    loading.hide();
                }
            }

            @Override
            public void onFail(MtopListenerOnFailResult mtopListenerOnFailResult) {
                // Both texts are read before the try, so the same values go to the screen and to
                // the tracker.
                String errorMessage = LdsMtopUtils.obtainBestErrorMessage(mtopListenerOnFailResult);
                String errorCode = LdsMtopUtils.obtainBestErrorCode(mtopListenerOnFailResult);
                try {
                    scanFailed(errorMessage);
                    hitScanFail(scanExtInfo, "server_exception", errorCode, errorMessage);
                } finally {
                    loading.hide();
                }
            }
        });
    }


    @Override
    protected void onOptionButtonClick() {
        UserTrackAdaptor.ctrlClick(getClassTag(), "confirm");

        // scanParcelInfoList holds the parent's accepted scans, and each entry adds its order
        // number to the batch.
        final List<String> scannedTrackingNumberList = new ArrayList<>(scanParcelInfoList.size());
        for (ScanParcelInfo scanParcelInfo : scanParcelInfoList) {
            scannedTrackingNumberList.add(scanParcelInfo.obtainOrderNumber());
            LogUtils.i(TAG, "Scanned tracking numbers: " + scanParcelInfo.obtainOrderNumber());
        }
        // The batch enum is looked up by the name of the pre-check TRANSFER_PARCEL constant, which
        // keeps both requests on the same operation.
        final BatchOperateParcelRequest batchOperateParcelRequest = new BatchOperateParcelRequest(scannedTrackingNumberList
                , BatchOperateParcelRequest.getEnumByName(PreCheckParcelRequest.OperateTypeEnum.TRANSFER_PARCEL.name()));
        loading.show();
        StandardMtopClient.batchOperateParcel(batchOperateParcelRequest, new MtopRequestService.CommonListener<BatchOperateParcelResponse>() {
            @Override
            public void onSuccess(BatchOperateParcelResponse response) {
                // 开启线程处理成功后异步的工作
                new Thread(() -> {
                    // 清空本地缓存数据
                    CommonFeatureRepository.getInstance().deleteByType(getDbCacheDataType());
                    // This runs on a background thread: the cache delete happens first, then the
                    // UI updates are posted to the main thread. goHome and
                    // sendTransferSuccessEvent run on this background thread right after posting,
                    // so they may finish before the posted UI work. With no activity attached,
                    // none of the work below runs.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            clearScannedTrackingNumbers();
                            loading.hide();
                            EventBusHelper.getInstance().post(new MessageEvent("transferComplete", null));
                            ToastUI.showSuccessMsg(getString(R.string.success));
                        });
                        // goHome is only tried when the hosting activity implements
                        // IHomePageHandler, and its exceptions are logged rather than thrown.
                        if (getActivity() != null && getActivity() instanceof IHomePageHandler) {
                            try {
                                ((IHomePageHandler) getActivity()).goHome();
                            } catch (Exception e) {
                                CLog.e(TAG, "goHome error", e);
                            }
                        }

                        // 操作成功的事件
                        sendTransferSuccessEvent();
                    }
                }).start();
            }

            @Override
            public void onFail(MtopListenerOnFailResult failResult) {
                // An empty message from LdsMtopUtils is passed to the toast as it is.
                ToastUI.showErrorMsg(LdsMtopUtils.obtainBestErrorMessage(failResult));
                loading.hide();
            }
        });
    }

    /**
     * Sends a TRANSFER_COMPLETED local broadcast with data set to success. Subclasses can override
     * it, and any exception, such as LocalBroadcastManager failing on a null activity, is only
     * logged.
     */
    protected void sendTransferSuccessEvent() {
        try {
            Intent intent = new Intent("TRANSFER_COMPLETED");
            intent.putExtra("data", "success");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
            localBroadcastManager.sendBroadcast(intent);
            CLog.i(TAG, "sendPickupSuccessEvent  " + getNeedRegisterEvent());
        } catch (Exception e) {
            e.printStackTrace();
            CLog.e(TAG, "sendCheckSuccessEvent error.  errorMsg:" + e.getLocalizedMessage());
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        //默认不显示时间
        showScanTime = false;
        // 显示删除
        showListDelete = true;

        //是否显示摄像头扫描缓存list
        if (getArguments() != null) {
            // The flags above are set before super.onViewCreated so the parent reads these values.
            // The camera scan list stays hidden unless the argument is true.
            showCameraScanList = getArguments().getBoolean("SHOW_CAMERA_SCAN_LIST", false);
        }

        super.onViewCreated(view, savedInstanceState);
    }

}
