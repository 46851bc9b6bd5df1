/*
 * Account list screen that plugs in its own adapter and layout, hides the title bar and listens
 * for login broadcasts for as long as it exists. The receiver acts only when an Alipay bind fails
 * with one of two error codes and the current user has a mobile number. A user with no certificate
 * number is sent to a confirmation web page that carries the bind id. Any other user sees a dialog
 * whose title and content come from the broadcast's data.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.CnAccountManager;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.milavan.cnloginsdk.ui.adapter.AccountAdapter;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.membercenter.account.AccountListActivity;

import tb.MessageDialog;

public class AccountActivity extends AccountListActivity {

    private BroadcastReceiver loginReceiver;


    @Override
    protected void getAdapter() {
        // mListAdapter and mListData are inherited from the parent list screen; overriding
        // getAdapter makes that list draw its rows with AccountAdapter.
        mListAdapter = new AccountAdapter(AccountActivity.this, mListData);
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_activity_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature can only be requested before a content view is set, so this call comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //隐藏标题类
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        //注册广播接收器
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                String action = intent.getAction();
                // Only failed Alipay binds are handled, and every other login action is ignored.
                if (LoginAction.BIND_ALIPAY_FAILED.name().equals(action)) {
                    String errorCode = intent.getStringExtra("errorCode");
                    JSONObject data = JSON.parseObject(intent.getStringExtra("data"));
                    CnUserInfo userInfo = CnAccountManager.getUserInfo();
                    String certNo = userInfo.getCertNo();
                    // A user with no mobile number gets no follow-up; certNo is read first but is
                    // only used further down.
                    if (userInfo.getMobile() == null) {
                        return;
                    }
                    // Only error codes 121104 and 203018 lead on to a page or a dialog, and any
                    // other code ends here.
                    if (!"121104".equals(errorCode) && !"203018".equals(errorCode)) {
                        return;
                    }

                    // An empty or null certificate number picks the web page, while any other
                    // value shows a dialog built from data.messageExtra.
                    if (TextUtils.isEmpty(certNo)) {
                        String page = "https://i.login-sdk.example/setting/seizeMobile.htm";
                        // Every environment other than ONLINE switches to the second page address.
                        if (CNSDKConfig.getEnvType() != CNEvnEnum.ONLINE) {
                            page = "https://pre-i.login-sdk.example/setting/seizeMobile.htm";
                        }
                        final String bindId = data.getString("bindId");
                        // Appends the bind id as a query parameter, so bindId 42 gives the chosen
                        // page followed by ?alipayId=42.
                        String url = new StringBuilder(page).append("?").
                                append("alipayId").append("=").append(bindId).toString();
                        WebViewActivity.startWebView(context, url, "确认信息");

                    } else {
                        JSONObject extraMsg = data.getJSONObject("messageExtra");
                        final String title = extraMsg.getString("title");
                        final String content = extraMsg.getString("content");
                        // The dialog is bound to this activity rather than the receiver's context
                        // and is shown through runOnUiThread.
                        AccountActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MessageDialog dialog = new MessageDialog(AccountActivity.this, title, content, "我知道了");
                                dialog.show();

                            }
                        });
                    }
                }
            }
        };
        // Registered here and removed in onDestroy, so broadcasts are handled only between those
        // two points.
        LoginBroadcastHelper.registerLoginReceiver(this, loginReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginBroadcastHelper.unregisterLoginReceiver(AccountActivity.this, loginReceiver);
    }
}
