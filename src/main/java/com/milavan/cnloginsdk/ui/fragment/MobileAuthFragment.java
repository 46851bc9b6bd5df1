/*
 * Verifies a mobile number by SMS code during the account upgrade. newInstance passes the number
 * and two flags. The code input sends the SMS and keeps the returned CnSnsCode. The check button
 * submits the typed code with that result's security code through MtopCNRequest.checkSnsCode.
 * checkMobileEnabled then decides the outcome: either report MOBILE_AUTH_SUCCESS or
 * MOBILE_AUTH_FAILED, or, after a successful check, call updateMobile and report
 * UPDATE_MOBILE_SUCCESS. The number is also written to the static AccountUpgradeActivity.mobile.
 */
package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnSnsCode;
import com.milavan.cnloginsdk.ui.activity.AccountUpgradeActivity;
import com.milavan.cnloginsdk.ui.widget.CNCheckSnsCodeInput;
import com.milavan.cnloginsdk.utils.ToastUtil;

public class MobileAuthFragment extends CnBaseFragment {

    protected TextView currentMobileView;

    protected TextView changeMobileButton;

    protected Button checkButton;

    protected CNCheckSnsCodeInput snsCodeInput;

    protected CnSnsCode snsCodeResult;

    protected String mobile;

    protected boolean changeMobileEnabled;

    protected boolean checkMobileEnabled;

    /**
     * The number goes under the key "upgradeStrategy" and onCreate reads it back from that key, so
     * both must change together.
     */
    public static MobileAuthFragment newInstance(String mobile, boolean changeMobileEnabled,
                                                 boolean checkMobileEnabled) {
        MobileAuthFragment mobileAuthFragment = new MobileAuthFragment();
        Bundle bundle = new Bundle();
        bundle.putString("upgradeStrategy", mobile);
        bundle.putBoolean("isChangeMobile", changeMobileEnabled);
        bundle.putBoolean("isCheckMobile", checkMobileEnabled);
        mobileAuthFragment.setArguments(bundle);
        return mobileAuthFragment;
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_fragment_mobile_auth;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        checkButton = (Button) rootView.findViewById(R.id.cnloginsdk_mobile_check_btn);
        changeMobileButton = (TextView) rootView.findViewById(R.id.cnloginsdk_change_mobile_btn);
        currentMobileView = (TextView) rootView.findViewById(R.id.cnloginsdk_current_mobile);
        // The change-mobile button is made visible only when enabled. Otherwise it keeps its
        // layout visibility, but its click listener below is attached in every case.
        if (this.changeMobileEnabled) {
            this.changeMobileButton.setVisibility(View.VISIBLE);
        }
        this.currentMobileView.setText(mobile);
        snsCodeInput = (CNCheckSnsCodeInput) rootView.findViewById(R.id.cnloginsdk_mobile_auth_sns_code_input);
        // The listener gets the number to send to. Success keeps the CnSnsCode so its security
        // code can go with the check, and failure only shows a toast.
        snsCodeInput.setSendSnsCodeListener(mobile, new CNCheckSnsCodeInput.SendSnsCodeListener() {
            @Override
            public void onSendFail(int code, String message) {
                String fetchCodeFailed = getResources().getString(R.string.cnloginsdk_fetch_captcha_failed);
                ToastUtil.Show2UI(getActivity(), fetchCodeFailed);
            }

            @Override
            public void onSendSuccess(CnSnsCode result) {
                snsCodeResult = result;
            }
        });
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = snsCodeInput.getSnsCode();
                // An empty input stops here with a prompt, and no request is sent.
                if (TextUtils.isEmpty(code)) {
                    String tip = getResources().getString(R.string.cnloginsdk_input_captcha);
                    Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                // If no send has succeeded yet, snsCodeResult is null and the check goes out with
                // a null security code.
                String securityCode = snsCodeResult != null ? snsCodeResult.getSecurityCode() : null;
                checkSnsCode(code, securityCode);
            }
        });
        if (this.changeMobileEnabled) {
            this.changeMobileButton.setVisibility(View.VISIBLE);
        }
        this.changeMobileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onEventHandler(AccountUpgradeActivity.MOBILE_AUTH_CHANGE_MOBILE);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.mobile = this.getArguments().getString("upgradeStrategy");
            this.changeMobileEnabled = this.getArguments().getBoolean("isChangeMobile");
            this.checkMobileEnabled = this.getArguments().getBoolean("isCheckMobile");
            // Writing the static field lets AccountUpgradeActivity code read this fragment's
            // number as soon as the fragment is created.
            AccountUpgradeActivity.mobile = this.mobile;
        }
    }

    /**
     * Shows loading, then sends the typed code and security code. Every callback path dismisses
     * the loading before acting.
     */
    private void checkSnsCode(String snsCode, String securityCode) {
        this.showLoading();
        MtopCNRequest.checkSnsCode(securityCode, snsCode, new CNCommonCallBack() {
            public void onCheckSnsSuccess(String result) {
                dismissLoading();
                // When checking only, the result becomes an event. Otherwise a passing code leads
                // straight to updateMobile(false).
                if (checkMobileEnabled) {
                    if (eventListener != null) {
                        eventListener.onEventHandler(AccountUpgradeActivity.MOBILE_AUTH_SUCCESS);
                    }
                } else {
                    updateMobile(false);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                dismissLoading();
                // When not checking only, a failed check shows a toast and sends no event.
                // getActivity is tested because the reply can arrive after detach.
                if (checkMobileEnabled) {
                    if (eventListener != null) {
                        eventListener.onEventHandler(AccountUpgradeActivity.MOBILE_AUTH_FAILED);
                    }
                } else {
                    if (getActivity() != null) {
                        String error =
                                getResources().getString(R.string.cnloginsdk_validate_failed);
                        ToastUtil.Show2UI(getActivity(), error);
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                this.onCheckSnsSuccess((String) o);
            }
        });
    }

    private void updateMobile(boolean force) {
        this.showLoading();
        // The assignment inside the argument writes the static number again just before the update
        // request uses it.
        MtopCNRequest.updateMobile(AccountUpgradeActivity.mobile = this.mobile, force, new CNCommonCallBack() {
            public void onUpdateMobileSuccess(String result) {
                dismissLoading();
                if (eventListener != null) {
                    eventListener.onEventHandler(AccountUpgradeActivity.UPDATE_MOBILE_SUCCESS);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                dismissLoading();
                // Without an activity, the failure shows no toast, and no event is sent either
                // way.
                if (getActivity() != null) {
                    String text = getResources().getString(R.string.cnloginsdk_request_interface_failed);
                    ToastUtil.Show2UI(getActivity(), text);
                }
            }

            @Override
            public void onSuccess(Object o) {
                this.onUpdateMobileSuccess((String) o);
            }
        });
    }
}
