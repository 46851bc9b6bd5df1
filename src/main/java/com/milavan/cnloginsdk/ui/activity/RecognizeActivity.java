/*
 * Starts identity recognition as soon as the screen is created, showing a progress dialog while it
 * runs. An audit result of any value dismisses the dialog and closes the screen. A failure only
 * dismisses the dialog and toasts the message with its code, leaving the screen open.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.os.Bundle;

import com.alibaba.security.rp.RPSDK;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.utils.ToastUtil;

import tb.RecognizeCallback;
import tb.RecognizeHelper;

public class RecognizeActivity extends BaseActivity {


    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_activity_recognize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Recognition starts from here, so it begins inside the base onCreate.
        initDatas();
    }

    @Override
    protected void initDatas(){
        showProgress("");
        RecognizeHelper.startRecognize(this, new RecognizeCallback() {
            @Override
            public void onAuditResult(RPSDK.AUDIT result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(String code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
                // Toast text is the message followed by the code in parentheses. It is posted
                // outside the Runnable through ToastUtil.Show2UI.
                ToastUtil.Show2UI(RecognizeActivity.this,msg + "(" + code + ")");
            }

        });
    }
}
