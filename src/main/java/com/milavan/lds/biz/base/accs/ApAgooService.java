/*
 * Handles agoo push callbacks. For each arriving message it parses the JSON body and posts a
 * system notification unless the action is silent, or foreground-silent while the app is in front.
 * It then broadcasts the payload with isFromNotification=false, so ApAgooEventReceiver can run
 * IMMEDIATE actions. The notification holds a PendingIntent to the configurable default activity
 * with the same action and extras. When a caller passes that tapped intent to
 * tryDispatchEventFromNotification, the payload is rebroadcast with isFromNotification=true, which
 * triggers NOTIFICATION_CLICKED actions. The default activity is static state shared by all
 * callers.
 */
package com.milavan.lds.biz.base.accs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.milavan.ap.core.accs.model.ApAgooPayload;
import com.milavan.ap.core.accs.model.ApStdAgooAction;
import com.milavan.ap.core.debug.MockEnterActivity;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.lds.biz.base.util.NotificationUtils;
import com.taobao.agoo.TaobaoBaseIntentService;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ApAgooService extends TaobaoBaseIntentService {

    private static final String       TAG                             = "ApAgooService";

    @Override
    public void onRegistered(Context context, String registrationId) {
        new StringBuilder().append("====onRegistered: ").append(registrationId);
    }

    @Override
    public void onUnregistered(Context context, String registrationId) {
        new StringBuilder().append("====onUnregistered: ").append(registrationId);
    }

    @Override
    public void onError(Context context, String errorId) {
        new StringBuilder().append("====onError: ").append(errorId);
    }

    /**
     * 通知展示 静默则不展示；前台静默时仅在应用处于后台时展示
     */
    @Override
    public void onMessage(Context context, Intent intent) {
        String messageId = intent.getStringExtra("id");
        ApAgooPayload message = JSON.parseObject(intent.getStringExtra("body"),
            ApAgooPayload.class);
        new StringBuilder().append("messageId: ").append(messageId);
        new StringBuilder().append("message: ").append(message);
        NotificationUtils notificationUtils = NotificationUtils.getInstance(context);
        // A null message, a message without exts, or a missing notification helper is dropped
        // before both the notification and the broadcast.
        if (notificationUtils == null || message == null || message.getExts() == null) {
            return;
        }
        ApStdAgooAction action = message.cnApAction();
        // Shown unless silent, or foreground-silent with the app in front; for example, a
        // foreground-silent message still shows while the app is in the background.
        if (!action.isSilent() && !(isAppForeground(context) && action.isForegroundSilent())) {
            // A request code of its own, or the tap of every shown notification carries the first one's message.
            notificationUtils.notify(message.getTitle(), message.getText(),
                getMainActivityIntent(context, messageId, message, String.valueOf(messageId).hashCode()));
        }
        //发通知广播
        sendEventBroadcastWithData(context, messageId, message, false);
    }

    /**
     * MockEnterActivity until setNotificationDefaultActivity replaces it; read each time a
     * notification intent is built.
     */
    private static Class<? extends Activity> notificationDefaultActivity = MockEnterActivity.class;

    /**
     * 点击通知后启动默认页面
     */
    private static PendingIntent getMainActivityIntent(Context context, String messageId, ApAgooPayload agooPayload, int requestCode) {
        Intent launchAppIntent = new Intent(Intent.ACTION_MAIN);
        // Replaces the ACTION_MAIN given to the constructor, so the opened activity sees
        // ACTION_AGOO_EVENT, the action tryDispatchEventFromNotification compares against.
        launchAppIntent.setAction(ApAgooEventReceiver.ACTION_AGOO_EVENT);
        launchAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchAppIntent.putExtra("AliAgooMsgID", messageId);
        launchAppIntent.putExtra("PARAMETER_URL", agooPayload.getUrl());
        launchAppIntent.putExtra("payload", JSON.toJSONString(agooPayload));
        // setClassName makes the intent explicit, aimed at the default activity within this app.
        launchAppIntent.setClassName(context, notificationDefaultActivity.getName());
        // FLAG_ONE_SHOT lets the PendingIntent fire once, and FLAG_IMMUTABLE keeps its extras
        // fixed.
        return PendingIntent.getActivity(context, requestCode, launchAppIntent,
            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Finds this package's process by name among the running processes and reports foreground only
     * for IMPORTANCE_FOREGROUND; an empty list, no match or any exception yields false.
     */
    private boolean isAppForeground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (CollectionUtils.isEmpty(appProcesses)) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo: appProcesses) {
                if (processInfo.processName.equals(context.getPackageName())) {
                    return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Sends the payload as a JSON string together with the message id, url and origin flag; a null
     * context, id or payload sends nothing.
     */
    public static void sendEventBroadcastWithData(Context context, String messageId,
                                                  ApAgooPayload agooPayload, boolean isFromNotification) {
        if (context == null || messageId == null || agooPayload == null) {
            return;
        }
        //发消息到主进程
        String processPkgName = MilavanRuntime.getInstance().getApplication().getPackageName();
        Intent intent = new Intent();
        intent.setAction(ApAgooEventReceiver.ACTION_AGOO_EVENT);
        // setPackage limits delivery to receivers inside this app's package.
        intent.setPackage(processPkgName);
        intent.putExtra("AliAgooMsgID", messageId);
        intent.putExtra("PARAMETER_URL", agooPayload.getUrl());
        intent.putExtra("payload", JSON.toJSONString(agooPayload));
        intent.putExtra("isFromNotification", isFromNotification);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        context.sendBroadcast(intent, ApAgooEventReceiver.PERMISSION_AGOO_EVENT);
    }

    /**
     * 设置通知 bar 点击的默认页面
     *
     * @param clazz 默认的 ACTIVITY class 对象
     */
    public static void setNotificationDefaultActivity(Class<? extends Activity> clazz) {
        if (clazz != null) {
            notificationDefaultActivity = clazz;
        }
    }

    /**
     * 从通知点击的 intent 中尝试进行一次事件分发
     *
     * @param intent 和agoo直接投放的参数是一样的
     */
    public static void tryDispatchEventFromNotification(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        // A mismatched action is only noted, and dispatch still proceeds.
        if (!ApAgooEventReceiver.ACTION_AGOO_EVENT.equals(action)) {
            new StringBuilder().append("tryDispatchEventFromNotification: action not match: ").append(action);
        }
        try {
            String messageId = intent.getStringExtra("AliAgooMsgID");
            ApAgooPayload agooPayload = JSON.parseObject(intent.getStringExtra("payload"), ApAgooPayload.class);
            // A missing "AliAgooMsgID" extra or payload makes sendEventBroadcastWithData return
            // without sending.
            sendEventBroadcastWithData(context, messageId, agooPayload, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
