/*
 * User info screen that logs out through the login service when a request with code 0 returns
 * RESULT_OK. It also hides the gender row for one supply chain id.
 */
package com.milavan.cs.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.milavan.cnloginsdk.ui.activity.UserInfoActivity;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.supplychain.SupplyChainService;

public class LdsUserInfoForCnLoginActivity extends UserInfoActivity {

    private static final String TAG = "LdsUserInfoForCnLoginActivity";

    /**
     * Only logs the outcome of the logout; neither callback changes this screen.
     */
    protected void logout() {
        CNUniLoginService.logout(new CNUniLoginService.LogoutCallback() {
            @Override
            public void onFail(String reason, String code) {
                CLog.e(TAG, "切换企业后，登出失败。" + reason + "," + code);
            }

            @Override
            public void onSuccess() {
                CLog.i(TAG, "切换企业后，登出成功");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CLog.i(TAG, "onActivityResult", "requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Both checks must match. Any other request code or result goes to the parent handler, and
        // this one case is never passed to the parent.
        if (resultCode == RESULT_OK && requestCode == 0) {
            logout();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CLog.i(TAG, "onCreate");
        View userGenderLine = findViewById(R.id.userGenderLine);
        // The null check covers layouts without this row. The row is hidden only when the current
        // supply chain id is exactly MILAVAN_BR.
        if (userGenderLine != null && "MILAVAN_BR".equals(SupplyChainService.getInstance().getCurrentSupplyChainId())) {
            userGenderLine.setVisibility(View.GONE);
        }
    }
}
