// Stand-in for the sign-in SDK's count-down button (com.ali.user.mobile.ui.widget.CountDownButton): the
// "send code" button, which keeps the title format (one %d, the seconds left) that a count-down after a
// sent code shows; the stand-in sign-in server sends no codes, so no count-down runs.
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CountDownButton extends AppCompatButton {
    private int tickTitleRes;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTickTitleRes(int tickTitleRes) {
        this.tickTitleRes = tickTitleRes;
    }
}
