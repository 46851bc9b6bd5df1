/*
 * Lets the user pick one account from a list passed through newInstance, then submits it with
 * MtopCNRequest.selectOneAccount. initViews builds the adapter and sizes the ListView to fit every
 * row. Tapping a row makes it the only selected one and records its id. The confirm button sends
 * that id, and the status in the reply chooses which event goes to the listener. The other button
 * sends NOT_SELECT_ONE without a request.
 */
package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.ali.user.mobile.log.TLogAdapter;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnAlipayAuthDTO;
import com.milavan.cnloginsdk.ui.activity.AccountUpgradeActivity;
import com.milavan.cnloginsdk.ui.adapter.MultiAccountAdapter;
import com.milavan.cnloginsdk.utils.ToastUtil;

import java.util.ArrayList;

public class MultiAccountFragment extends CnBaseFragment {

    /**
     * The untyped list from the arguments is handed to MultiAccountAdapter as is.
     */
    protected ArrayList accounts;

    protected ListView accountList;

    protected MultiAccountAdapter accountAdapter;

    protected String selectedAccountId;

    protected Button selectOneButton;

    protected Button notButton;


    /**
     * The list is stored as Parcelables under "upgradeStrategy", the key onCreate reads back.
     */
    public static MultiAccountFragment newInstance(ArrayList accounts) {
        MultiAccountFragment multiAccountFragment = new MultiAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("upgradeStrategy", accounts);
        multiAccountFragment.setArguments(bundle);
        return multiAccountFragment;
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_fragment_multi_account;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        accountList = (ListView) rootView.findViewById(R.id.cnloginsdk_multi_account_list);
        accountAdapter = new MultiAccountAdapter(getContext(), this.accounts);
        accountList.setAdapter(accountAdapter);

        // Setting the list height to the sum of its rows lets every row show without the list
        // scrolling itself. For example, 3 rows of 120px with a 2px divider give 360 + 2 × 2 =
        // 364.
        int totalHeight = 0;
        for (int i = 0; i < accountAdapter.getCount(); i++) {
            View listItem = accountAdapter.getView(i, null, this.accountList);
            if (listItem != null) {
                // 计算子项View 的宽高
                try {
                    // measure(0, 0) measures with both dimensions unspecified. A row whose
                    // measuring throws adds nothing to the total.
                    listItem.measure(0, 0);
                    // 计算所有子项的高度和
                    totalHeight += listItem.getMeasuredHeight();
                } catch (Exception e){

                }
            }
        }


        ViewGroup.LayoutParams params = this.accountList.getLayoutParams();
        params.height = totalHeight +  (this.accountList.getDividerHeight() * (accountAdapter.getCount() - 1));

        this.accountList.setLayoutParams(params);

        this.accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TLogAdapter.w("CnloginSDK.MultiAccountFragment", "position==" + position);
                // Clearing every flag before setting the clicked one keeps exactly one row
                // selected. selectedAccountId changes only here.
                for (int i = 0; i < parent.getCount(); i++) {
                    accountAdapter.getItem(i).setSeleted(Boolean.valueOf(false));
                }
                selectedAccountId = accountAdapter.getItem(position).getAccountId();
                accountAdapter.getItem(position).setSeleted(Boolean.valueOf(true));
                accountAdapter.notifyDataSetChanged();
            }
        });
        selectOneButton = (Button) rootView.findViewById(R.id.cnloginsdk_multi_account_selected_one);
        this.notButton = (Button) rootView.findViewById(R.id.cnloginsdk_multi_account_not);
        selectOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no row has been tapped, the user gets a prompt and no request is sent.
                if (selectedAccountId == null) {
                    String tip = getResources().getString(R.string.cnloginsdk_choose_account);
                    Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                selectAccount(selectedAccountId);
            }
        });
        this.notButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onEventHandler(AccountUpgradeActivity.NOT_SELECT_ONE);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.accounts = getArguments().getParcelableArrayList("upgradeStrategy");
        }
    }

    /**
     * Shows loading, submits the chosen id, and routes the reply by its status.
     */
    private void selectAccount(String accountId) {
        this.showLoading();
        MtopCNRequest.selectOneAccount(accountId, new CNCommonCallBack() {
            public void onSelectAccountResult(CnAlipayAuthDTO cnAlipayAuthDTO) {
                dismissLoading();
                if (cnAlipayAuthDTO != null) {
                    // "EMPLOYEE_CONFILICT" maps to MULTI_ACCOUNT_EMPLOYEE_CONFILICT,
                    // "MOBILE_ENSURE" to MULTI_ACCOUNT_ENSURE_MOBILE, and "CHANGE_ALIPAY" to
                    // MULTI_ACCOUNT_DISPLAY_ACCOUNT. Any other status sends no event.
                    if ("EMPLOYEE_CONFILICT".equals(cnAlipayAuthDTO.getStatus())) {
                        if (eventListener != null) {
                            eventListener.onEventHandler(AccountUpgradeActivity.MULTI_ACCOUNT_EMPLOYEE_CONFILICT);
                        }
                    } else if ("MOBILE_ENSURE".equals(cnAlipayAuthDTO.getStatus())) {
                        if (eventListener != null) {
                            eventListener.onEventHandler(AccountUpgradeActivity.MULTI_ACCOUNT_ENSURE_MOBILE);
                        }
                    } else if ("CHANGE_ALIPAY".equals(cnAlipayAuthDTO.getStatus())
                            && cnAlipayAuthDTO.getAccountsInfo() != null && !cnAlipayAuthDTO.getAccountsInfo().isEmpty()) {
                        // The first entry of accountsInfo is stored before event 19 is sent, so
                        // the handler can already read it. An empty list only dismisses the loading.
                        AccountUpgradeActivity.accountsInfo = cnAlipayAuthDTO.getAccountsInfo().get(0);
                        if (eventListener != null) {
                            eventListener.onEventHandler(AccountUpgradeActivity.MULTI_ACCOUNT_DISPLAY_ACCOUNT);
                        }
                    }
                } else {
                     // A null reply shows the empty-data message instead of sending an event.
                     String error = getResources().getString(R.string.cnloginsdk_account_data_empty);
                    ToastUtil.Show2UI(getActivity(), error);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                dismissLoading();
                // The failure message from the request is shown to the user unchanged.
                ToastUtil.Show2UI(getActivity(), s);
            }

            @Override
            public void onSuccess(Object o) {
                // The reply must be a CnAlipayAuthDTO or null, or this cast throws
                // ClassCastException.
                this.onSelectAccountResult((CnAlipayAuthDTO) o);
            }
        });
    }
}
