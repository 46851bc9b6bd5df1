/*
 * Posts a notification from a title, a content text and a PendingIntent, through one process-wide
 * instance that holds the system NotificationManager. On Android 8.0 and up it uses the platform
 * Notification.Builder and creates the "channel_id" channel on every call. Below that it uses
 * NotificationCompat with default sound and vibration, then replaces the view with a custom
 * RemoteViews layout. The small icon and the channel importance come from the notification
 * provider of CNUniExtProviderFactory. After either branch the PendingIntent is set on the
 * notification itself, which is the only thing that makes a tap work before Android 8.0. Each call
 * posts under the next id, so notifications stack instead of replacing each other.
 */
package com.milavan.cnuni.service.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.milavan.cnuni.basic.provider.CNUniExtProviderFactory;
import com.milavan.cnuni.basic.utils.SharePreferenceHelper;
import com.milavan.cnuni.core.service.R;

/**
 * 通知消息提示类
 */
public class NotificationUtil {
    /**
     * Stays null until getInstance is called with a non-null context.
     */
    @Nullable
    private static NotificationUtil mInstance;

    /**
     * Only the context from the first successful getInstance call is kept; contexts passed later
     * are ignored.
     */
    private Context mContext;

    private NotificationManager mNotificationManager;

    private int mNotificationId;

    private int mNotificationIdRepeat = 1;

    private SharePreferenceHelper mSharedPreUtils;

    private NotificationUtil(Context context) {
        mContext = context;
        mSharedPreUtils = SharePreferenceHelper.getInstance(context);
        // Ids start at 10 and go up by one with each notifyCustom call. The counter lives in
        // memory only, so it starts again at 10 in a new process.
        mNotificationId = 10;
        // 得到系统的通知服务
        mNotificationManager = ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Returns null only while no instance exists and the context is null. Once an instance exists,
     * every caller gets it back, whatever context they pass, including null.
     */
    @Nullable
    public static NotificationUtil getInstance(@Nullable Context context) {
        if (mInstance == null) {
            if (context != null) {
                synchronized (NotificationUtil.class) {
                    mInstance = new NotificationUtil(context);
                }
            } else {
                return null;
            }
        }

        return mInstance;
    }

    public void notifyCustom(String title, String content, PendingIntent pendingIntent) {
        Notification notification;
        int iconResId = CNUniExtProviderFactory.getInstance().getNotificationProvider().notifyIconRes();
        long whenTime = System.currentTimeMillis();

        /**android版本大于等于 android26 需要这样创建消息通知**/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Without setChannelId, Android 8.0 and up does not show the notification; the channel
            // is set below.
            Notification.Builder builder = new Notification.Builder(mContext)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(iconResId)
                    .setWhen(whenTime);


            /**注意，这里的channelId一定要和下方的书写一模一样**/
            NotificationChannel channel = new NotificationChannel("channel_id",
                    "app_msg",
                    CNUniExtProviderFactory.getInstance().getNotificationProvider().notifyChannelImportance());
            channel.canBypassDnd(); //是否绕过，请勿打扰模式
            channel.setShowBadge(false); //不显示桌面角标
            channel.enableLights(true);  //闪光
            channel.enableVibration(true); //震动
            channel.setBypassDnd(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//设置锁屏可见 VISIBILITY_PUBLIC=可见
            channel.setLightColor(Color.RED);  //闪光颜色
            channel.setVibrationPattern(new long[]{100, 200, 100}); //震动幅度
            channel.shouldShowLights();
            // Creating a channel whose id already exists does not reset its behaviour settings, so
            // repeating this on every call is harmless. It also means later edits to these
            // settings do not reach a channel that was already created.
            mNotificationManager.createNotificationChannel(channel); //创建channelId组

            // Must be the same id that was given to NotificationChannel above, or the notification
            // is posted to a channel that does not exist.
            builder.setChannelId("channel_id");

            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                    .setWhen(whenTime)
                    .setSmallIcon(iconResId)
                    .setTicker(content)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true);

            /**这里是设置声音、震动效果使用的**/
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_SOUND);
            // The notification is built first and contentView is swapped afterwards, so the custom
            // layout replaces the standard template.
            notification = builder.build();

            /**自定义通知栏显示内容**/
            RemoteViews contentView = new RemoteViews(mContext.getApplicationContext().getPackageName(), R.layout.libs_custom_notification_layout);
            contentView.setImageViewResource(R.id.libs_image, iconResId);
            contentView.setTextViewText(R.id.libs_title, title);
            contentView.setTextViewText(R.id.libs_text, content);
            notification.contentView = contentView;
        }

        /**点击消息通知中的某一条跳转到哪个界面，启动后该通知将置位无效，点击通知栏的清除按钮也会被清除**/
        notification.contentIntent = pendingIntent;

        /**这里的notificationId最好写成一个自增的局部变量或者根据需求写成固定或者变量值，这样可以多个通知栏一起显示，如果传入的notificationId相同，则上一次的通知会被替换掉**/
        mNotificationManager.notify(mNotificationId++, notification);
    }

}
