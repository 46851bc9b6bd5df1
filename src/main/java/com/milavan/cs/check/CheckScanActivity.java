/*
 * Hosts a check-scan screen. It reads the scan type from the "CheckScanType" intent extra, then
 * puts a CheckScanFragment into the fragment container, configured with that type and with
 * nextPageParams. The type stays null when there is no intent or the extra is empty, and the
 * fragment still gets created.
 */
package com.milavan.cs.check;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.pickup.PickupScanFragment;
import com.milavan.cs.scan.BaseScanActivity;
import com.milavan.cs.task.enums.DeliveryScanTypeEnum;

public class CheckScanActivity extends BaseScanActivity {
    private static final String MODULE = "CheckScanActivity";
    private static final String TAG = "CheckScanActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain fragment_container, because the transaction below replaces that
        // view's content.
        setContentView(com.milavan.cs.biz.core.R.layout.activity_scan_before_delivery2);

        // 1.解析参数
        Intent intent = getIntent();
        DeliveryScanTypeEnum type = null;
        if (intent != null) {
            String str = intent.getStringExtra("CheckScanType");
            if (!TextUtils.isEmpty(str)) {
                // The conversion goes through DeliveryScanTypeEnum.safeValueOf rather than
                // valueOf.
                type = DeliveryScanTypeEnum.safeValueOf(str);
            }
            CLog.i(TAG, MODULE, "onCreate. type=" + type);
        }

        // 2.初始化一个fragment并连线
        PickupScanFragment.Param param = new PickupScanFragment.Param();
        param.type = type;
        // nextPageParams is inherited from BaseScanActivity, not set in this class, so it carries
        // whatever the base class prepared before this point.
        param.nextPageParams = nextPageParams;
        PickupScanFragment fragment = new CheckScanFragment();
        // Parameters are handed over before the transaction is committed, so they are in place
        // before the fragment is attached.
        fragment.initScanParams(param);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(com.milavan.cs.biz.core.R.id.fragment_container, fragment);
        // commit() only schedules the replacement, which runs later on the main thread, so the
        // fragment is not yet attached when onCreate returns.
        fragmentTransaction.commit();
    }
}
