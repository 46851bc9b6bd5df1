package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnMobileOtherOwner;
import com.milavan.cnloginsdk.network.responseData.CnSnsCode;
import com.milavan.cnloginsdk.ui.activity.AccountUpgradeActivity;
import com.milavan.cnloginsdk.ui.widget.CNCheckSnsCodeInput;
import com.milavan.cnloginsdk.utils.ToastUtil;

/**
 * Binds a new mobile number during the upgrade: the number is checked with an SMS code, then
 * either set on the account (event 15) or, when another account owns it, that owner is shown
 * (event 16).
 */
public class NewMobileFragment extends CnBaseFragment {

    protected String securityMobile;
    protected EditText mobileInput;
    protected CNCheckSnsCodeInput snsCodeInput;
    protected CnSnsCode snsCodeResult;

    public static NewMobileFragment newInstance(String securityMobile) {
        NewMobileFragment fragment = new NewMobileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("securityMobile", securityMobile);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            securityMobile = getArguments().getString("securityMobile");
        }
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_fragment_new_mobile;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mobileInput = (EditText) rootView.findViewById(R.id.cnloginsdk_new_mobile_input);
        snsCodeInput = (CNCheckSnsCodeInput) rootView.findViewById(R.id.cnloginsdk_new_mobile_sns_code_input);
        if (securityMobile != null) {
            mobileInput.setText(securityMobile);
        }
        snsCodeInput.setSendSnsCodeListener(securityMobile, new CNCheckSnsCodeInput.SendSnsCodeListener() {
            @Override
            public void onSendSuccess(CnSnsCode result) {
                snsCodeResult = result;
            }

            @Override
            public void onSendFail(int errorCode, String message) {
                ToastUtil.Show2UI(getActivity(), getResources().getString(R.string.cnloginsdk_fetch_captcha_failed));
            }
        });
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                snsCodeInput.setMobile(s.toString().trim());
                snsCodeResult = null;
            }
        });
        rootView.findViewById(R.id.cnloginsdk_new_mobile_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileInput.getText().toString().trim();
                String code = snsCodeInput.getSnsCode();
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(getContext(), R.string.cnloginsdk_new_mobile_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(code) || snsCodeResult == null) {
                    Toast.makeText(getContext(), R.string.cnloginsdk_input_captcha, Toast.LENGTH_SHORT).show();
                    return;
                }
                checkSnsCode(mobile, code);
            }
        });
    }

    private void checkSnsCode(final String mobile, String code) {
        showLoading();
        String securityCode = snsCodeResult != null ? snsCodeResult.getSecurityCode() : null;
        MtopCNRequest.checkSnsCode(securityCode, code, new CNCommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                checkOtherOwner(mobile);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                dismissLoading();
                ToastUtil.Show2UI(getActivity(), getResources().getString(R.string.cnloginsdk_validate_failed));
            }
        });
    }

    private void checkOtherOwner(final String mobile) {
        AccountUpgradeActivity.mobile = mobile;
        MtopCNRequest.checkMobileOtherOwner(mobile, new CNCommonCallBack<CnMobileOtherOwner>() {
            @Override
            public void onSuccess(CnMobileOtherOwner owner) {
                if (owner != null && owner.getAccountId() != null) {
                    dismissLoading();
                    AccountUpgradeActivity.otherOwner = owner;
                    if (eventListener != null) {
                        eventListener.onEventHandler(AccountUpgradeActivity.MOBILE_ALREADLY_EXIST_ACCOUNT);
                    }
                } else {
                    updateMobile(mobile);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                dismissLoading();
                ToastUtil.Show2UI(getActivity(), errorMessage);
            }
        });
    }

    private void updateMobile(String mobile) {
        MtopCNRequest.updateMobile(mobile, false, new CNCommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                if (eventListener != null) {
                    eventListener.onEventHandler(AccountUpgradeActivity.UPDATE_MOBILE_SUCCESS);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                dismissLoading();
                ToastUtil.Show2UI(getActivity(), getResources().getString(R.string.cnloginsdk_request_interface_failed));
            }
        });
    }
}
