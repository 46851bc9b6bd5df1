/*
 * Shows a single failure message for the account-upgrade flow, chosen by an integer code, plus one
 * button that reports CONTINUE_LOGIN to the listener. A caller builds it through newInstance with
 * a code and a force-upgrade flag. onCreate copies both from the arguments before
 * CnBaseFragment.onCreateView calls initViews. initViews then picks the tip string for the code
 * and, when the upgrade is forced, relabels the button with the logout string.
 */
package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.ui.activity.AccountUpgradeActivity;

public class CheckFailedFragment extends CnBaseFragment {

    /**
     * These codes are the values accepted by newInstance. initViews maps 1 through 10 each to its
     * own string resource. Code 11, or any other value, leaves the tip text as the layout inflated
     * it.
     */
    public static final int CHECK_IDCARD_FAILED_CODE = 1;

    public static final int CHANG_BIND_ALIPAY_FAILED_IDCARD_CODE = 2;

    public static final int UNBIND_MOBILE_CODE = 3;

    public static final int MOBILE_CHECK_FAILED_CODE = 4;

    public static final int CHANG_BIND_ALIPAY_FAILED_CODE = 5;

    public static final int ALIPAY_IDCARD_NOT_SAME_CODE = 6;

    public static final int BUC_ACCOUN_CODE = 7;

    public static final int UNSELECT_ACCOUNT_CODE = 8;

    public static final int MULTI_ACCOUNT_CODE = 9;

    public static final int ACCOUNT_UNBIND_MOBILD_CODE = 10;

    public static final int CHANG_BIND_ALIPAY_EXIST_ACCOUNT_CODE = 11;

    protected int tipType;

    protected TextView tipView;

    protected Button continueButton;

    protected boolean forceUpgrade;

    /**
     * The keys "tipType" and "isForceUpgrade" are read back by onCreate, so the two methods must
     * use the same strings.
     */
    public static CheckFailedFragment newInstance(int tipType, boolean forceUpgrade) {
        CheckFailedFragment checkFailedFragment = new CheckFailedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tipType", tipType);
        bundle.putBoolean("isForceUpgrade", forceUpgrade);
        checkFailedFragment.setArguments(bundle);
        return checkFailedFragment;
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_fragment_check_failed;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        tipView = (TextView) rootView.findViewById(R.id.cnloginsdk_check_failed_tip);
        // tipType is already set here because onCreate runs before onCreateView. For example,
        // newInstance(6, false) loads cnloginsdk_login_alipay_inconsistent, and the button keeps
        // its layout text.
        if (tipType == CHECK_IDCARD_FAILED_CODE) {
            String tip = getResources().getString(R.string.cnloginsdk_identify_failed);
            tipView.setText(tip);
        } else if (tipType == CHANG_BIND_ALIPAY_FAILED_IDCARD_CODE) {
            String tip = getResources().getString(R.string.cnloginsdk_alipay_change_bind_failed);
            tipView.setText(tip);
        } else if (tipType == UNBIND_MOBILE_CODE) {
            String tip = getResources().getString(R.string.cnloginsdk_unbind_mobile);
            tipView.setText(tip);
        } else if (tipType == MOBILE_CHECK_FAILED_CODE) {
            String tip = getResources().getString(R.string.cnloginsdk_mobile_validate_failed);
            tipView.setText(tip);
        } else if (tipType == CHANG_BIND_ALIPAY_FAILED_CODE) {
            String tip = getResources().getString(R.string.cnloginsdk_alipay_change_bind_retry);
            tipView.setText(tip);
        } else if (tipType == ALIPAY_IDCARD_NOT_SAME_CODE) {
            String tip = getResources().getString(R.string.cnloginsdk_login_alipay_inconsistent);
            tipView.setText(tip);
        } else if (tipType == BUC_ACCOUN_CODE) {
            String tip = getResources().getString(R.string.cnloginsdk_inner_employee_tip);
            tipView.setText(tip);
        } else if (tipType == UNSELECT_ACCOUNT_CODE) {
            String tip = getResources().getString(R.string.cnloginsdk_no_choose_account);
            tipView.setText(tip);
        } else if (tipType == MULTI_ACCOUNT_CODE) {
            String tip = getResources().getString(R.string.cnloginsdk_mutil_employee_upgrade_failed);
            tipView.setText(tip);
        } else if (tipType == ACCOUNT_UNBIND_MOBILD_CODE) {
            String tip = getResources().getString(R.string.cnloginsdk_upgrade_unbind_mobile);
            tipView.setText(tip);
        }
        continueButton = (Button) rootView.findViewById(R.id.cnlogisdk_continue_login_btn);
        // The flag changes only the button label. The click below sends CONTINUE_LOGIN whether or
        // not the upgrade is forced.
        if (forceUpgrade == true) {
            String continueTip = getResources().getString(R.string.cnloginsdk_logout);
            continueButton.setText(continueTip);
        }
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventListener != null) {
                    eventListener.onEventHandler(AccountUpgradeActivity.CONTINUE_LOGIN);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, tipType stays 0 and forceUpgrade stays false. No tip branch matches,
        // and the button keeps its layout text.
        if (getArguments() != null) {
            this.tipType = getArguments().getInt("tipType");
            this.forceUpgrade = getArguments().getBoolean("isForceUpgrade");
        }
    }
}
