/*
 * Variant of the normal keyboard whose own key callback, on key code -18, hides the host panel and
 * opens the system soft input for the bound EditText. The constructor installs that callback. The
 * setCallback override wraps any callback a caller supplies so that both run, the caller's first,
 * and the built-in handling is never lost.
 */
package com.milavan.cnuni.common_business.widget.keyboard.view;

import android.content.Context;
import android.widget.EditText;

import com.milavan.cnuni.common_business.widget.keyboard.KeyboardUtil;
import com.milavan.cnuni.common_business.widget.keyboard.turbo.WirelessKeyboardHelper;

/**
 * 此键盘可切换到系统键盘输入，同时也可接收到键盘点击事件
 */
public class SupportSystemKeyboard extends NormalKeyboardView {

    private final WirelessKeyboardHelper.KeyboardCallBack callBack;

    public SupportSystemKeyboard(Context context, WirelessKeyboardExView wirelessKeyboardExView) {
        super(context, wirelessKeyboardExView);
        // This is assigned after the superclass constructor has run, so it exists before
        // setCallback below, which reads it, is first called.
        callBack = keyCode -> {
            //系统键盘
            if (keyCode == -18) {//这个值比较特殊的
                if (wirelessKeyboardExView != null) {
                    wirelessKeyboardExView.hide();
                }
                EditText editText = getEditText();
                if (editText != null) {
                    KeyboardUtil.showSoftInput(editText);
                }
            }
        };
        setCallback(callBack);
    }

    @Override
    protected int keyboardType() {
        return 1006;
    }

    @Override
    protected String type() {
        return KeyboardViewConstant.NORMAL_KEYBOARD_SYSTEM_KEYBOARD;
    }

    public static final class SupportSystemKeyboardFactory implements AbsKeyboardView.Factory<SupportSystemKeyboard> {

        @Override
        public SupportSystemKeyboard factory(Context context, WirelessKeyboardExView wirelessKeyboardExView) {
            return new SupportSystemKeyboard(context, wirelessKeyboardExView);
        }
    }

    @Override
    public void setCallback(WirelessKeyboardHelper.KeyboardCallBack callback) {
        // Passing null still leaves the built-in -18 handling in place, because only the caller's
        // part is skipped.
        super.setCallback(errorCode -> {
            if (callback != null) {
                callback.keyCall(errorCode);
            }
            callBack.keyCall(errorCode);
        });
    }
}
