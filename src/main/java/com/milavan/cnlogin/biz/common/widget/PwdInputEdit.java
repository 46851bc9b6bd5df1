/*
 * A clear-icon password input with a second icon that toggles between masked and plain text. bind
 * wires the clear icon through the parent's bind and the show icon through SingleClick; the toggle
 * state lives in the show icon's view tag, true meaning the password is visible. init extends the
 * parent's setup with KeyboardUtil.noSafePasswordEdit.
 */
package com.milavan.cnlogin.biz.common.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.util.KeyboardUtil;
import com.milavan.cnlogin.biz.common.util.SingleClick;
import com.milavan.cnlogin.biz.common.widget.callback.InputListener;

public class PwdInputEdit extends InputClearEdit {

    @Nullable
    private View showIcon;

    public PwdInputEdit(Context context) {
        super(context);
        init();
    }

    public PwdInputEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PwdInputEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void bind(@Nullable View clearIcon, @Nullable View showIcon, @Nullable InputListener listener) {
        bind(clearIcon, listener);
        this.showIcon = showIcon;
        SingleClick.set(showIcon, v -> {
            // The caret position is saved before switching the transformation so it can be put
            // back afterwards; a position of 0 is not restored.
            int selection = getSelectionEnd();
            // A null tag counts as hidden, so the first tap reveals the password.
            if (null != v.getTag() && (boolean) v.getTag()) {
                setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                // Glyph and accessibility text change only when the show icon is an IconFont.
                if (null != this.showIcon && this.showIcon instanceof IconFont) {
                    ((IconFont) this.showIcon).setText(ResourceUtil.getString(R.string.icon_pwd_invisiable));
                    this.showIcon.setContentDescription(ResourceUtil.getString(R.string.cnUserBiz_accessible_hidePwd));
                }
                v.setTag(false);
            } else {
                setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                if (null != this.showIcon && this.showIcon instanceof IconFont) {
                    ((IconFont) this.showIcon).setText(ResourceUtil.getString(R.string.icon_pwd_visiable));
                    this.showIcon.setContentDescription(ResourceUtil.getString(R.string.cnUserBiz_accessible_showPwd));
                }
                v.setTag(true);
            }
            if (selection > 0) {
                setSelection(selection);
            }
            postInvalidate();
        }, 50);

    }

    @Override
    public void init() {
        // Calling super first keeps the text watcher that drives the clear icon.
        super.init();
        KeyboardUtil.noSafePasswordEdit(this);
    }
}
