package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnAccountsInfo;
import com.milavan.cnloginsdk.ui.activity.AccountUpgradeActivity;
import com.milavan.cnloginsdk.utils.ToastUtil;

/**
 * The authorized Alipay account is bound to another account: move the Alipay binding to this
 * account (event 14 once the server agreed) or keep it where it is (event 13).
 */
public class AlipayBindedFragment extends CnBaseFragment {

    protected CnAccountsInfo accountsInfo;

    public static AlipayBindedFragment newInstance(CnAccountsInfo accountsInfo) {
        AlipayBindedFragment fragment = new AlipayBindedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("accountsInfo", accountsInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            accountsInfo = (CnAccountsInfo) getArguments().getSerializable("accountsInfo");
        }
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_fragment_alipay_binded;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        if (accountsInfo != null) {
            ((TextView) rootView.findViewById(R.id.cnloginsdk_alipay_binded_name)).setText(accountsInfo.getName());
            ((TextView) rootView.findViewById(R.id.cnloginsdk_alipay_binded_account)).setText(accountsInfo.getMobile());
        }
        rootView.findViewById(R.id.cnloginsdk_alipay_binded_change_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAuthAlipay();
            }
        });
        rootView.findViewById(R.id.cnloginsdk_alipay_binded_keep_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onEventHandler(AccountUpgradeActivity.NOT_CHANGE_AUTH_ALIPAY);
                }
            }
        });
    }

    private void changeAuthAlipay() {
        showLoading();
        MtopCNRequest.changeAuthAlipay(new CNCommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                if (eventListener != null) {
                    eventListener.onEventHandler(AccountUpgradeActivity.CHANGE_AUTH_ALIPAY);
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
