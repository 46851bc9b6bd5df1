package com.milavan.cnloginsdk.ui.fragment;

import android.view.View;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.ui.activity.AccountUpgradeActivity;

/**
 * Asks the user to authorize Alipay for the upgrade (event 5), or to go on logging in without it
 * (event 6).
 */
public class BindAlipayFragment extends CnBaseFragment {

    public static BindAlipayFragment newInstance() {
        return new BindAlipayFragment();
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_fragment_bind_alipay;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        rootView.findViewById(R.id.cnloginsdk_bind_alipay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onEventHandler(AccountUpgradeActivity.CHECK_ALIPAY);
                }
            }
        });
        rootView.findViewById(R.id.cnloginsdk_bind_alipay_later_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onEventHandler(AccountUpgradeActivity.CONTINUE_LOGIN);
                }
            }
        });
    }
}
