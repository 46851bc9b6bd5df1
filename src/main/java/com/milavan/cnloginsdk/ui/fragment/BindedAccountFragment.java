package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnMobileOtherOwner;
import com.milavan.cnloginsdk.ui.activity.AccountUpgradeActivity;
import com.milavan.cnloginsdk.utils.ToastUtil;

/**
 * The chosen mobile number belongs to another account: take the number over for this account
 * (event 15 once updated) or enter another number (event 7).
 */
public class BindedAccountFragment extends CnBaseFragment {

    protected CnMobileOtherOwner otherOwner;
    protected boolean atIdentify;

    public static BindedAccountFragment newInstance(CnMobileOtherOwner otherOwner, boolean atIdentify) {
        BindedAccountFragment fragment = new BindedAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("otherOwner", otherOwner);
        bundle.putBoolean("atIdentify", atIdentify);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            otherOwner = (CnMobileOtherOwner) getArguments().getSerializable("otherOwner");
            atIdentify = getArguments().getBoolean("atIdentify");
        }
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_fragment_binded_account;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        if (otherOwner != null) {
            ((TextView) rootView.findViewById(R.id.cnloginsdk_binded_account_name)).setText(otherOwner.getName());
            ((TextView) rootView.findViewById(R.id.cnloginsdk_binded_account_mobile)).setText(otherOwner.getMobile());
        }
        rootView.findViewById(R.id.cnloginsdk_binded_account_grab_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grabMobile();
            }
        });
        rootView.findViewById(R.id.cnloginsdk_binded_account_new_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onEventHandler(AccountUpgradeActivity.NEW_MOBILE);
                }
            }
        });
    }

    private void grabMobile() {
        showLoading();
        MtopCNRequest.updateMobile(AccountUpgradeActivity.mobile, true, new CNCommonCallBack<String>() {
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
                ToastUtil.Show2UI(getActivity(), errorMessage);
            }
        });
    }
}
