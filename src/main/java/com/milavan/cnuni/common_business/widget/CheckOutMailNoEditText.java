package com.milavan.cnuni.common_business.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.cnuni.common_business.widget.text.MailNOEditText;

/**
 * The waybill-number field of check-out pages. It remembers whether its latest text came from a
 * keyboard shortcut (a carrier prefix key) rather than from typing or scanning.
 */
public class CheckOutMailNoEditText extends MailNOEditText {
    private boolean keyBoardShoutCut;

    public CheckOutMailNoEditText(Context context) {
        super(context);
    }

    public CheckOutMailNoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckOutMailNoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyBoardShoutCut(boolean keyBoardShoutCut) {
        this.keyBoardShoutCut = keyBoardShoutCut;
    }

    public boolean isKeyBoardShoutCut() {
        return keyBoardShoutCut;
    }
}
