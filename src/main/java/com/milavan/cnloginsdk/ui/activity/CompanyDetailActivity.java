/*
 * Shows one organisation entry, read from CNSDKConfig.getCompanyInfo(): name, department, employee
 * number, duty, and a description comparing it with the organisation of the logged-in employee. It
 * also lets the user switch to that entry. initViews binds the views, fills them through
 * initDatas, and attaches the switch listener. A successful switch returns a RESULT_OK intent
 * naming the next screen's class. Work from the network callbacks reaches the UI through the
 * static message handler, which is created before super.onCreate.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;
import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;
import com.milavan.cnloginsdk.ui.widget.CNTitleBar;
import com.milavan.cnloginsdk.utils.ToastUtil;

import java.util.List;
import java.util.Map;

import tb.AccountManager;

public class CompanyDetailActivity extends BaseActivity{

    /**
     * Message codes understood only by the handler from createMsgHandler.
     */
    private static final int MSG_DISMISS_PROGRESS = 1006;

    private static final int MSG_FINISH = 1007;

    protected CNTitleBar titleBar;

    /**
     * 公司名称
     */
    protected TextView companyNameView;

    /**
     * 组织
     */
    protected TextView departmentView;

    /**
     * 工号
     */
    protected TextView employeeNoView;

    /**
     * 岗位
     */
    protected TextView dutyView;

    /**
     * 切换组织的按钮
     */
    protected TextView switchView;

    /**
     * 描述信息
     */
    protected TextView descView;

    /**
     * 展示的组织对应的员工id
     */
    protected Long employeeId;

    /**
     * Kept for the toast shown after a successful switch.
     */
    protected String enterpriseName;

    /**
     * 当前组织标记
     */
    protected TextView currentView;

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_activity_companydetail;
    }

    /**
     * Called from initViews after initDatas, when switchView is already bound.
     */
    protected void setupListeners(){
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCompany();
            }
        });
    }

    /**
     * Passes the displayed employeeId to CNSDKConfig.switchCompany. A success result is cast to
     * CnLoginInfo, and a failure dismisses progress and toasts the error message.
     */
    protected void switchCompany() {

        // 触发切换当前公司流程
        CNSDKConfig.switchCompany(getApplicationContext(), employeeId, new CNCommonCallBack() {
            @Override
            public void onSuccess(Object result) {
                onLoginSuccess((CnLoginInfo) result);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Goes through the handler rather than calling dismissProgressDialog directly, so
                // the UI work runs where the handler's looper runs.
                mMsgHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS);

                ToastUtil.Show2UI(CompanyDetailActivity.this, errorMessage);
            }

            // A plain method on the callback, reached only through onSuccess. It picks the class
            // stored under "UserInfo" in the SDK extra params, or UserInfoActivity when that entry
            // is absent or the map is null.
            public void onLoginSuccess(CnLoginInfo loginInfo) {
                mMsgHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS);

                Map datas = CNSDKConfig.getExtraParams();
                // 取 UserInfo 参数对应的页面
                Class cls;
                if (datas != null && datas.get("UserInfo") != null) {
                    cls = (Class) datas.get("UserInfo");
                } else {
                    // 默认跳转到个人信息界面
                    cls = UserInfoActivity.class;
                }

                Intent intent = new Intent(CompanyDetailActivity.this, cls);
                // The result must be set before finish for the caller to receive it, so the finish
                // is queued only afterwards.
                setResult(RESULT_OK, intent);
                mMsgHandler.sendEmptyMessage(MSG_FINISH);

                String switchString = CompanyDetailActivity.this.getResources().getString(R.string.cnloginsdk_switch);
                // The toast reads the switch label followed by the displayed enterprise name.
                ToastUtil.Show2UI(CompanyDetailActivity.this, switchString + enterpriseName);

            }
        });

    }

    @Override
    protected void initDatas(){
        // The intent is only checked for presence; all data comes from the SDK's stored company
        // info. Each text view is filled only when its value is non-null and otherwise keeps its
        // layout text.
        if (getIntent()!=null){
            CnCompanyInfo companyInfo = CNSDKConfig.getCompanyInfo();
            if (companyInfo!=null){
                this.employeeId = companyInfo.getEmployeeId();
                this.enterpriseName = companyInfo.getEnterpriseName();
                if (companyInfo.getEnterpriseName()!=null){
                    companyNameView.setText(companyInfo.getEnterpriseName());
                }
                if (companyInfo.getDepartmentName()!=null){
                    departmentView.setText(companyInfo.getDepartmentName());
                }
                if (companyInfo.getEmployeeNo()!=null){
                    employeeNoView.setText(companyInfo.getEmployeeNo());
                }
                if (companyInfo.getDutyName()!=null){
                    dutyView.setText(companyInfo.getDutyName());
                }
                String desc = null;
                // Chooses the description. If the logged-in company is found and the displayed and
                // logged-in ids differ (for example 5 vs 7), the switch text names current then
                // displayed company. If the ids match, the business text uses the current
                // company's name twice. Any other case uses the select-company text with the
                // displayed name.
                Long loginedEmployeeId = AccountManager.getInstance().getCurrentEmployeeId();
                CnCompanyInfo currCompany = findCurrentCompany();
                if(currCompany != null && this.employeeId != null && loginedEmployeeId != null && this.employeeId.longValue() != loginedEmployeeId.longValue()){
                    desc = String.format(getResources().getString(R.string.cnloginsdk_switch__company),currCompany.getEnterpriseName(),companyInfo.getEnterpriseName());
                }
                else if(currCompany != null && this.employeeId != null && loginedEmployeeId != null && this.employeeId.longValue() == loginedEmployeeId.longValue()){
                    desc = String.format(getResources().getString(R.string.cnloginsdk_business),currCompany.getEnterpriseName(),currCompany.getEnterpriseName());
                }
                else if(currCompany != null){
                    desc = String.format(getResources().getString(R.string.cnloginsdk_select_company),companyInfo.getEnterpriseName());
                }else{
                    desc = String.format(getResources().getString(R.string.cnloginsdk_select_company),companyInfo.getEnterpriseName());
                }

                descView.setText(desc);
                // When the displayed entry is the logged-in one, the current marker is shown and
                // the switch button hidden.
                if (this.employeeId!=null && loginedEmployeeId!=null && this.employeeId.longValue() == loginedEmployeeId.longValue()){
                    currentView.setVisibility(View.VISIBLE);
                    switchView.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Linear search of the account's company list for the first entry whose employee id equals the
     * logged-in id. Returns null when either is missing or nothing matches.
     */
    private CnCompanyInfo findCurrentCompany()
    {
        //登录成功后的公司信息
        List<CnCompanyInfo> companyInfoList = AccountManager.getInstance().getCompanyList();

        Long loginedEmployeeId = AccountManager.getInstance().getCurrentEmployeeId();
        if(loginedEmployeeId != null && companyInfoList != null){
            for(CnCompanyInfo company : companyInfoList){
                if(company.getEmployeeId() != null && loginedEmployeeId.longValue() == company.getEmployeeId().longValue()){
                    return company;
                }
            }
        }

        return null;
    }

    /**
     * Views must be bound before initDatas writes to them and before setupListeners attaches to
     * switchView.
     */
    @Override
    protected void initViews() {
        titleBar = (CNTitleBar) findViewById(R.id.cnloginsdk_companydetail_titlebar);
        companyNameView = (TextView) findViewById(R.id.cnloginsdk_companydetail_companyname);
        departmentView = (TextView) findViewById(R.id.cnloginsdk_companydetail_organization);
        employeeNoView = (TextView) findViewById(R.id.cnloginsdk_companydetail_workno);
        dutyView = (TextView) findViewById(R.id.cnloginsdk_companydetail_station);
        switchView = (TextView)findViewById(R.id.cnloginsdk_companydetail_switch);
        descView = (TextView) findViewById(R.id.cnloginsdk_companydetail_desc);
        currentView = (TextView) findViewById(R.id.cnloginsdk_companydetail_current);

        initDatas();
        setupListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate because the base onCreate runs initViews, and work
        // started there may post to mMsgHandler.
        mMsgHandler = createMsgHandler(this);

        super.onCreate(savedInstanceState);
    }

    /**
     * Static factory so the handler captures no implicit reference to the activity, only the weak
     * one. Messages arriving after the activity is collected are dropped. The cast is sound
     * because the owner is always a CompanyDetailActivity.
     */
    private static WeakActivityHandler createMsgHandler(CompanyDetailActivity owner) {
        return new WeakActivityHandler(owner){

            @Override
            public void handleMessage(Message msg) {
                Activity activity = getActivity();
                if (activity == null){
                    return;
                }
                switch (msg.what){
                    case MSG_FINISH:
                        activity.finish();
                        break;
                    case MSG_DISMISS_PROGRESS:
                        ((CompanyDetailActivity) activity).dismissProgressDialog();
                        break;
                }
            }
        };
    }
}
