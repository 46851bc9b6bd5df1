package com.milavan.android.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** An input field of the debug panels; getRealText is its text without surrounding blanks. */
public class KeyboardEditText extends EditText {
    public KeyboardEditText(Context context) {
        super(context);
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getRealText() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
