/*
 * Runs the login screen's start-up check off the main thread. The loading indicator is shown
 * before the work starts. Login history is read in the background only when the provider allows
 * history accounts. On completion the activity opens the page the launch intent asks for and hides
 * the loading indicator.
 */
package com.milavan.cnlogin.biz.login.rpc.task;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.login.LoginHistory;
import com.milavan.cnlogin.biz.login.CnUserLoginActivity;

import java.lang.ref.WeakReference;

public class LoginPreCheckTask extends AsyncTask<Object, Void, LoginHistory> {
    /**
     * Held weakly so the task does not keep the activity reachable after it is gone; each step
     * checks again for null or finishing.
     */
    private WeakReference<CnUserLoginActivity> activityReference;
    private Intent mIntent;

    public LoginPreCheckTask(CnUserLoginActivity activity, Intent intent) {
        activityReference = new WeakReference<CnUserLoginActivity>(activity);
        mIntent = intent;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        CnUserLoginActivity activity = activityReference.get();
        if (activity != null && !activity.isFinishing()) {
            activity.showLoading();
        }
    }

    @Override
    public LoginHistory doInBackground(Object... params) {
        // Returns null when the activity is gone or finishing, or when the maximum history count
        // is zero or less.
        CnUserLoginActivity activity = activityReference.get();
        if (activity != null && !activity.isFinishing()) {
            if (DataProviderFactory.getDataProvider().getMaxHistoryAccount() > 0) {
                return activity.getLoginHistory(mIntent);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(LoginHistory loginHistory) {
        CnUserLoginActivity activity = activityReference.get();
        if (activity != null && !activity.isFinishing()) {
            openFragmentByIntent(mIntent, activity);
            activity.endLoading();
        }
    }
    /**
     * The guide fragment opens when the activity's mOpenGuide is set, an intent exists and
     * launchPassGuideFragment is false. Otherwise, launchSnsToSmsFragment selects the SNS-to-SMS
     * page, and everything else, including a null intent, goes to handleLoginTypePage. For
     * example, mOpenGuide true with launchPassGuideFragment true skips the guide.
     */
    private void openFragmentByIntent(@Nullable Intent intent, @NonNull CnUserLoginActivity activity) {
        boolean launchPassGuideFragment = intent != null && intent.getBooleanExtra("launchPassGuideFragment", false);
        if (activity.mOpenGuide && intent != null && !launchPassGuideFragment) {
            activity.gotoGuideFragment(intent);
        } else {
            boolean launchSnsToSmsFragment = intent != null && intent.getBooleanExtra("launchSnsToSmsFragment", false);
            if (launchSnsToSmsFragment) {
                activity.gotoSNS_to_SMSFragment(intent);
            } else {
                activity.handleLoginTypePage(intent);
            }

        }
    }
}
