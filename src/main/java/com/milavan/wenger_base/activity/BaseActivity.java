/*
 * Base for screens that receive a LoginInfo from the previous screen and pass it on to the next.
 * onCreate reads it from the intent as a Parcelable extra and, if that yields nothing, parses it
 * from a JSON string extra; the startActivityWithLoginInfo overloads put it back as a Parcelable
 * extra. The class also offers an optional header countdown that finishes the activity, an
 * on-screen log and a main-thread runner. Touch and focus events are forwarded to AppMethodBeat
 * tracing. The header helpers look up fixed view ids, so the subclass's content view must be set
 * before calling them.
 */
package com.milavan.wenger_base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.R;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.model.LoginInfo;
import com.milavan.wenger_base.utils.OnScreenLog;
import com.milavan.wenger_base.utils.StringUtil;
import com.tencent.matrix.trace.core.AppMethodBeat;

public abstract class BaseActivity extends Activity
{
    /**
     * Both keys carry the same login data in different forms. The string key is read only when the
     * Parcelable one yields null.
     */
    public static final String LOGIN_INFO_KEY = "loginInfo";

    public static final String LOGIN_INFO_STRING_KEY = "loginInfo_string";
    public static final String TAG = "BaseActivity";
    public static final String FEATURE_KEY = "feature";
    public LoginInfo mLoginInfo;
    public OnScreenLog log;
    /**
     * Bound to the main looper, so runnables posted from background threads run on the UI thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    private CountDownTimer mCountDownTimer;
    private TextView mCountDown;

    /**
     * Shows whole seconds, truncated: 59,400 ms left shows "59s". mCountDown is assigned only by
     * setupHeader with showCountDown true.
     */
    private void onTimerTick(long millisUntilFinished) {
        mCountDown.setText(millisUntilFinished / 1000 + "s");
    }

    public void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public void countDown(long millisInFuture) {
        // Cancelling first keeps at most one timer alive, so a second call restarts the countdown
        // instead of running two timers that both call finish.
        cancelCountDown();
        mCountDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                onTimerTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Forces the display to "0s" before closing, because the last onTick may report a
                // remaining time above zero.
                onTimerTick(0);
                finish();
            }
        }.start();
    }

    public void hideBack() {
        findViewById(R.id.back).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try {
            // A missing extra gives null, and an unparcel failure is logged; either way mLoginInfo
            // stays null for the JSON fallback below.
            mLoginInfo = getIntent().getParcelableExtra(LOGIN_INFO_KEY);
        } catch (Exception e) {
            WLog.e("loginInfo", "e#1: " + e.getMessage());
        }

        try {
            if (mLoginInfo == null) {
                // Runs only when the Parcelable read gave nothing. A parse error is logged and
                // mLoginInfo stays null, so subclasses must cope with a null login.
                mLoginInfo = JSON.parseObject(getIntent().getStringExtra(LOGIN_INFO_STRING_KEY), LoginInfo.class);
            }
        } catch (Exception e) {
            WLog.e("loginInfo", "e#2: " + e.getMessage());
        }

        // Logs the whole object at debug level, even when it is null.
        WLog.d("loginInfo", "LoginInfo: " + JSON.toJSONString(mLoginInfo));
        if (mLoginInfo != null) {
            WLog.i("loginInfo", "LoginInfo.userId: " + mLoginInfo.userId);
        }
    }

    public void runOnMainThread(Runnable runnable)
    {
        // A call already on the UI thread runs synchronously. Calls from other threads are queued
        // through mHandler and run later.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    public void setupHeader(String title, boolean showCountDown) {
        // A missing countDown, tv_title or back view ends up here; the steps after the failure are
        // skipped and only logged.
        try {
            if (showCountDown) {
                mCountDown = findViewById(R.id.countDown);
                // 60,000 ms means the screen closes after one minute unless cancelCountDown runs
                // first.
                countDown(60_000);
            } else {
                findViewById(R.id.countDown).setVisibility(View.GONE);
            }
            if (!StringUtil.isNull(title)) {
                ((TextView)findViewById(R.id.tv_title)).setText(title);
            }
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            WLog.e(TAG, "setupHeader error: " + e.getMessage());
        }
    }

    public void setupScreenLog()
    {
        // The limit is set on the OnScreenLog class, not on an instance.
        OnScreenLog.setLogCountMax(17);
        try
        {
            if (findViewById(R.id.content) != null)
                log = new OnScreenLog(this, R.id.content);
            log.clearLog();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Uses the given LoginInfo rather than mLoginInfo. A null one still starts the activity,
     * without the extra, and logs an error.
     */
    public void startActivityWithLoginInfo(LoginInfo loginInfo, Class<?> clz)
    {
        Intent intent = new Intent(this, clz);
        if (loginInfo != null)
            intent.putExtra(LOGIN_INFO_KEY, loginInfo);
        else
            WLog.e(TAG, "mLoginInfo is NULL!!!");

        startActivity(intent);
    }

    public void startActivityWithLoginInfo(Class<?> clz, String feature)
    {
        Intent intent = new Intent(this, clz);
        if (mLoginInfo != null)
            intent.putExtra(LOGIN_INFO_KEY, mLoginInfo);
        else
            WLog.e("loginInfo", "mLoginInfo is NULL!!!");

        // The feature extra is added only when StringUtil.isNull rejects the value, so receivers
        // find it absent rather than empty.
        if (!StringUtil.isNull(feature)) {
            intent.putExtra(FEATURE_KEY, feature);
            WLog.i("feature", "feature: " + feature);
        }

        startActivity(intent);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hands each touch to AppMethodBeat before normal dispatch and leaves the dispatch result
        // unchanged.
        AppMethodBeat.traceTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its onFinish cannot call finish or update views after the activity is
        // destroyed.
        cancelCountDown();
        super.onDestroy();
    }

}
