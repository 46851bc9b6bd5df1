/*
 * A debug screen that shows the app's upload and sync state and lets a tester change runtime
 * switches held in AppSwitch and AppUpgradeService. onCreate binds the views and their listeners
 * in initView, fills the status lines once through setAppInfo, then registers on the event bus so
 * that status-change events redraw single lines on the main thread. The status lines read from
 * AliyunDataStatusService and the task repositories. Most buttons write straight into shared
 * static or singleton state, so a change takes effect app-wide at once, not just on this screen.
 * onDestroy unregisters from the bus and clears RuntimeGlobals.preActivity.
 */
package com.milavan.cs.mock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.service.base.BasePresenter;
import com.milavan.cnuni.common_business.utils.DateUtils;
import com.milavan.cnuni.common_business.utils.navigation.RuntimeGlobals;
import com.milavan.cnuni.service.base.BaseRoboActivity;
import com.milavan.cnuni.ui.toolkit.image.DefaultGlideCacheKey;
import com.milavan.cs.aliyun.AliyunDataStatusService;
import com.milavan.cs.aliyun.GlobalAliyunService;
import com.milavan.cs.aliyun.model.AliyunAkStatusData;
import com.milavan.cs.auth.database.repository.TaskRecordRepository;
import com.milavan.cs.auth.database.repository.TaskRepository;
import com.milavan.cs.base.AppSwitch;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.event.model.AliyunDataStatusChangeEvent;
import com.milavan.cs.event.model.OssStatusChangeEvent;
import com.milavan.cs.event.model.SlsStatusChangeEvent;
import com.milavan.cs.event.model.SyncDataStatusChangeEvent;
import com.milavan.cs.oss.model.OssStatusData;
import com.milavan.cs.service.sls.model.SlsStatusData;
import com.milavan.cs.sp.PrivacyAgreementSharedPreferencesClient;
import com.milavan.cs.syncdata.SyncDataScheduler;
import com.milavan.cs.upgrade.AppUpgradeService;
import com.milavan.cs.utils.AppUtils;
import com.milavan.cs.utils.UserUtils;
import com.milavan.ap.core.widget.toast.ToastUI;
import com.ut.device.UTDevice;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tb.EventBusHelper;

public class LdsMockEnterActivity extends BaseRoboActivity {
    private static final String TAG = "LdsMockEnterActivity";
    /**
     * The view fields are null until initView assigns them, so every setter below depends on
     * onCreate having run first.
     */
    private TextView txtUtdid;
    private TextView txtOssStatus;
    private TextView txtSlsStatus;
    private TextView txtAliyunAkSkStatus;
    private TextView txtSyncData;
    private ImageButton appInfoRefreshButton;
    private Switch swAutoCollectionParcels;
    private EditText etTimeRefreshAccessCredential;
    private EditText etSlsUploadTimeInterval;
    private EditText etGlideImagePath;
    private boolean startScan = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration comes after initView so that a bus event delivered straight away finds the
        // status TextViews already bound.
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.lds_mock_enter_layout);
        isEnableBackPressLimited = false;

        initView();

        //注册EventBus
        EventBusHelper.getDefault().register(this);
    }

    private void initView() {

        // The task button and the two interval buttons below act on process-wide singletons or
        // statics, not on this activity.
        findViewById(R.id.btn_task_executeNow)
                .setOnClickListener(v -> {
                    // 执行任务刷新强制阿里云的数据刷新
                    GlobalAliyunService.getInstance().resetRequestTime();
                    SyncDataScheduler.getInstance().executeNow();
                    CLog.i(TAG, "executeNow");
                });

        etTimeRefreshAccessCredential = findViewById(R.id.et_time_refresh_access_credential);
        findViewById(R.id.btn_time_refresh_access_credential)
                .setOnClickListener(v -> {
                    Editable text = etTimeRefreshAccessCredential.getText();
                    String textStr = text == null ? null : text.toString();
                    // An empty field stores null in the switch, and any other text is parsed as a
                    // long, so "30" becomes 30L. Non-numeric text makes Long.parseLong throw
                    // NumberFormatException, which this listener does not catch.
                    if (TextUtils.isEmpty(textStr)) {
                        AppSwitch.TIME_REFRESH_ACCESS_CREDENTIAL = null;
                    } else {
                        AppSwitch.TIME_REFRESH_ACCESS_CREDENTIAL = Long.parseLong(textStr);
                    }

                    Toast.makeText(LdsMockEnterActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                });

        etSlsUploadTimeInterval = findViewById(R.id.et_sls_upload_time_interval);
        findViewById(R.id.btn_sls_upload_time_interval)
                .setOnClickListener(v -> {
                    Editable text = etSlsUploadTimeInterval.getText();
                    String textStr = text == null ? null : text.toString();
                    // This follows the same rule as the credential field: empty input clears
                    // SLS_UPLOAD_TIME_INTERVAL to null, and digits are parsed into a long.
                    if (TextUtils.isEmpty(textStr)) {
                        AppSwitch.SLS_UPLOAD_TIME_INTERVAL = null;
                    } else {
                        AppSwitch.SLS_UPLOAD_TIME_INTERVAL = Long.parseLong(textStr);
                    }

                    Toast.makeText(LdsMockEnterActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                });

        etGlideImagePath = findViewById(R.id.et_glide_image_path);
        findViewById(R.id.btn_glide_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = etGlideImagePath.getText();
                String textStr = text == null ? null : text.toString();
                // The entered path is boxed in a one-element array, and the lambda below reads it
                // back from index 0.
                final String[] imagesUrl = new String[]{textStr};
                // submit().get() blocks until Glide finishes the load, and Glide refuses that
                // synchronous call on the main thread, so the request is built and waited on in a
                // background task.
                ThreadUtil.runOnNonUiThreadSimple(() -> {
                    RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(LdsMockEnterActivity.this)
                            .asBitmap()
                            .load(imagesUrl[0]);
                    // The constant file name is wrapped as a DefaultGlideCacheKey signature, so
                    // the loaded bitmap is cached under that key instead of under the URL alone.
                    if (!TextUtils.isEmpty("Screenshot_20240313_111753.jpg")) {
                        bitmapRequestBuilder = bitmapRequestBuilder
                                .signature(new DefaultGlideCacheKey("Screenshot_20240313_111753.jpg"));
                    }

                    try {
                        // A failed or missing image comes out as an exception from get(), and it
                        // is logged, not rethrown. A successful load logs the bitmap.
                        Bitmap resource = bitmapRequestBuilder.submit().get();
                        CLog.i(TAG, "Glide-是否有数据：" + resource);
                    } catch (Exception e) {
                        CLog.e(TAG, "Glide-测试发生异常:" + e.getMessage(), e);
                    }
                });
            }
        });

        txtUtdid = findViewById(R.id.txt_utdid);
        txtOssStatus = findViewById(R.id.txt_oss_status);
        txtSlsStatus = findViewById(R.id.txt_sls_status);
        txtAliyunAkSkStatus = findViewById(R.id.txt_aliyun_ak_sk_status);
        txtSyncData = findViewById(R.id.txt_sync_data);
        appInfoRefreshButton = findViewById(R.id.imageButton_app_info_refresh);
        swAutoCollectionParcels = findViewById(R.id.sw_auto_collection_parcels);

        appInfoRefreshButton.setOnClickListener(new View.OnClickListener() {
            // The rotation animation is loaded once, when the listener is created, and reused on
            // every click. Each click spins the button and re-reads all status lines.
            final Animation rotateAnimation = AnimationUtils.loadAnimation(LdsMockEnterActivity.this, R.anim.refresh_rotate);

            @Override
            public void onClick(View v) {
                v.startAnimation(rotateAnimation);
                setAppInfo();
            }
        });

        txtUtdid.setOnClickListener(v -> {
            AppUtils.copiedToClipboard(txtUtdid.getText(), false);
            ToastUI.showSuccessMsg("拷贝UTDID成功");
        });


        // This first fill runs after all the status views above are bound. Moving it earlier would
        // hit null TextViews.
        setAppInfo();

        final SwitchCompat switchCompat = this.findViewById(R.id.sw_wait_for_task_upload_to_server);
        // The initial state is set before the listener is attached, so opening the screen does not
        // fire the listener or release the sync thread.
        switchCompat.setChecked(AppSwitch.waitForUploadTaskToServer);
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppSwitch.waitForUploadTaskToServer = isChecked;
            if (isChecked) {
                ToastUI.showWarningMsg("后台任务状态同步线程将阻塞", Toast.LENGTH_LONG);
            } else {
                ToastUI.showSuccessMsg("后台任务状态同步线程将不再阻塞");
                // Switching off also calls releaseForUploadTaskToServer, so a sync thread already
                // waiting on this flag is let go.
                SyncDataScheduler.getInstance().releaseForUploadTaskToServer();
            }
        });

        // As with the switch above, the state is restored before the listener is attached, so the
        // first setChecked does not write back to AppSwitch.
        swAutoCollectionParcels.setChecked(AppSwitch.autoCollectionParcels);
        swAutoCollectionParcels.setOnCheckedChangeListener((buttonView, isChecked) -> AppSwitch.autoCollectionParcels = isChecked);

        // 清除用户已同意的隐私协议
        findViewById(R.id.btn_clear_privacy_agreement)
                .setOnClickListener(v -> PrivacyAgreementSharedPreferencesClient.getInstance().remove("ALL"));

        EditText etAppUpgradeCheckIntervalTime = findViewById(R.id.et_app_upgrade_check_interval_time);
        // The service reports -1 for the check interval, and the field then shows empty text.
        long checkIntervalTime = AppUpgradeService.getInstance().getCheckIntervalTime();
        etAppUpgradeCheckIntervalTime.setText(checkIntervalTime == -1 ? "" : String.valueOf(checkIntervalTime));
        findViewById(R.id.btn_app_upgrade_check_interval_time)
                .setOnClickListener(v -> {
                    // Unlike the two interval fields above, empty input leaves the stored interval
                    // unchanged instead of clearing it. Non-numeric text still makes parseLong
                    // throw.
                    if (!TextUtils.isEmpty(etAppUpgradeCheckIntervalTime.getText().toString())) {
                        AppUpgradeService.getInstance().setCheckIntervalTime(Long.parseLong(etAppUpgradeCheckIntervalTime.getText().toString()));
                    }
                });

        EditText etAppUpgradeApkDeleteIntervalTime = findViewById(R.id.et_app_upgrade_apk_delete_interval_time);
        long apkDeleteInterval = AppUpgradeService.getInstance().getApkDeleteInterval();
        // This field uses the same rule as the check interval: -1 shows as empty, and an empty
        // entry on save keeps the current value.
        etAppUpgradeApkDeleteIntervalTime.setText(apkDeleteInterval == -1 ? "" : String.valueOf(apkDeleteInterval));
        findViewById(R.id.btn_app_upgrade_apk_delete_interval_time)
                .setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(etAppUpgradeApkDeleteIntervalTime.getText().toString())) {
                        AppUpgradeService.getInstance().setApkDeleteInterval(Long.parseLong(etAppUpgradeApkDeleteIntervalTime.getText().toString()));
                    }
                });
    }

    @Override
    public void onDestroy() {
        //解注册EventBus
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }

        super.onDestroy();
        // The shared preActivity reference is cleared after the base teardown.
        RuntimeGlobals.preActivity = null;
    }

    /**
     * With MAIN thread mode, each handler runs on the UI thread and may touch the TextViews
     * directly. Each one redraws only the line its event concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final OssStatusChangeEvent event) {
        CLog.i(TAG, "OSS状态变更");
        setOssStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SlsStatusChangeEvent event) {
        CLog.i(TAG, "SLS状态变更");
        setSlsStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final AliyunDataStatusChangeEvent event) {
        CLog.i(TAG, "阿里云数据状态变更");
        setAliyunAkSkStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SyncDataStatusChangeEvent event) {
        CLog.i(TAG, "同步数据状态变更");
        setSyncData();
    }

    public void setOssStatus() {
        OssStatusData ossStatusData = AliyunDataStatusService.getInstance().getOssStatusData();
        // A null status object means nothing has been uploaded yet, and a placeholder is shown;
        // otherwise the success flag is mapped through getDataStatus.
        String ossStatus = ossStatusData == null ? "<未发起上传>" : getDataStatus(ossStatusData.success);
        this.setOssStatus(ossStatus);
    }

    public void setSlsStatus() {
        SlsStatusData slsStatusData = AliyunDataStatusService.getInstance().getSlsStatusData();
        String slsStatus = slsStatusData == null ? "<未发起上传>" : getDataStatus(slsStatusData.success);
        this.setSlsStatus(slsStatus);
    }

    public void setAliyunAkSkStatus() {
        AliyunAkStatusData aliyunAkStatusData = AliyunDataStatusService.getInstance().getAliyunAkStatusData();
        // The text is a success or failure label plus the formatted latest request time. If that
        // time is null, string concatenation prints the literal "null" after the label.
        String status = aliyunAkStatusData == null ? "<未监测到请求>"
                : (aliyunAkStatusData.success ? "获取成功" : "获取失败") + " "
                + getStringLatestRequestTime(aliyunAkStatusData.latestRequestTime);
        txtAliyunAkSkStatus.setText("AK SK获取状态: " + status);
    }

    protected void setAppInfo() {
        // The UTDID is read again on every refresh. The other lines are then filled by the
        // per-status setters, and the sync counts load asynchronously.
        String utdid = UTDevice.getUtdid(this);
        txtUtdid.setText(utdid);
        setOssStatus();
        setSlsStatus();
        setAliyunAkSkStatus();
        setSyncData();
    }

    protected void setOssStatus(String status) {
        txtOssStatus.setText("OSS状态: " + status);
    }

    protected void setSlsStatus(String status) {
        txtSlsStatus.setText("SLS状态: " + status);
    }

    protected String getStringLatestRequestTime(Long latestRequestTime) {
        // A null timestamp returns null instead of a formatted date. Otherwise the epoch
        // milliseconds are wrapped in a Date and passed to DateUtils.
        return latestRequestTime == null ? null : DateUtils.getDate2SStrPlus(new Date(latestRequestTime));
    }

    protected void setSyncData() {
        // The repository queries run off the UI thread, and only the text update is posted back to
        // the UI thread.
        ThreadUtil.runOnNonUiThreadSimple(() -> {
            List taskList;
            List taskRecordList;

            // The lock is on the class, not the instance, so refreshes from several instances of
            // this screen never run the two repository reads at the same time.
            synchronized (LdsMockEnterActivity.class) {
                String courierId = UserUtils.getCourierId();
                taskList = TaskRepository.getInstance().getNoSyncTaskList(courierId);
                taskRecordList = TaskRecordRepository.getInstance().getNoSyncList(courierId, null);
            }


            // CollectionUtils.size counts a null list as 0, so with 3 unsynced tasks and a null
            // record list the line reads 待同步任务数：3，待同步任务记录数：0.
            ThreadUtil.runOnUiThread(() -> txtSyncData.setText("待同步任务数：" + CollectionUtils.size(taskList) + "，待同步任务记录数：" + CollectionUtils.size(taskRecordList)));
        });
    }

    public String getDataStatus(boolean isSyncSuccessful) {
        // The OSS and SLS lines share this mapping from the success flag to a label.
        return isSyncSuccessful ? "可以上传" : "无法上传，可能AK SK失效";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // This override only delegates to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This screen supplies no presenter and returns null for both the single presenter and the
     * presenter list.
     */
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public List<BasePresenter> getPresenters() {
        return null;
    }
}
