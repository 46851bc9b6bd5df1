/*
 * Adapts the library's one-key login screen with its own layout, protocol links and an agree
 * checkbox. initViews fills two protocol views: one from CnProtocolUtil's model, and one built
 * from the inherited protocol title and URL. It hides the protocol block when the configured
 * ExternalProvider says not to show it. onOneKeyLogin lets the inherited login run only when that
 * block is hidden or the box is ticked. Back always switches to the recommended login screen.
 */
package com.milavan.cnloginsdk.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.login.ui.OneKeyLoginFragment;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.ui.widget.SimpleCheckBox;
import com.milavan.cnloginsdk.utils.CnProtocolUtil;

import java.util.HashMap;

import tb.ExternalProvider;

public class CnOneKeyLoginFragment extends OneKeyLoginFragment {

    protected TextView protocolView;

    protected SimpleCheckBox agreeCheckBox;

    protected TextView onekeyProtocolView;

    protected LinearLayout protocolContainer;

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_one_key_login;
    }

    @Override
    protected ProtocolModel getProtocolModel() {
        // The base model is kept, and only its link color is replaced.
        ProtocolModel model = super.getProtocolModel();
        model.protocolItemColor = R.color.cnloginsdk_blue_color_1;
        return model;
    }

    /**
     * The map has a single entry, from the inherited protocol title to its URL. The title text is
     * that same title preceded by a fixed consent sentence and is rendered into
     * onekeyProtocolView.
     */
    private void setupProtocol() {
        ProtocolModel model = new ProtocolModel();
        HashMap<String, String> protocolMap = new HashMap<String, String>();
        protocolMap.put(this.mProtocolTitle, this.mProtocolUrl);
        model.protocolItems = protocolMap;
        model.protocolItemColor = R.color.cnloginsdk_blue_color_1;
        model.protocolTitle = "点击登录即表示您已阅读并同意" + this.mProtocolTitle;
        ProtocolHelper.generateProtocol(model, this.mAttachedActivity, this.onekeyProtocolView, this.getPageName(), false);
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        protocolView = (TextView) rootView.findViewById(R.id.cnloginsdk_login_protocol_view);
        protocolContainer = (LinearLayout) rootView.findViewById(R.id.cnloginsdk_login_protocol_container);
        agreeCheckBox = (SimpleCheckBox) rootView.findViewById(R.id.cnloginsdk_login_agree_protocol);
        ProtocolModel model = CnProtocolUtil.generateProtocolModel(this.getContext());
        ProtocolHelper.generateProtocol(model, this.mAttachedActivity, this.protocolView, "Page_Login", true);
        this.onekeyProtocolView = (TextView) rootView.findViewById(R.id.cnloginsdk_onekey_login_protocol);
        ExternalProvider provider = CNSDKConfig.getExternalProvider();
        // With no provider configured, the container stays visible. Only a provider whose
        // isShowProtocol returns false hides it.
        if (provider != null && !provider.isShowProtocol()) {
            this.protocolContainer.setVisibility(View.GONE);
        }
        setupProtocol();
        if (this.mAttachedActivity.getToolbar() != null) {
            this.mAttachedActivity.getToolbar().setNavigationIcon(null);
        }
    }


    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, so the user is switched to the recommended login
        // screen instead of leaving.
        switchToRecommendLogin();
        return true;
    }

    @Override
    protected void onOneKeyLogin() {
        ExternalProvider provider = CNSDKConfig.getExternalProvider();
        // Because && binds tighter than ||, login proceeds when a provider exists and hides the
        // protocol, or when the box is checked. With no provider and the box unchecked, only the
        // toast appears.
        if (provider != null
                && !provider.isShowProtocol()
                || agreeCheckBox.isChecked()) {
            super.onOneKeyLogin();
        } else {
            String tip = this.getString(R.string.cnloginsdk_checkout_protocol_tip);
            toast(tip, Toast.LENGTH_SHORT);
        }
    }
}
