package com.milavan.cnloginsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The SMS code row under the name the SMS dialog uses: the same widget as CNCheckSnsCodeInput,
 * with its listener type named d.
 */
public class CNCheckSmsCodeInput extends CNCheckSnsCodeInput {

    public CNCheckSmsCodeInput(Context context) {
        super(context);
    }

    public CNCheckSmsCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface d extends SendSnsCodeListener {
    }
}
