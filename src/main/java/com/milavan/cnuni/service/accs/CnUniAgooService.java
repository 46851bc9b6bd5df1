/*
 * Receives push messages and turns each into an optional system notification plus an in-app
 * broadcast, then replays that broadcast when the user taps the notification. onMessage parses the
 * JSON body into a CnUniAgooPayload and decides from its action whether to notify. The
 * notification's PendingIntent opens notificationDefaultActivity, carrying the message id, URL and
 * serialized payload. tryDispatchEventFromNotification reads those same extras back and broadcasts
 * them with isFromNotification set to true. Both paths use CNUNI_AGOO_EVENT as the action, and the
 * target activity is static state shared across the process.
 */
package com.milavan.cnuni.service.accs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.service.accs.event.CnUniAgooPayload;
import com.milavan.cnuni.service.accs.event.CnUniStdAgooAction;
import com.milavan.cnuni.service.debug.MockEnterActivity;
import com.milavan.cnuni.service.utils.NotificationUtil;
import com.taobao.agoo.TaobaoBaseIntentService;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

    public class CnUniAgooService extends TaobaoBaseIntentService {

        private final static String TAG = "DEMO.CnUniAgooService";
        /**
         * Tap target for notifications; it starts as MockEnterActivity and changes only through
         * setNotificationDefaultActivity, which ignores null.
         */
        private static Class<? extends Activity> notificationDefaultActivity = MockEnterActivity.class;

       public static void setNotificationDefaultActivity(Class<? extends Activity> notificationDefaultActivity) {
            if (notificationDefaultActivity != null) {
                CnUniAgooService.notificationDefaultActivity = notificationDefaultActivity;
            }
        }

        /**
         * Builds the tap intent with the same extra keys that sendEventBroadcastWithData writes,
         * so tryDispatchEventFromNotification can read them back when the activity opens.
         */
        private static PendingIntent getMainActivityIntent(Context context, String messageId, CnUniAgooPayload payload, int requestCode) {
            Intent mainActivityIntent = new Intent(Intent.ACTION_MAIN);
            // Replaces the ACTION_MAIN given to the constructor, so the delivered intent carries
            // CNUNI_AGOO_EVENT, which tryDispatchEventFromNotification compares against.
            mainActivityIntent.setAction(CNUNI_AGOO_EVENT);
            mainActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainActivityIntent.putExtra("AliAgooMsgID", messageId);
            mainActivityIntent.putExtra("PARAMETER_URL", payload.getUrl());
            mainActivityIntent.putExtra("payload", JSON.toJSONString(payload));
            // An explicit component, so the launch goes to the configured activity whatever the
            // action string is.
            mainActivityIntent.setClassName(context, notificationDefaultActivity.getName());
            // FLAG_ONE_SHOT lets the intent fire once. onMessage passes a per-message request code.
            PendingIntent pi = PendingIntent.getActivity(context, requestCode, mainActivityIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            return pi;
        }
        private static final String CNUNI_AGOO_EVENT = "com.milavan.cnuni.intent.CNUNI_AGOO_EVENT";
        /**
         * Finds the running process whose name equals the package name and reports foreground only
         * for IMPORTANCE_FOREGROUND. No match, an empty or null list, or any exception gives
         * false, and a process whose name adds a suffix to the package name does not match.
         */
        private boolean isAppForeground(Context context) {
            try {
                ActivityManager am = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                //获取正在运行的进程
                List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

                if (CollectionUtils.isEmpty(appProcesses)) return false;
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.processName.equals(context.getPackageName())) {
                        //如果是当前应用
                        return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onError(Context context, String errorId) {
            new StringBuilder().append("====onError: ")
                    .append(errorId);
        }

        @Override
        protected void onRegistered(Context context, String registrationId) {
            new StringBuilder().append("====onRegistered: ")
                    .append(registrationId);
        }

        @Override
        protected void onUnregistered(Context context, String registrationId) {
            new StringBuilder().append("====onUnregistered: ")
                    .append(registrationId);
        }

        @Override
        protected void onMessage(Context context, Intent intent) {
            String messageId = intent.getStringExtra("id");
            String body = intent.getStringExtra("body");
            CnUniAgooPayload message = JSON.parseObject(body, CnUniAgooPayload.class);
            new StringBuilder().append("messageId: ").append(messageId);
            new StringBuilder().append("message: ").append(message);
            NotificationUtil notificationUtil = NotificationUtil.getInstance(context);
            // Without a notification helper, a parsed message or its action, the method returns
            // before both the notification and the broadcast.
            if (notificationUtil == null || message == null || message.cnUniAction() == null) return;
            CnUniStdAgooAction action = message.cnUniAction();
            // A silent action never notifies, and a foreground-silent action skips the
            // notification only while the app is in the foreground. For example, a non-silent,
            // foreground-silent message that arrives with the app in the background still shows a
            // notification. The in-app broadcast below is sent in every case that passes the
            // earlier check.
            if (!action.isSilent()) {
                boolean foreground = isAppForeground(context);
                if (foreground && action.isForegroundSilent()) {
                    // do nothing
                } else {
                    // The request code is the hash of the message id as a string, so different
                    // messages usually get separate one-shot intents; a null id hashes the text
                    // "null".
                    notificationUtil.notifyCustom(
                            message.getTitle(),
                            message.getText(),
                            getMainActivityIntent(context,messageId,message,String.valueOf(messageId).hashCode())
                    );
                }
            }
            //发送应用内通知
            sendEventBroadcastWithData(context, messageId, message, false);
        }

        //发送应用内通知
        public static void sendEventBroadcastWithData(Context context, String messageId, CnUniAgooPayload payload, boolean isFromNotification) {
            // A null context, message id or payload sends nothing, so a message without an id can
            // still notify but is never broadcast.
            if (context == null || messageId == null || payload == null) return;
            Intent intent = new Intent();
            intent.setAction(CNUNI_AGOO_EVENT);
            intent.putExtra("AliAgooMsgID", messageId);
            intent.putExtra("PARAMETER_URL", payload.getUrl());
            intent.putExtra("payload", JSON.toJSONString(payload));
            intent.putExtra("isFromNotification", isFromNotification);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Only receivers that hold this permission get the broadcast.
            context.sendBroadcast(intent, "com.milavan.cnuni.permission.CNUNI_AGOO_EVENT");
        }

        /**
         * 由notification跳转过来进入此方法，尝试通知
         * @param context   Intent来源Context
         * @param fromNotificationIntent    通知栏Intent
         */
        public static void tryDispatchEventFromNotification(Context context, Intent fromNotificationIntent) {
            if (context == null || fromNotificationIntent == null) return;
            // A mismatched action does not stop dispatch; the extras are still read and broadcast.
            if (!CNUNI_AGOO_EVENT.equals(fromNotificationIntent.getAction())) {
                new StringBuilder().append("tryDispatchEventFromNotification: action not match: ").append(fromNotificationIntent.getAction());
            }
            // Any exception while reading or parsing the extras is caught and printed, so a bad
            // payload sends nothing.
            try {
                String messageId = fromNotificationIntent.getStringExtra("AliAgooMsgID");
                String payloadStr = fromNotificationIntent.getStringExtra("payload");
                CnUniAgooPayload payload = JSON.parseObject(payloadStr, CnUniAgooPayload.class);
                sendEventBroadcastWithData(context, messageId, payload, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
