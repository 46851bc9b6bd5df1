/*
 * Shows an existing account's name, identity id and Alipay account, taken from a
 * CnAccountUpgradeStrategyDTO passed in through newInstance. onCreate restores the DTO from the
 * arguments before initViews fills the three text views. Each of the two buttons sends a different
 * event to the listener: ACCOUNT_INFO_ERROR or ACCOUNT_INFO_RIGHT. The fragment makes no request
 * of its own; the host activity acts on the event.
 */
package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.responseData.CnAccountUpgradeStrategyDTO;
import com.milavan.cnloginsdk.ui.activity.AccountUpgradeActivity;

public class ExistAccountFragment extends CnBaseFragment {

    protected CnAccountUpgradeStrategyDTO upgradeStrategy;
    protected TextView nameView;
    protected TextView idView;
    protected TextView alipayView;
    protected Button updateButton;
    protected Button checkButton;

    /**
     * putSerializable stores the DTO under "upgradeStrategy", the same key that onCreate reads.
     */
    public static ExistAccountFragment newInstance(CnAccountUpgradeStrategyDTO upgradeStrategy) {
        ExistAccountFragment existAccountFragment = new ExistAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("upgradeStrategy", upgradeStrategy);
        existAccountFragment.setArguments(bundle);
        return existAccountFragment;
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_fragment_exist_account;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        nameView = (TextView) rootView.findViewById(R.id.cnloginsdk_exist_account_name);
        idView = (TextView) rootView.findViewById(R.id.cnloginsdk_exist_account_id);
        alipayView = (TextView) rootView.findViewById(R.id.cnloginsdk_exist_account_alipay);
        // Each field is written only when non-null, so a missing value keeps the layout's text. A
        // null strategy leaves all three fields untouched.
        if (this.upgradeStrategy != null) {
            if (this.upgradeStrategy.getName() != null) {
                this.nameView.setText(this.upgradeStrategy.getName());
            }
            if (this.upgradeStrategy.getIndentityId() != null) {
                this.idView.setText(this.upgradeStrategy.getIndentityId());
            }
            if (this.upgradeStrategy.getAlipayAccount() != null) {
                this.alipayView.setText(this.upgradeStrategy.getAlipayAccount());
            }
        }
        updateButton = (Button) rootView.findViewById(R.id.cnloginsdk_update_btn);
        checkButton = (Button) rootView.findViewById(R.id.cnloginsdk_check_btn);
        // The update button sends ACCOUNT_INFO_ERROR and the check button sends
        // ACCOUNT_INFO_RIGHT. Both do nothing if the listener has been cleared.
        updateButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (eventListener != null) {
                                                    eventListener.onEventHandler(AccountUpgradeActivity.ACCOUNT_INFO_ERROR);
                                                }
                                            }
                                        }
        );
        checkButton.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               if (eventListener != null) {
                                                   eventListener.onEventHandler(AccountUpgradeActivity.ACCOUNT_INFO_RIGHT);
                                               }
                                           }
                                       }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the key is absent, getSerializable yields null and initViews skips filling the
        // fields.
        if (getArguments() != null) {
            this.upgradeStrategy = (CnAccountUpgradeStrategyDTO) getArguments().getSerializable("upgradeStrategy");
        }
    }
}
