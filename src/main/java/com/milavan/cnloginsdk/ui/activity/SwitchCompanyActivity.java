/*
 * Lets the logged-in user pick which organisation to act as. It reads the account's company list,
 * drops entries whose cpCode is in the SDK args, and preselects the first remaining entry. It then
 * sizes the list view to fit all rows. If filtering leaves nothing, it reports login success and
 * closes at once. Pressing switch calls switchCompanyInternal, refreshes the full info, reports
 * success, broadcasts the switch action and finishes. A back press or the title bar's back button
 * reports a login failure with code 186011.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.log.TLogAdapter;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CustomItemView;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;
import com.milavan.cnloginsdk.ui.adapter.SwitchCompanyAdapter;
import com.milavan.cnloginsdk.ui.widget.CNTitleBar;
import com.milavan.cnloginsdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tb.AccountManager;

public class SwitchCompanyActivity extends BaseActivity implements CustomItemView {

    /**
     * Handled by the handler created in onCreate.
     */
    private static final int MSG_DISMISS_PROGRESS = 100;

    private static final int MSG_FINISH = 200;

    /**
     * 公司列表
     */
    protected ListView companyListView;

    /**
     * 公司列表数据
     */
    protected List companyList = new ArrayList<CnCompanyInfo>();

    /**
     * 公司列表adapter
     */
    protected SwitchCompanyAdapter companyAdapter;

    /**
     * 切换公司按钮
     */
    protected TextView switchButton;

    /**
     * 选中的企业号员工id
     */
    protected Long selectedEmployeeId;

    /**
     * 标题
     */
    protected CNTitleBar titleBar;

    private void setupListeners() {
        companyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Clears the selected flag on every adapter item, then records the clicked company's
            // employee id and marks only that row selected. Finally it refreshes the list.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 设置所有的为未选中
                for (int i = 0; i < parent.getCount(); i++) {
                    ((SwitchCompanyAdapter) parent.getAdapter()).getItem(i).setSelected(false);

                }

                // 更新选中的企业号信息
                if (companyList != null) {
                    selectedEmployeeId = ((CnCompanyInfo) companyList.get(position)).getEmployeeId();
                }
                //设置选中
                ((SwitchCompanyAdapter) parent.getAdapter()).getItem(position).setSelected(true);
                //更新adapter
                ((SwitchCompanyAdapter) parent.getAdapter()).notifyDataSetChanged();
            }
        });

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against switching with no choice and shows the choose-enterprise toast
                // instead.
                if (selectedEmployeeId == null || selectedEmployeeId.longValue() == 0) {
                    String errMsg = getResources().getString(R.string.cnloginsdk_choose_enterprise);
                    Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                    return;
                }

                switchCompany();
            }
        });

        titleBar.setOnBackLisstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same cancel report as onBackPressed.
                CNSDKConfig.notifyLoginFailure(186011, "取消登录");
            }
        });

    }

    /**
     * Rebuilds the list from AccountManager, not from fullInfo. The argument only needs to be
     * non-null. If the account list is null, the previous contents are kept.
     */
    protected void showCompanyList(CnFullInfo fullInfo) {

        if (fullInfo == null) return;

        //登录成功后的公司信息
        List<CnCompanyInfo> companyInfoList = AccountManager.getInstance().getCompanyList();
        if (null != companyInfoList) {
            companyList.clear();
            companyList.addAll(companyInfoList);
        }

        if (null != companyList && companyList.size() != 0) {

            // Removes each company whose cpCode equals any SDK arg, using the iterator so removal
            // during the walk is allowed.
            if (CNSDKConfig.getSdkArgs() != null && CNSDKConfig.getSdkArgs().length != 0) {
                // 需要过滤服务团队
                Iterator<CnCompanyInfo> iterator = companyList.iterator();
                while (iterator.hasNext()) {
                    CnCompanyInfo info = iterator.next();
                    String[] serviceCodes = CNSDKConfig.getSdkArgs();
                    for (int i = 0; i < serviceCodes.length; i++) {
                        if (serviceCodes[i].equals(info.getCpCode())) {
                            // 过滤服务团队
                            iterator.remove();
                        }
                    }
                }
            }
            // 如果只有服务团队
            if (companyList.size() == 0) {
                // 直接login完事
                TLogAdapter.w("CnLoginSDK.SwitchCompanyActivity", "进入到服务队逻辑");
                // notify login success event
                CNSDKConfig.notifyLoginSuccess();
                // Reached only when filtering emptied the list. Login success has already been
                // reported, so the screen closes without showing a list.
                finish();
                return;
            } else if (companyList.size() > 0) {
                // 默认选中第一个
                selectedEmployeeId = ((CnCompanyInfo) companyList.get(0)).getEmployeeId();
            }
            // The first remaining company was preselected just above, so the switch button works
            // without a tap.
            companyAdapter = new SwitchCompanyAdapter(getApplicationContext(), companyList, SwitchCompanyActivity.this);
            companyListView.setAdapter(companyAdapter);

            // Measures every row with unspecified specs (0, 0) and sums their heights. Rows that
            // throw while measuring are logged and skipped.
            int totalHeight = 0;
            for (int i = 0; i < companyAdapter.getCount(); i++) {
                View listItem = companyAdapter.getView(i, null, companyListView);
                if (listItem != null) {
                    try {
                        listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                                , ViewGroup.LayoutParams.WRAP_CONTENT));
                        listItem.measure(0, 0);
                        totalHeight += listItem.getMeasuredHeight();
                    } catch (Exception e) {
                        TLogAdapter.e("CnLoginSDK.SwitchCompanyActivity", e.getMessage());
                    }
                }
            }

            ViewGroup.LayoutParams params = companyListView.getLayoutParams();
            // Adds a divider between each pair of rows. For example, three 60px rows with a 1px
            // divider give 180 + 2 = 182.
            params.height = totalHeight + (companyListView.getDividerHeight() * (companyAdapter.getCount() - 1));
            companyListView.setLayoutParams(params);
        } else {
            // Reached when AccountManager supplied no companies at all.
            ToastUtil.Show2UI(SwitchCompanyActivity.this,
                    SwitchCompanyActivity.this.getResources().getString(R.string.cnloginsdk_request_data_empty));
        }
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_activity_switchcompany;
    }

    @Override
    public void getView(int position, View itemView, ViewGroup parent) {
    }

    protected void switchCompany() {

        // Progress shows here and is dismissed on every callback path through
        // MSG_DISMISS_PROGRESS.
        showProgress(getString(R.string.cnloginsdk_changingCompany));
        // 触发切换当前公司流程
        CNSDKConfig.switchCompanyInternal(getApplicationContext(), selectedEmployeeId, new CNCommonCallBack() {
            // A plain method reached through onSuccess. After the switch it reloads the full info
            // so the SDK's cached data matches the new company before anyone is notified.
            public void onLoginSuccess(CnLoginInfo loginInfo) {
                // 让CN SDK内部跟进切换信息进行数据更新
                CNSDKConfig.queryFullInfoCached(getApplicationContext(), new CNCommonCallBack() {
                    public void onFullInfoSuccess(CnFullInfo fullInfo) {
                        mMsgHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS);

                        // Listeners hear of the login success before the switch broadcast is sent
                        // and before the screen finishes.
                        CNSDKConfig.notifyLoginSuccess();

                        // The action string is the enum constant's name, sent through
                        // LocalBroadcastManager, so only in-process receivers get it.
                        Intent intent = new Intent(CNLoginAction.CN_NOTIFY_SWITCH_COMPANY.name());
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                        mMsgHandler.sendEmptyMessage(MSG_FINISH);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // A failed refresh after a successful switch is still reported as a login
                        // failure, without a toast.
                        mMsgHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
                        CNSDKConfig.notifyLoginFailure(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        onFullInfoSuccess((CnFullInfo) result);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // A failed switch shows the error and reports a login failure, but the screen
                // stays open for another try.
                mMsgHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
                ToastUtil.Show2UI(SwitchCompanyActivity.this, errorMessage);
                CNSDKConfig.notifyLoginFailure(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                onLoginSuccess((CnLoginInfo) result);
            }
        });
    }

    @Override
    protected void initDatas() {
        // Uses the full info cached in AccountManager when present and fills the list
        // synchronously. Otherwise it fetches it and fills the list on the UI thread when the
        // result arrives.
        showProgress(getResources().getString(R.string.cnloginsdk_loading));
        CnFullInfo rsp = AccountManager.getInstance().getFullInfo();
        if (rsp != null) {
            showCompanyList(rsp);
            // This runs inside super.onCreate, which is why onCreate installs mMsgHandler first.
            mMsgHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
        } else {

            CNSDKConfig.queryFullInfoCached(getApplicationContext(), new CNCommonCallBack() {
                @Override
                public void onSuccess(Object result) {
                    onFullInfoSuccess((CnFullInfo) result);
                }

                public void onFullInfoSuccess(CnFullInfo fullInfo) {
                    mMsgHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
                    // showCompanyList touches views, so it is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCompanyList(fullInfo);
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    mMsgHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
                    TLogAdapter.e("CnLoginSDK.SwitchCompanyActivity", "errorCode ==" + errorCode + ":errorMessage" + errorMessage);
                    ToastUtil.Show2UI(SwitchCompanyActivity.this, errorMessage);
                }
            });
        }

        // Listeners are attached on both paths, even before an asynchronous fetch has returned.
        setupListeners();
    }

    @Override
    protected void initViews() {
        // The base initViews does nothing; calling it keeps the hook chain intact.
        super.initViews();
        companyListView = (ListView) findViewById(R.id.cnloginsdk_switchcompany_list);
        switchButton = (TextView) findViewById(R.id.cnloginsdk_switchcompany_switchbtn);
        titleBar = (CNTitleBar) findViewById(R.id.cnloginsdk_switchcompany_titleBar);
        // Views are bound first because initDatas and setupListeners use them.
        initDatas();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has started closing the screen and reports the same
        // cancel code as the title bar's back button.
        CNSDKConfig.notifyLoginFailure(186011, "取消登录");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // getActivity is used only to check that the activity is still alive. finish and
        // dismissProgressDialog are called on this instance.
        mMsgHandler = new WeakActivityHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                switch (msg.what) {
                    case MSG_FINISH:
                        finish();
                        break;
                    case MSG_DISMISS_PROGRESS:
                        dismissProgressDialog();
                        break;
                }
            }
        };
        // The handler must exist before super.onCreate, because initDatas posts
        // MSG_DISMISS_PROGRESS during it.
        super.onCreate(savedInstanceState);
    }
}
