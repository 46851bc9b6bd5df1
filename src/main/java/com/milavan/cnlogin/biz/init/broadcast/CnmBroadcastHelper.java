/*
 * Registers and unregisters receivers with the app's process-local broadcast bus, and sends one
 * init-failure broadcast. A static filter, built once when the class loads, lists the name of
 * every CnmNotificationEnum constant as an action, so the short register overload subscribes a
 * receiver to all of those notifications. Register and unregister both get the
 * LocalBroadcastManager through the application context, so a receiver is removed through the same
 * instance it was added to. A null context or receiver makes either call return without doing
 * anything, and failures are logged rather than thrown.
 */
package com.milavan.cnlogin.biz.init.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.enums.CnmNotificationEnum;

public class CnmBroadcastHelper {

    private static final String TAG = "cnmembersdk.broadcast";

    /**
     * Shared by every call to the two-argument register method, so all receivers registered that
     * way listen to the same set of actions.
     */
    private static IntentFilter filter;

    static {
        try {
            filter = new IntentFilter();
            CnmNotificationEnum[] cnmNotificationEnums = CnmNotificationEnum.values();
            for (CnmNotificationEnum notificationEnum : cnmNotificationEnums) {
                // The action string is the constant's name(), which is the same string
                // SendBroadcastHelper uses when it builds each intent, so those broadcasts match
                // this filter.
                filter.addAction(notificationEnum.name());
            }
            filter.setPriority(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context       上下文
     * @param loginReceiver 接受者
     */
    public static void registerLoginReceiver(Context context, BroadcastReceiver loginReceiver) {
        registerLoginReceiver(context, loginReceiver, filter);
    }

    /**
     * 发送sdk初始化失败广播
     * @param context
     */
    public static void sentInitFailBroadcast(Context context) {
        // local boardcast
        Intent intent = new Intent(CNLoginAction.CN_NOTIFY_LOGIN_FAILED.name());
        // Receivers read the failure reason from the "loginFailReason" extra.
        intent.putExtra("loginFailReason", "loginFailNullAppkey");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 取消登录通知广播
     * 防止多次注册，因尽量在复用方法中逻辑控制
     * 设置，传递过程中不要控制广播的生命周期
     *
     * @param context       上下文
     * @param loginReceiver 接受者
     */
    public static void unregisterLoginReceiver(Context context, BroadcastReceiver loginReceiver) {
        // Returns early so that a missing context or receiver is ignored instead of raising an
        // exception.
        if (loginReceiver == null || context == null) {
            return;
        }

        try {
            LocalBroadcastManager
                .getInstance(context.getApplicationContext())
                .unregisterReceiver(loginReceiver);
        } catch (Throwable e) {
            // Any Throwable from unregistering, such as a receiver that was never registered, is
            // logged here and not passed to the caller.
            LogAdapter.e(TAG, "unregisterCNLoginReceiver failed", e);
            e.printStackTrace();
        }

    }

    /**
     * 登陆状态通知广播
     * 防止多次注册，因尽量在复用方法中逻辑控制
     * 设置，传递过程中不要控制广播的生命周期
     *
     * @param context       上下文
     * @param loginReceiver 接受者
     * @param filter        消息队列
     */
    public static void registerLoginReceiver(Context context, BroadcastReceiver loginReceiver,
        IntentFilter filter) {
        if (loginReceiver == null || context == null) {
            return;
        }

        try {
            // The filter is passed on as given; when the short overload calls this method, it is
            // the static filter that covers every CnmNotificationEnum action.
            LocalBroadcastManager.getInstance(context.getApplicationContext())
                .registerReceiver(loginReceiver, filter);
        } catch (Throwable e) {
            LogAdapter.e(TAG, "registerCNLoginReceiver failed", e);
        }
    }

}
