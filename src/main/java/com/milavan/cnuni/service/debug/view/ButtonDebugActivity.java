/*
 * Debug screen for the shared button components: a white titlebar with a back icon, four plain
 * test buttons and a StationCommonButtonGroup. initButtonGroup fills the group with four buttons
 * that all carry the same label, and tapping any of them shows a toast with that label. The four
 * test buttons route to onClick, which reads the clicked view's id. Back in the titlebar finishes
 * the activity.
 */
package com.milavan.cnuni.service.debug.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.ui.button.BeanButton;
import com.milavan.cnuni.ui.button.StationCommonButtonGroup;
import com.milavan.cnuni.ui.titlebar.StationTitlebar;
import com.milavan.cnuni.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 按钮测试界面
 */
public class ButtonDebugActivity extends Activity implements View.OnClickListener {

    private StationCommonButtonGroup mButtonGroup;

    StationTitlebar mTitleBarView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_button_test);
        mTitleBarView = (StationTitlebar)findViewById(R.id.warehousing_titlebar);
        mTitleBarView.setBackgroundColor("#FFFFFF");
        mTitleBarView.setBackImgUrl(R.drawable.icon_titlebar_back_grey);
        mTitleBarView.setTitle("按钮测试界面", "#333333");
        findViewById(R.id.btn_test_1).setOnClickListener(this);
        findViewById(R.id.btn_test_2).setOnClickListener(this);
        findViewById(R.id.btn_test_3).setOnClickListener(this);
        findViewById(R.id.btn_test_4).setOnClickListener(this);
        // The group must be looked up before initButtonGroup runs, because that method calls
        // setButtons on it.
        mButtonGroup = (StationCommonButtonGroup)findViewById(R.id.button_group);
        initButtonGroup();
        // Only the back action does anything. The second-right, far-right and close callbacks are
        // left empty.
        mTitleBarView.setOnTitlebarListener(new StationTitlebar.OnTitlebarListener() {
            @Override
            public void onBack(View view) {
                finish();
            }
            @Override
            public void onSecondRight(View view) {
            }

            @Override
            public void onFarRight(View view) {
            }

            @Override
            public void onClose(View view) {
            }
        });
    }

    private void initButtonGroup() {
        // A fresh list of four BeanButton objects, each named "文案", so every toast shows the same
        // text whichever button is tapped.
        List<BeanButton> buttons = new ArrayList<>();
        for(int i = 0; i < 4; i++) {
            BeanButton beanButton = new BeanButton();
            beanButton.name = "文案";
            buttons.add(beanButton);
        }
        mButtonGroup.setButtons(buttons, false, 0);
        mButtonGroup.setButtonLister(new StationCommonButtonGroup.OnButtonListener() {
            @Override
            public void onButtonClick(BeanButton button) {
                // The toast text is built from the tapped bean's name, so it reads "点击了：文案".
                ToastUtil.show(ButtonDebugActivity.this, "点击了：" + button.name);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();

    }
}
