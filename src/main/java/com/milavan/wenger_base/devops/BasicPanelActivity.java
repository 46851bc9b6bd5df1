/*
 * Shows a diagnostics screen that, on creation, writes device registration details and environment
 * information as lines into an on-screen log. Touch events and focus changes are also reported to
 * Tencent Matrix's AppMethodBeat tracer alongside the normal handling.
 */
package com.milavan.wenger_base.devops;

import android.os.Bundle;
import android.view.MotionEvent;

import com.milavan.wenger_base.R;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.activity.BaseActivity;
import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.time.TimeService;
import com.milavan.wenger_base.utils.DateUtils;
import com.milavan.wenger_base.utils.TelephonyUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Date;

public class BasicPanelActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenger_base_activity_basic_panel);
        setupHeader("运维信息", false);
        setupScreenLog();
        try {
            //物联网设备信息
            log.log("###IoT设备入网信息###");
            log.log("UniqueId: " + WBasic.getUniqueId());
            // Only whether a secret exists is shown: a non-null secret prints as six asterisks, so
            // the value itself never reaches the screen.
            log.log("UniqueSecret: " + (WBasic.getUniqueSecret() != null ? "******" : "null"));
            log.log("ProductCode: " + WBasic.getProductCode());
            log.log("激活状态：" + (WBasic.isActivated() ? "已激活" : "未激活"));
            log.log(System.getProperty("line.separator"));

            //物联网设备信息
            log.log("###IoT设备基础信息###");
            // Server-side time and the raw device clock are printed one after the other, each as
            // epoch milliseconds plus a formatted date. Comparing the two numbers shows any drift.
            log.log("服务器时间: " + TimeService.currentTimeMillis() + " " + DateUtils.getParseDateToStr(new Date(TimeService.currentTimeMillis())));
            log.log("设备时间: " + System.currentTimeMillis() + " " + DateUtils.getCurrentDateStr());
            // The version 2 and the database name are fixed text. The name matches the file that
            // PartDataService opens, and both lines must be edited by hand if the database
            // changes.
            log.log("数据库版本: " + 2);
            log.log("数据库名字: " + "wenger-data.db");
            log.log("运维版本: " + IOTAppConfig.getVersionName());
            log.log("当前环境: " + IOTAppConfig.getCurrentEnvDes());
            log.log("运营商：" + TelephonyUtils.getOperatorNameV2());
            log.log(System.getProperty("line.separator"));
        }catch (Exception e){
            // An exception skips the remaining lines but is only logged, so the screen still opens
            // with the lines written so far.
            WLog.e("BasicPanelActivity", "e: " + e.getMessage());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports the touch to the tracer first, then passes it on unchanged.
        AppMethodBeat.traceTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
