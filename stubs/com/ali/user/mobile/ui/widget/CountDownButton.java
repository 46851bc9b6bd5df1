// Stand-in for the sign-in SDK's count-down button (com.ali.user.mobile.ui.widget.CountDownButton): after
// a code is sent it shows the seconds left (its tick title, a format with one %d) and stays disabled
// until the time is up.
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CountDownButton extends AppCompatButton {
    private int tickTitleRes;
    private CharSequence title;
    private CountDownTimer timer;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTickTitleRes(int tickTitleRes) {
        this.tickTitleRes = tickTitleRes;
    }

    public void startCountDown(long totalMillis, long intervalMillis) {
        cancelCountDown();
        title = getText();
        setEnabled(false);
        timer = new CountDownTimer(totalMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tickTitleRes != 0) {
                    setText(getContext().getString(tickTitleRes, (int) (millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                setText(title);
                setEnabled(true);
            }
        }.start();
    }

    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(title);
            setEnabled(true);
        }
    }
}
