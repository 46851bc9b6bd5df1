/*
 * Base screen for the login SDK's activities. onCreate applies the data provider's language, hides
 * the title and action bar, and inflates the subclass layout. It then creates the dialog helper
 * and calls the subclass's initViews hook, so subclasses build their views and start work from
 * inside super.onCreate. Progress, alert, toast and snackbar calls all go through that helper.
 * Each instance finishes itself when the local cancel broadcast arrives, and onDestroy clears
 * pending messages from the static handler.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProvider;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.helper.ActivityUIHelper;
import com.ali.user.mobile.helper.IDialogHelper;
import com.ali.user.mobile.log.TLogAdapter;
import com.milavan.cnloginsdk.ui.widget.CNTitleBar;

import java.lang.ref.WeakReference;

public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so one field is shared by every subclass. Each subclass installs its own handler in
     * onCreate, and the one installed last replaces any earlier one.
     */
    protected static WeakActivityHandler mMsgHandler;

    protected CNTitleBar mCNTitleBar;

    protected IDialogHelper mDialogHelper;

    protected volatile boolean isLogining = false;

    protected BroadcastReceiver mLoginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 语言支持
         */
        onLanguageSwitchNotify();

        // Window features must be requested before setContentView, or Android throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//remove title bar  即隐藏标题栏
        setContentView(getLayoutContent());

        if (null!=getSupportActionBar()){
            getSupportActionBar().hide();
        }

        // Created before initViews because subclasses call showProgress from initViews or
        // initDatas during this same onCreate.
        mDialogHelper = new ActivityUIHelper(this);
        //初始化UI
        initViews();

        // Finishes this screen whenever the SDK broadcasts the login-cancel action. Any open
        // BaseActivity subclass reacts to it.
        mLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.ali.user.sdk.login.CANCEL".equals(action)) {
                    finish();
                }
            }
        };
        // Registered on the application context and unregistered in onDestroy, which keeps the
        // pair balanced.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mLoginReceiver,
                new IntentFilter("com.ali.user.sdk.login.CANCEL"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplied here and in onResume because a configuration change or a return to the screen
        // can bring back the system locale.
        onLanguageSwitchNotify();
    }

    /**
     * Pushes the data provider's current language into the resources. The instanceof test also
     * skips a null provider. A null language is only logged and leaves the resources untouched.
     */
    protected void onLanguageSwitchNotify() {
        if (DataProviderFactory.getDataProvider() instanceof DataProvider) {
            Configuration config = getResources().getConfiguration();
            config.locale = DataProviderFactory.getDataProvider().getCurrentLanguage();
            if (config.locale != null) {
                TLogAdapter.i("cnloginsdk.BaseActivity","current language = " + config.locale.toString());
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            } else {
                TLogAdapter.i("cnloginsdk.BaseActivity","current language = null");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onLanguageSwitchNotify();
    }

    protected void initViews() {
    }

    protected void initDatas() {
    }

    /**
     * Subclasses return their layout id here, and onCreate passes it to setContentView.
     */
    protected int getLayoutContent() {
        return -1;
    }

    /**
     * get titlebar ,尽量不要用findViewById等方式获取，感觉呢各页面的titlebar是统一样式，这样以来可以通用的进行事件绑定
     *
     * @return titlebar
     */
    public CNTitleBar getCNTitleBar() {
        return mCNTitleBar;
    }

    /**
     * 显示进度
     */
    public void showProgress(final String message) {
        // mDialogHelper is set in onCreate, so calls made before then are silently ignored. The
        // same null check guards every helper wrapper below.
        if (mDialogHelper != null) {
            mDialogHelper.showProgressDialog(this, message, true);
        }
    }

    /**
     * 隐藏进度
     */
    public void dismissProgressDialog() {
        if (mDialogHelper != null) {
            mDialogHelper.dismissProgressDialog();
        }
    }

    /**
     * 隐藏提示条
     */
    public void dismissAlertDialog() {
        if (mDialogHelper != null) {
            mDialogHelper.dismissAlertDialog();
        }
    }

    /**
     * 第三种提示，更轻量级
     */
    protected void snackBar(View view, final String message, int duration, String actionStr,
                            View.OnClickListener actionListener) {
        if (mDialogHelper != null) {
            mDialogHelper.snackBar(view, message, duration, actionStr, actionListener);
        }
    }

    /**
     * 弹出提示-toast
     */
    public void toast(final String message, int duration) {
        if (mDialogHelper != null) {
            mDialogHelper.toast(this, message, duration);
        }
    }

    public void alert(String title, String message, String positiveButtonText,
                      DialogInterface.OnClickListener positiveButtonListener,
                      String negativeButtonText, DialogInterface.OnClickListener negativeButtonListener) {
        if (mDialogHelper != null) {
            mDialogHelper.alert(this, title, message, positiveButtonText, positiveButtonListener,
                    negativeButtonText, negativeButtonListener);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy. The field is then nulled so a
        // repeated call does nothing.
        if (mLoginReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mLoginReceiver);
            mLoginReceiver = null;
        }
        super.onDestroy();
        // A null token removes every pending message and callback from whichever handler currently
        // sits in the shared static field.
        if (mMsgHandler != null) {
            // 移除所有的消息队列
            mMsgHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 只用static匿名Handler且采用。关联其中的Activity时采用保活弱引用
     */
    protected static abstract class WeakActivityHandler extends Handler {
        /**
         * Holds the activity weakly so messages still queued do not keep a destroyed screen in
         * memory. getActivity returns null once it has been collected.
         */
        private WeakReference activityRef;

        public WeakActivityHandler(Activity activity) {
            activityRef = new WeakReference(activity);
        }

        public Activity getActivity() {
            return (Activity) activityRef.get();
        }
    }
}
