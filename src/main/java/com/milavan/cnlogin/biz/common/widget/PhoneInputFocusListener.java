/*
 * On focus loss, cleans a phone field when the country domain is TW or IL by removing non-digits
 * and dropping one leading 0. The domain is read from the CountryCodeView at that moment, and only
 * EditText views are changed.
 */
package com.milavan.cnlogin.biz.common.widget;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.milavan.cnlogin.biz.common.widget.callback.CountryCodeView;

/**
 * 手机号输入框addon
 */
public class PhoneInputFocusListener implements View.OnFocusChangeListener {
    @NonNull
    private final CountryCodeView view;
    private final String LOCAL_TAIWAN = "TW";

    private final String LOCAL_IL = "IL";

    public PhoneInputFocusListener(@NonNull CountryCodeView view) {
        this.view = view;
    }

    /**
     * 手机号输入框的失去焦点回调，检查台湾手机号和以色列手机号格式
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && (LOCAL_IL.equals(view.getCountryDomain()) || LOCAL_TAIWAN.equals(view.getCountryDomain()))) {
            if (v instanceof EditText) {
                EditText edit = ((EditText) v);
                onFirstZeroFormat(edit, edit.getEditableText());
            }
        }
    }

    /**
     * 台湾区号或者以色列区号下，去掉非数字字符和开头的一个0
     */
    private void onFirstZeroFormat(@NonNull EditText edit, CharSequence data) {
        // first ensures only one zero is dropped: "0912-345-678" becomes "912345678", while
        // "00912" becomes "0912" because the second zero is kept once first is set.
        StringBuilder sb = new StringBuilder();
        char[] chars = data.toString().toCharArray();
        int index = 0;
        boolean first = false;
        for (int i = 0; i < chars.length; i++) {
            if (Character.isDigit(chars[i])) {
                if (index == 0 && chars[i] == '0' && !first) {
                    first = true;
                } else {
                    sb.append(chars[i]);
                    index++;
                }
            }
        }
        // Rewrites only when something changed; the cursor goes to the end.
        if (!sb.toString().equals(data.toString())) {
            edit.setText(sb);
            edit.setSelection(index);
        }
    }
}
