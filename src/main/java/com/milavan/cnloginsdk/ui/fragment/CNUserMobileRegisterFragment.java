/*
 * Runs the SMS registration page on top of the base register fragment, with the SDK's own layout,
 * protocol model and toolbar title. Both the send-code button and the register action require the
 * agreement checkbox, unless an external provider hides the protocol.
 */
package com.milavan.cnloginsdk.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.register.ui.AliUserMobileRegisterFragment;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.ui.widget.SimpleCheckBox;
import com.milavan.cnloginsdk.utils.CnProtocolUtil;

import tb.ExternalProvider;

public class CNUserMobileRegisterFragment extends AliUserMobileRegisterFragment {

    /**
     * Bound in initViews; read by both gates, so it must exist in the layout before either button
     * can be tapped.
     */
    protected SimpleCheckBox agreeProtocolCheckBox;

    /**
     * Send sms verification code to the phone number from the input box.
     * The agreement checkbox must be checked first, unless the protocol is not shown.
     */
    private void onSendSmsClick() {
        ExternalProvider provider = CNSDKConfig.getExternalProvider();
        if ((provider != null && !provider.isShowProtocol()) || agreeProtocolCheckBox.isChecked()) {
            sendRegisterSmsCode();
        } else {
            showProtocolTip();
        }
    }

    private void showProtocolTip() {
        toast(getString(R.string.cnloginsdk_checkout_protocol_tip), Toast.LENGTH_SHORT);
    }

    /**
     * Send the sms verification code to the mobile number.
     */
    private void sendRegisterSmsCode() {
        // Queues the send through the base class's checked action path instead of sending
        // directly.
        addCheckAction(LoginClickAction.ACTION_REG_SEND_SMS);
    }

    @Override
    protected int getLayoutContent() {//设置布局
        return R.layout.cnloginsdk_fragment_mobile_register;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Sets the title only when a base activity and its toolbar exist.
        if (getBaseActivity() != null && mAttachedActivity.getToolbar() != null) {
            String titleTxt = getResources().getString(R.string.cnloginsdk_register);
            mAttachedActivity.getToolbar().setTitle(titleTxt);
        }

        agreeProtocolCheckBox = (SimpleCheckBox)view.findViewById(R.id.cnloginsdk_agree_protocol);
        // Replaces the base send-code listener so the agreement check runs first.
        mSendSMSCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendSmsClick();
            }
        });
    }

    @Override
    protected ProtocolModel getProtocolModel() {
        // Uses the same protocol model as the login page's protocol text.
        return CnProtocolUtil.generateProtocolModel(getContext());
    }

    @Override
    protected void registerAction() {
        //点击注册按钮时，如果未选择协议需提示
        ExternalProvider provider = CNSDKConfig.getExternalProvider();
        // The tip is shown only when the protocol is visible, or there is no provider, and the box
        // is unchecked; every other case registers.
        if (!(provider != null && !provider.isShowProtocol()) && !agreeProtocolCheckBox.isChecked()) {
            showProtocolTip();
        } else {
            super.registerAction();
        }
    }
}
