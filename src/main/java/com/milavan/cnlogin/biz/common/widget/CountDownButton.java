package com.milavan.cnlogin.biz.common.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.milavan.cnlogin.biz.R;

/**
 * The "send code" button: after a send it counts the seconds down, disabled, and then shows its
 * own text again and tells the finish listener.
 */
public class CountDownButton extends AppCompatTextView {
    public interface FinishListener {
        void onFinish();
    }

    private CountDownTimer timer;
    private CharSequence normalText;
    private FinishListener finishListener;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void startCountDown(long millisInFuture, long countDownInterval) {
        cancelTimer();
        if (normalText == null) {
            normalText = getText();
        }
        setEnabled(false);
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(getContext().getString(R.string.cnuser_countdown_format, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                timer = null;
                reset();
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        };
        timer.start();
    }

    /** Stops a running count and shows the button's own text again, without the finish call. */
    public void cancelCountDown() {
        cancelTimer();
        reset();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void reset() {
        if (normalText != null) {
            setText(normalText);
            normalText = null;
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
