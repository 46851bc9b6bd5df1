/*
 * A clear-icon input that reformats phone numbers as they are typed, based on the country domain
 * of a CountryCodeView. Each change strips non-digits; for CN it also groups digits 3-4-4 with
 * spaces, otherwise it keeps digits only. A changed result is written back, which fires
 * onTextChanged again on already formatted text, so that second pass changes nothing. setView
 * attaches the country view and installs PhoneInputFocusListener for leading-zero cleanup on focus
 * loss.
 */
package com.milavan.cnlogin.biz.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.milavan.cnlogin.biz.common.widget.callback.CountryCodeView;

public class PhoneInputEdit extends InputClearEdit {

    private static final String TAG = PhoneInputEdit.class.getSimpleName();
    /**
     * Domain that selects the grouped format, and the fallback when no country is known.
     */
    private final String LOCAL_DEFAULT = "CN";
    private CountryCodeView view;

    public PhoneInputEdit(Context context) {
        super(context);
    }

    public PhoneInputEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneInputEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    private String getCountryDomain() {
        // Falls back to CN when setView was never called or the view reports an empty domain.
        String domain = LOCAL_DEFAULT;
        if (null != view) {
            if (!(TextUtils.isEmpty(view.getCountryDomain()))) {
                domain = view.getCountryDomain();
            }
        }
        return domain;
    }

    /**
     * 中国地区11位手机号 ,3 4 4格式，若不是该格式替换为该格式
     */
    private int onChinaFormat(CharSequence data) {
        // index counts characters written, digits plus spaces, and ends as the formatted length.
        // Example: "13812345678" gets a space when index reaches 3 and 8, giving "138 1234 5678"
        // with index 13; "1381234" gives "138 1234" with index 8, since the second space only
        // appears when a ninth digit arrives.
        StringBuilder sb = new StringBuilder();
        char[] chars = data.toString().toCharArray();
        int index = 0;
        for (int i = 0; i < chars.length; i++) {
            if (Character.isDigit(chars[i])) {
                if (index == 3 || index == 8) {
                    sb.append(' ');
                    index++;
                }
                sb.append(chars[i]);
                index++;
            }
        }
        // Writing back only on a difference is what ends the recursive onTextChanged; the cursor
        // goes to the end of the new text.
        if (!sb.toString().equals(data.toString())) {
            setText(sb);
            setSelection(index);
        }
        return index;
    }

    /**
     * 中国地区以外的手机号格式
     */
    private int onElseFormat(CharSequence data) {
        // Example: "+1 (555) 0100" becomes "15550100" with index 8.
        StringBuilder sb = new StringBuilder();
        char[] chars = data.toString().toCharArray();
        int index = 0;
        for (char c : chars) {
            if (Character.isDigit(c)) {
                sb.append(c);
                index++;
            }
        }
        if (!sb.toString().equals(data.toString())) {
            setText(sb);
            setSelection(index);
        }

        return index;
    }

    /**
     * @param s      原字符串
     * @param start  修改片断的起始位置
     * @param before start后删除的字符个数
     * @param count  修改中间位置增多的字符个数
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int index;
        // The domain is read on every change, so a new country applies from the next edit; the
        // formatted length, not s.length(), goes to handle.
        if (LOCAL_DEFAULT.equals(getCountryDomain())) {
            index = onChinaFormat(s);
        } else {
            index = onElseFormat(s);
        }
        handle(index);
    }

    public void setView(@NonNull CountryCodeView view) {
        this.view = view;
        setOnFocusChangeListener(new PhoneInputFocusListener(view));
    }
}
