/*
 * Carries the options for a dialog opened from the page, parsed from JSON by DialogModule. These
 * cover text, logo, title-bar and cancel behaviour, the buttons, and a background image location.
 */
package com.milavan.cnuni.service.bridge.dialog;

import android.view.View;

import com.milavan.cnuni.ui.button.BeanButton;

import java.util.ArrayList;
import java.util.List;

public class BeanDialog {

    /**
     * dialog标题
     */
    public String title;

    /**
     * 内容
     */
    public String message;

    /**
     * logo
     */
    public String logo;
    /**
     * true表示没有title，定制dialog用
     */
    public boolean isNoTitleBar = false;

    /**
     * Defaults to true when the JSON leaves it out.
     */
    public boolean canceledOnTouchOutside = true;

    /**
     * Defaults to true when the JSON leaves it out.
     */
    public boolean cancelable = true;

    /**
     * 按钮布局
     */
    public List<BeanButton> buttons = new ArrayList<>();

    public int absWidth = 0;

    public View contentView;

    /**
     * 内容布局背景图
     */
    public String contentBackground;
}
