/*
 * Serves as the base for the app's activities. In onCreate it sets mContext and lets ARouter
 * inject fields. It logs finish and state saves through ApLog with the concrete class name, and
 * can turn back presses into a two-press confirmation. Touch and focus events go to AppMethodBeat.
 * Subclasses change behaviour through the public flags, which must be set before the lifecycle
 * callback that reads them.
 */
package com.milavan.ap.core.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.base.activity.BaseActivity;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.R;
import com.milavan.ap.runtime.MilavanRuntime;
import com.tencent.matrix.trace.core.AppMethodBeat;

public abstract class PlatformActivity extends BaseActivity{

    /**
     * Set to this in onCreate; it is null before that runs.
     */
    public Context mContext;

    public boolean needRegisteEventBus = true;

    public boolean needUnregisteOnPause = true;


    //退出监听
    private long mPressedTime;

    /**
     * When true, back presses go through the two-press check instead of the default handling;
     * isEnableDoubleBackPressExit matters only on that path.
     */
    public boolean isEnableBackPressLimited = false;

    public boolean isEnableDoubleBackPressExit = false;



    private static final String TAG = "PlatformActivity";



    @Override
    public void finish() {
        super.finish();
        ApLog.i(TAG, "finish", "activity=" + getClass().getSimpleName());
    }

    @Override
    public void onBackPressed() {
        if (isEnableBackPressLimited) {
            long mNowTime = MilavanRuntime.getInstance().currentTimeMillis();//获取第一次按键时间
            // mPressedTime starts at 0, so the first press always shows the tip. Presses at 10000
            // and 11500 ms leave a gap of 1500, which is not over 2000, so the task moves back. A
            // gap of 2500 shows the tip again and restarts the window, and a gap of exactly 2000
            // counts as the second press.
            if (mNowTime - mPressedTime > 2000) {//比较两次按键时间差

                Toast.makeText(this, getApplicationContext().getString(R.string.base_activity_back_press_tips), Toast.LENGTH_SHORT).show();

                mPressedTime = mNowTime;
            } else {//退出程序

                // Sends the whole task behind others without finishing the activity; System.exit
                // then ends the process, but only when the exit flag is set.
                moveTaskToBack(true);
                if(isEnableDoubleBackPressExit) {
                    System.exit(0);
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        // Injects the @Autowired fields of the concrete subclass, so a subclass can use them once
        // super.onCreate returns.
        ARouter.getInstance().inject(this);

        if (needRegisteEventBus) {
            registEventBus();
        }
    }





    @Override
    public void onDestroy() {

        unregistEventBus();

        super.onDestroy();

    }

    @Override
    public void onPause() {

        super.onPause();

        if (needUnregisteOnPause) {

            unregistEventBus();

        }
    }

    @Override
    public void onResume() {

        super.onResume();

        if (needRegisteEventBus) {

            registEventBus();

        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        ApLog.i(TAG, "onSaveInstanceState", "activity=" + getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The "2" prefix tells this persistable-bundle overload apart from the other one in the
        // log.
        ApLog.i(TAG, "onSaveInstanceState", "2 activity=" + getClass().getSimpleName());
    }


    private void registEventBus() {

    }

    private void unregistEventBus() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AppMethodBeat.traceTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
