package com.milavan.cnuni.common_business.widget.keyboard.view;

import android.view.View;

/**
 * show passes true with the bound EditText, and hide passes false with null.
 */
public interface KeyboardVisibilityListener {
    /**
     * 键盘显示/隐藏依据
     * @param isVisible 键盘是否显示
     * @param e 键盘之前绑定的输入框
     */
    void onKeyboardVisibilityChanged(boolean isVisible, View e);
}
