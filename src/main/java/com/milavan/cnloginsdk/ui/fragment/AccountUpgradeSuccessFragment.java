package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.ui.activity.AccountUpgradeActivity;

/**
 * Last page of the account upgrade: names the mobile the account now logs in with, and goes on
 * logging in (event 6).
 */
public class AccountUpgradeSuccessFragment extends CnBaseFragment {

    protected String mobile;

    public static AccountUpgradeSuccessFragment newInstance(String mobile) {
        AccountUpgradeSuccessFragment fragment = new AccountUpgradeSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mobile = getArguments().getString("mobile");
        }
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_fragment_upgrade_success;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        TextView mobileView = (TextView) rootView.findViewById(R.id.cnloginsdk_upgrade_success_mobile);
        if (mobile != null) {
            mobileView.setText(getString(R.string.cnloginsdk_upgrade_success_mobile, mobile));
        }
        rootView.findViewById(R.id.cnloginsdk_upgrade_success_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onEventHandler(AccountUpgradeActivity.CONTINUE_LOGIN);
                }
            }
        });
    }
}
