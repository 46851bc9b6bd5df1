/*
 * Reads the scan type, task id and task info JSON from the launching intent and hosts one scan
 * fragment built from them. TaskPickup gets an EsPickupScanFragment, TaskGroup a
 * TaskGroupScanFragment, and every other type a DeliveryScanCheckFragment. The parameters go to
 * the fragment before it is added, so it has them before its views are created.
 */
package com.milavan.cs.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.pickup.EsPickupScanFragment;
import com.milavan.cs.pickup.PickupScanFragment;
import com.milavan.cs.scan.BaseScanActivity;
import com.milavan.cs.scan.TaskGroupScanFragment;
import com.milavan.cs.task.enums.DeliveryScanTypeEnum;
import com.milavan.ap.core.widget.toast.ToastUI;

import java.util.List;

public class DeliveryScanCheckActivity extends BaseScanActivity {

    private static final String TAG = "DeliveryScanCheckActivity";
    private static final String MODULE = "DeliveryScanCheckActivity";
    private DeliveryScanTypeEnum type;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        PickupScanFragment fragment;
        Intent intent = getIntent();
        String taskId = "";
        List<PickupScanFragment.TaskInfo> taskInfoList = null;
        // With no intent, type stays null and the else branch below picks
        // DeliveryScanCheckFragment.
        if (intent != null) {
            String strType = intent.getStringExtra("DeliveryScanCheckType");
            type = DeliveryScanTypeEnum.safeValueOf(strType);
            CLog.i(MODULE, TAG, "onCreate. type=" + type + ", taskCode=");
            // An unknown type string stops here with an error toast, before setContentView, so the
            // screen shows no layout and no fragment.
            if (type == null) {
                CLog.e("Delivery", MODULE, "onCreate. 无效Type strType=" + strType);
                ToastUI.showErrorMsg(R.string.error_occurred_please_contact_tech);
                return;
            }

            taskId = intent.getStringExtra("TASK_ID");
            taskInfoList = getTaskInfoList(intent);
        }

        PickupScanFragment.Param param = new PickupScanFragment.Param();
        param.type = type;
        param.taskCode = taskId;
        param.taskInfoList = taskInfoList;
        // nextPageParams comes from BaseScanActivity, not from this method.
        param.nextPageParams = nextPageParams;

        if (DeliveryScanTypeEnum.TaskPickup == type) {
            fragment = new EsPickupScanFragment();
            // Each fragment receives its parameters here, before the transaction commits.
            fragment.initScanParams(param);
        } else if (DeliveryScanTypeEnum.TaskGroup == type) {
            fragment = new TaskGroupScanFragment();
            fragment.initScanParams(param);
        } else {
            fragment = new DeliveryScanCheckFragment();
            fragment.initScanParams(param);
        }
        setContentView(R.layout.activity_scan_before_delivery2);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }

    /**
     * Returns null, not an empty list, when the extra is missing or empty or the JSON fails to
     * parse; a parse failure is logged.
     */
    protected List<PickupScanFragment.TaskInfo> getTaskInfoList(Intent intent) {
        List<PickupScanFragment.TaskInfo> taskInfoList = null;
        try {
            String json = intent.getStringExtra("TASK_INFO_LIST");
            if (TextUtils.isEmpty(json)) {
                return taskInfoList;
            }
            taskInfoList = JSON.parseArray(json, PickupScanFragment.TaskInfo.class);
        } catch (Exception e) {
            CLog.e(MODULE, "getTaskInfoList", e);
        }
        return taskInfoList;
    }


}
