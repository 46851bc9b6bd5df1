/*
 * Starts the app's main screens and can end its process. Login, welcome and the network-failure
 * refresh screen are opened with plain Intents: an explicit class for login, action strings for
 * the other two. The new home screen is opened through Nav by URI. Each passes an optional
 * Serializable under the extra key "common_data", and callers set back-stack behaviour through the
 * optional flags or the helpers that clear the existing task.
 */
package com.milavan.cs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.milavan.cnuni.basic.navigation.Nav;

import java.io.Serializable;

public class Navigator {

    public static final String PAGE_URL_NEW_HOME = "cnuni://milavan.com/new_home_activity";

    /**
     * 杀死APP
     */
    public static void killTheApp() {
        // Kills this process by its own pid; System.exit(0) runs only if control ever comes back
        // from killProcess.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static void navigateToLogin(Context context, Class<? extends Activity> activityClz, Serializable parameter) {
        Intent intent = new Intent(context, activityClz);
        intent.putExtra("common_data", parameter);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the target task before
        // login starts, so Back cannot return to a screen opened earlier.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转登录网络不行导致的，刷新的页面
     */
    public static void navigateToLoginNetworkFailedRefresh(Context context, Integer flags, Serializable parameter) {
        Intent intent = new Intent();
        if (parameter != null) {
            intent.putExtra("common_data", parameter);
        }
        // Resolved implicitly: the activity that declares this action with the default category
        // receives the intent.
        intent.setAction("global.epod_pudo.LoginNetworkFailedRefreshActivity");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        if (flags != null) {
            // setFlags replaces rather than adds; a null flags value leaves the intent without
            // flags.
            intent.setFlags(flags);
        }


        context.startActivity(intent);
    }

    public static void navigateToNewHome(Context context, Integer flags, Serializable parameter) {
        Nav nav = Nav.from(context);
        if (flags != null) {
            nav.withFlags(flags);
        }

        if (parameter != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("common_data", parameter);
            nav.withExtras(bundle);
        }

        nav.toUri(PAGE_URL_NEW_HOME);

    }

    /**
     * 跳新建一个任务跳转
     */
    public static void navigateToNewHomeWithNewTask(Context context, Serializable parameter) {

        // Same as navigateToNewHome with NEW_TASK | CLEAR_TASK, so the home screen starts on an
        // emptied task.
        navigateToNewHome(context, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, parameter);
    }

    public static void navigateToWelcome(Context context, Integer flags, Serializable parameter) {
        Intent intent = new Intent();
        if (parameter != null) {
            intent.putExtra("common_data", parameter);
        }
        intent.setAction("global.epod_pudo.WelcomeActivity");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        if (flags != null) {
            intent.setFlags(flags);
        }
        context.startActivity(intent);
    }


}
