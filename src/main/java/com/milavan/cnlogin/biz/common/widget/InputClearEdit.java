/*
 * An EditText that shows a bound clear icon only while it holds text and is enabled, and empties
 * itself when that icon is tapped. It watches its own text: each change reaches onTextChanged,
 * which passes a length to handle, which updates the icon and then notifies the optional
 * InputListener. bind attaches the icon and listener; before that, handle has nothing to update.
 * Subclasses override onTextChanged and call handle with their own length.
 */
package com.milavan.cnlogin.biz.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.util.SingleClick;
import com.milavan.cnlogin.biz.common.util.ViewUtil;
import com.milavan.cnlogin.biz.common.widget.callback.InputListener;

/**
 * 带自动清除图标的EditText
 * 默认有自动清除的逻辑，需要图标调用者自行处理
 */
public class InputClearEdit extends AppCompatEditText implements TextWatcher {

    /**
     * Told after every text change through handle; null means nobody is notified.
     */
    @Nullable
    public InputListener listener;
    /**
     * Set by bind; null skips every icon update in handle.
     */
    @Nullable
    public View clearIcon;

    public InputClearEdit(Context context) {
        super(context);
        init();
    }

    public InputClearEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputClearEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Stores the icon and listener and wires the icon's click through SingleClick, passing 30.
     * Clearing the editable fires onTextChanged with length 0, which hides the icon; focus is
     * requested in a posted runnable so it runs after the click has been handled.
     */
    public void bind(@Nullable View clearIcon, @Nullable InputListener listener) {
        this.clearIcon = clearIcon;
        this.listener = listener;
        SingleClick.set(clearIcon, v -> {
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_clearInput));
            Editable text = getEditableText();
            text.clear();
            post(InputClearEdit.this::requestFocus);
        }, 30);
    }

    /**
     * A length of 0 or less, or a disabled field, hides and disables the icon; a positive length
     * on an enabled field shows and enables it. The listener is called in every case, after the
     * icon update.
     */
    public void handle(int length) {
        if (null != clearIcon) {
            if (isEnabled()) {
                if (length <= 0) {
                    clearIcon.setEnabled(false);
                    ViewUtil.hide(clearIcon);
                } else {
                    clearIcon.setEnabled(true);
                    ViewUtil.show(clearIcon);
                }
            } else {
                clearIcon.setEnabled(false);
                ViewUtil.hide(clearIcon);
            }
        }

        if (null != listener) {
            listener.afterTextChanged();
        }
    }


    /**
     * Registers this view as its own TextWatcher; a subclass overriding init must call super to
     * keep it.
     */
    public void init() {
        addTextChangedListener(this);
    }


    /**
     * Empty because only onTextChanged drives the icon.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * @param s      原字符串
     * @param start  修改片断的起始位置
     * @param before start后删除的字符个数
     * @param count  修改中间位置增多的字符个数
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        // The raw text length decides the icon here; subclasses pass a formatted length instead.
        handle(length);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
