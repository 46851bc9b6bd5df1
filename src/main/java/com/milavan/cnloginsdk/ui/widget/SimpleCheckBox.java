package com.milavan.cnloginsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Check box of the login SDK's agreement rows: the pages read isChecked() before a login or an
 * SMS code may start.
 */
public class SimpleCheckBox extends CheckBox {

    public SimpleCheckBox(Context context) {
        super(context);
    }

    public SimpleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
