package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.ui.activity.AccountUpgradeActivity;

/**
 * First page of the account upgrade: upgrade now (event 1) or not now (event 0; for a forced
 * upgrade this button logs out).
 */
public class AccountUpgradeFragment extends CnBaseFragment {

    protected boolean forceUpgrade;

    public static AccountUpgradeFragment newInstance(boolean forceUpgrade) {
        AccountUpgradeFragment fragment = new AccountUpgradeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("forceUpgrade", forceUpgrade);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            forceUpgrade = getArguments().getBoolean("forceUpgrade");
        }
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_fragment_account_upgrade;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        Button upgrade = (Button) rootView.findViewById(R.id.cnloginsdk_account_upgrade_btn);
        Button later = (Button) rootView.findViewById(R.id.cnloginsdk_account_upgrade_later_btn);
        if (forceUpgrade) {
            later.setText(R.string.cnloginsdk_logout);
        }
        upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onEventHandler(AccountUpgradeActivity.ACCOUNT_UPGRADE);
                }
            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onEventHandler(AccountUpgradeActivity.NOT_ACCOUNT_UPGRADE);
                }
            }
        });
    }
}
