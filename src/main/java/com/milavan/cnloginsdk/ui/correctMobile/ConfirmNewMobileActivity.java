package com.milavan.cnloginsdk.ui.correctMobile;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnSnsCode;
import com.milavan.cnloginsdk.ui.activity.BaseActivity;
import com.milavan.cnloginsdk.ui.widget.CNCheckSnsCodeInput;
import com.milavan.cnloginsdk.ui.widget.CNTitleBar;
import com.milavan.cnloginsdk.utils.ToastUtil;

/**
 * Opened after the face check of the H5 "change mobile" flow: the user enters the new number,
 * proves it with an SMS code, and the account's mobile is corrected to it.
 */
public class ConfirmNewMobileActivity extends BaseActivity {

    protected EditText mobileInput;
    protected CNCheckSnsCodeInput snsCodeInput;
    protected CnSnsCode snsCodeResult;

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_activity_confirm_new_mobile;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((CNTitleBar) findViewById(R.id.cnloginsdk_confirm_mobile_titlebar)).setOnBackLisstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mobileInput = (EditText) findViewById(R.id.cnloginsdk_confirm_mobile_input);
        snsCodeInput = (CNCheckSnsCodeInput) findViewById(R.id.cnloginsdk_confirm_mobile_sns_code_input);
        snsCodeInput.setSendSnsCodeListener(null, new CNCheckSnsCodeInput.SendSnsCodeListener() {
            @Override
            public void onSendSuccess(CnSnsCode result) {
                snsCodeResult = result;
            }

            @Override
            public void onSendFail(int errorCode, String message) {
                ToastUtil.Show2UI(ConfirmNewMobileActivity.this, getString(R.string.cnloginsdk_fetch_captcha_failed));
            }
        });
        mobileInput.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                snsCodeInput.setMobile(s.toString().trim());
                snsCodeResult = null;
            }
        });
        findViewById(R.id.cnloginsdk_confirm_mobile_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    protected void confirm() {
        final String mobile = mobileInput.getText().toString().trim();
        String code = snsCodeInput.getSnsCode();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, R.string.cnloginsdk_new_mobile_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code) || snsCodeResult == null) {
            Toast.makeText(this, R.string.cnloginsdk_input_captcha, Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress("");
        String securityCode = snsCodeResult != null ? snsCodeResult.getSecurityCode() : null;
        MtopCNCorrectDataRequest.checkSnsCode(securityCode, code, new CNCommonCallBack() {
            @Override
            public void onSuccess(Object result) {
                correctMobile(mobile);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                dismissProgressDialog();
                ToastUtil.Show2UI(ConfirmNewMobileActivity.this, getString(R.string.cnloginsdk_validate_failed));
            }
        });
    }

    private void correctMobile(String mobile) {
        CNSDKConfig.correctMobile(this, mobile, new CNCommonCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgressDialog();
                ToastUtil.Show2UI(ConfirmNewMobileActivity.this, getString(R.string.cnloginsdk_mobile_update_success));
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                dismissProgressDialog();
                ToastUtil.Show2UI(ConfirmNewMobileActivity.this, errorMessage);
            }
        });
    }
}
