/*
 * Checks that a scanned tracking number matches one delivery task before moving on. The task comes
 * from the intent's "TASKDO" extra; without it, it is loaded on a background thread from the local
 * repository by courier id and the taskCode set in initScanParams, and the title bar is updated on
 * the UI thread afterwards. On a match the screen goes to the configured next page, or to the
 * native delivery page for the current supply chain. The TaskListSearch type skips the check and
 * returns the scanned text to its caller.
 */
package com.milavan.cs.delivery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.repository.TaskRepository;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.pickup.PickupScanFragment;
import com.milavan.cs.scan.ScanFragment;
import com.milavan.cs.scan.model.ScanExtInfo;
import com.milavan.cs.supplychain.SupplyChainService;
import com.milavan.cs.task.enums.DeliveryScanTypeEnum;
import com.milavan.cs.utils.AppUtils;
import com.milavan.cs.utils.ResourcesUtils;
import com.milavan.cs.utils.UserUtils;
import com.milavan.ap.core.widget.toast.ToastUI;

/**
 * @Description: delivery scan
 */
public class DeliveryScanCheckFragment extends PickupScanFragment {

    private static final String TAG = "DeliveryScanCheckFragment";

    private String taskCode;
    private View rootView;

    @Override
    public String getClassTag() {
        return TAG;
    }

    /**
     * volatile because the background load writes it and the UI thread and scan callbacks read it.
     */
    private volatile TaskDo task;

    @Override
    protected String getPageTitleBarTitle() {
        return getString(R.string.btn_confirm);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Turns off list deletion, scan times and the camera scan list for this single-code check.
        showListDelete = false;
        showScanTime = false;
        showCameraScanList = false;

        task = (TaskDo) getActivity().getIntent().getSerializableExtra("TASKDO");
        // Shared view update that runs directly when the task came with the intent, or is posted
        // to the UI thread after the background load. With a task it shows the tracking number and
        // a confirm title; without one it shows a scan title and disables the title bar's right
        // part.
        final Runnable runnable = () -> {

            String okButtonText = ResourcesUtils.getString(R.string.btn_confirm);
            if (task == null) {
                okButtonText = ResourcesUtils.getString(R.string.scan);
                CLog.e(TAG, "initBundleData task is null");
                pageTitleBar.disableRightPart();
            } else {
                TextView tvMailNo = rootView.findViewById(R.id.tv_mail_no);
                tvMailNo.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.imageView2).setVisibility(View.VISIBLE);
                tvMailNo.setText(task.getTrackingNumber());

                CLog.i(TAG, "TaskInfo:" + JSON.toJSONString(task));
            }
            pageTitleBar.setTitle(okButtonText);
        };

        // taskCode must already be set through initScanParams, which the hosting activity does
        // before adding the fragment.
        if (task == null) {
            CLog.i(TAG, "initBundleData task is null");
            // 任务未随 Intent 传入时，在子线程从本地库查询
            ThreadUtil.runOnNonUiThreadSimple(() -> {
                String userId = UserUtils.getCourierId();
                task = TaskRepository.getInstance().getByCourierIdAndTaskCode(userId, taskCode);
                // If the fragment has been detached by the time the load finishes, the view update
                // is skipped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(runnable);
                }
            });
        } else {
            runnable.run();
        }

    }

    @Override
    protected ScanFragment.ScanActivityConfig init() {
        ScanFragment.ScanActivityConfig activityConfig = super.init();

        activityConfig.setNoScannedDataTipsTitleResId(R.string.scan_code);
        activityConfig.setNoScannedDataTipsContentResId(R.string.check_package);

        activityScanBinding.optionButton.setVisibility(View.GONE);

        return activityConfig;
    }

    @Override
    public String getTrackerPageName() {
        return "DeliveryCheckScanPage";
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        // Kept so the view-update runnable can find the tracking number views.
        rootView = view;
        initPageTitleBar(view);
        return view;
    }

    @Override
    protected void initPageTitleBar(View rootView) {
        super.initPageTitleBar(rootView);
        View rightView = LayoutInflater.from(getContext())
                .inflate(R.layout.title_left_back_white, pageTitleBar, false);
        // The back view goes in the left part of the title bar; tapping it finishes the activity.
        pageTitleBar.setToLeft(rightView);
        if (rightView == null) {
            return;
        }
        rightView.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void initScanParams(PickupScanFragment.Param param) {
        // Only type, taskCode and next-page params are kept; the task info list in param is not
        // used here.
        this.type = param.type;
        this.taskCode = param.taskCode;
        this.nextPageParam = param.nextPageParams;
    }

    @Override
    protected void onBackConfirmDialog() {
        super.onBackConfirmDialog();
    }

    @Override
    protected boolean isInLocalDataList(String trackingNumber) {
        return false;
    }

    @Override
    protected synchronized void handleQrCodeScanSuccess(
            Bitmap bmp,
            String trackingNumber,
            @Nullable ScanExtInfo scanExtInfo) {

        // The total is counted before validation, so empty scans appear in the total and also as
        // "resultEmpty" failures.
        scanUserTraceModel.count.addTotalCount(1);

        if (TextUtils.isEmpty(trackingNumber)) {
            CLog.i(TAG, "handleQrCodeScanSuccess. 空输入结果，不做处理");
            scanUserTraceModel.count.addClientFailedCount(
                    "resultEmpty",
                    1);
            return;
        }
        // Surrounding spaces are removed before the check; for example " ABC123 " is checked as
        // "ABC123", and an input of only spaces is counted as empty.
        String current = trackingNumber.trim();
        if (TextUtils.isEmpty(current)) {
            CLog.i(TAG, "handleQrCodeScanSuccess. trim后空输入结果，不做处理");
            scanUserTraceModel.count.addClientFailedCount(
                    "resultEmpty",
                    1);
            return;
        }

        scanSuccessAlterServerCheck(current, scanExtInfo);

    }

    @Override
    protected synchronized void scanSuccessAlterServerCheck(
            String trackingNumber,
            @Nullable ScanExtInfo scanExtInfo) {
        if (TextUtils.isEmpty(trackingNumber)) {
            CLog.w(TAG, "scanSuccessAlterServerCheck. trackingNumber为空");
            return;
        }

        Activity activity = AppUtils.getValidActivity(getActivity());
        if (activity == null) {
            CLog.e(TAG, "scanSuccessAlterServerCheck. activity is null");
            return;
        }

        CLog.i(TAG, "scanSuccessAlterServerCheck. type=" + type + ",trackingNumber=" + trackingNumber);

        // In TaskListSearch mode no task is needed; the scanned text goes back to the caller under
        // the "result" extra with RESULT_OK.
        if (type == DeliveryScanTypeEnum.TaskListSearch) {
            Intent intent = new Intent();
            intent.putExtra("result", trackingNumber);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }

        // The task can still be null while the background load runs, or if no matching task was
        // found; the scan is then ignored.
        if (task == null) {
            CLog.e(TAG, "scanSuccessAlterServerCheck. task is null");
            return;
        }
        // The comparison ignores case, so "abc123" matches a task number of "ABC123"; a mismatch
        // shows a warning and records a failed scan.
        if (!trackingNumber.equalsIgnoreCase(task.getTrackingNumber())) {
            ToastUI.showWarningMsg(getString(R.string.order_number_not_matched));
            hitScanFail(scanExtInfo, "client_exception", "codeNotMatch", "Tracking number is incorrect");
            return;
        }
        hitScanSuccess(scanExtInfo);
        // Without next-page params the native delivery page opens; otherwise the next page opens
        // and this activity finishes.
        if (nextPageParam == null) {
            gotoNativePODPage(activity);
        } else {
            String taskCode = task.getTaskCode();
            String trackingNum = task.getTrackingNumber();
            CLog.i(TAG, "Next page url: " + nextPageParam.url +
                    ".      Current page taskCode: " + taskCode + ", trackingNum:" + trackingNum);
            gotoNextPage(nextPageParam);
            getActivity().finish();
        }
    }

    @Override
    protected String getDbCacheDataType() {
        return null;
    }

    private void gotoNativePODPage(Activity activity) {
        String intentFilterName = "MxDeliveryOperation";
        // The supply chain id is compared without case. "MILAVAN_US" and "MILAVAN_BR" get their
        // own actions; any other id falls back to the Mx action.
        if ("MILAVAN_US".equalsIgnoreCase(SupplyChainService.getInstance().getCurrentSupplyChainId())) {
            intentFilterName = "UsDeliveryOperation";
        }else if ("MILAVAN_BR".equalsIgnoreCase(SupplyChainService.getInstance().getCurrentSupplyChainId())) {
            intentFilterName = "BrDeliveryOperation";
        }

        // The chosen action is started with the task attached. If startActivity throws, for
        // example because no activity handles the action, the error is only printed and this
        // activity stays open, since finish comes after it.
        try {
            Intent deliveryIntent = new Intent(intentFilterName);
            deliveryIntent.putExtra("TASKDO", task);
            activity.startActivity(deliveryIntent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
