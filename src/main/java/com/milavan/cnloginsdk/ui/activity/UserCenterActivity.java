/*
 * Shows a user center screen with no title bar or action bar. It has two rows: one opens the
 * account screen and the other opens the user info screen.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.milavan.cnloginsdk.R;

/**
 * 用户中心
 */
public class UserCenterActivity extends BaseActivity {

    private RelativeLayout accountLayout;
    private RelativeLayout userInfoLayout;

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_activity_usercenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, because window features must be requested before any
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Hides the action bar as well, in case the theme still supplies one.
        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        accountLayout = (RelativeLayout) findViewById(R.id.cnloginsdk_usercenter_account);
        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserCenterActivity.this,AccountActivity.class);
                UserCenterActivity.this.startActivity(intent);
            }
        });
        userInfoLayout = (RelativeLayout) findViewById(R.id.cnloginsdk_usercenter_userInfo);
        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserCenterActivity.this,UserInfoActivity.class);
                UserCenterActivity.this.startActivity(intent);
            }
        });

    }


}
