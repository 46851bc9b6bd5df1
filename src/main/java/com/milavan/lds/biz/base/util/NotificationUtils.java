/*
 * Posts local status-bar notifications through a lazily created singleton that keeps the first
 * context it receives and the system NotificationManager. notifyCustom builds a platform
 * Notification with a channel on API 26+, or a compat notification with a custom RemoteViews
 * layout below that; notify and notifyRepeat call it with the launcher icon. canDefaults decides
 * whether sound and vibration are requested, from a cached do-not-disturb flag and the runtime
 * clock. One-off notifications take ids from an incrementing counter, while repeat notifications
 * reuse one fixed id.
 */
package com.milavan.lds.biz.base.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.cnuni.core.service.R;

import java.util.Calendar;

public class NotificationUtils {

    private Context mContext;
    private NotificationManager mNotificationManager;
    /**
     * Next id for one-off posts, post-incremented on each use by notifyCustom and the
     * four-argument notify.
     */
    private int mNotificationId;
    /**
     * Fixed id shared by all repeat posts, so each repeat post replaces the one still showing.
     */
    private int mNotificationIdRepeat = 1;

    /**
     * 设置免打扰时段
     */
    public static final String MESSAGE_AVOID_DISTURB = "message_avoid_disturb";

    private NotificationUtils(Context context) {
        this.mContext = context;
        // Starting at 10 keeps one-off ids apart from the repeat id 1.
        mNotificationId = 10;
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Created on the first getInstance call with a non-null context; contexts passed later are
     * ignored.
     */
    @Nullable
    private static NotificationUtils mInstance;

    /**
     * 是否存在系统默认方式(声音、震动)
     */
    private boolean canDefaults() {
        // Reads a boolean from the cache service found through ARouter under
        // MESSAGE_AVOID_DISTURB, with false as the default.
        boolean avoidDisturb = (boolean) ((ICache) ARouter.getInstance().build("/ap_feature_common/cache").
                navigation()).get("", MESSAGE_AVOID_DISTURB, false);
        if (avoidDisturb) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(MilavanRuntime.getInstance().currentTimeMillis());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Quiet hours run from 22:00 to 07:59 by the runtime clock: hour 7 gives false, 8
            // gives true, 21 gives true and 22 gives false.
            return !(hour < 8 || hour >= 22);
        } else {
            return true;
        }
    }

    /**
     * 单例
     */
    @Nullable
    public static NotificationUtils getInstance(@Nullable Context context) {
        // A null context yields null only before the instance exists; afterwards the stored
        // instance is returned whatever is passed.
        if (mInstance == null) {
            if (context == null) {
                return null;
            }
            synchronized (NotificationUtils.class) {
                mInstance = new NotificationUtils(context);
            }
        }
        return mInstance;
    }

    /**
     * 发送一条通知
     *
     * @param title 标题
     * @param text  内容
     */
    public void notify(String title, String text, PendingIntent pendingIntent) {
        // Uses the launcher icon and a fresh id, so each call adds a new entry.
        notifyCustom(title, text, pendingIntent, R.drawable.ic_launcher, false);
    }

    /**
     * 重复通知
     *
     * @param title 标题
     * @param text  内容
     */
    public void notifyRepeat(String title, String text, PendingIntent pendingIntent) {
        // Same as notify but with the fixed repeat id, so only the latest of these stays shown.
        notifyCustom(title, text, pendingIntent, R.drawable.ic_launcher, true);
    }

    /**
     * 发送一条通知
     *
     * @param title   标题
     * @param text    内容
     * @param smallId 图标
     */
    @SuppressLint("NewApi")
    public void notifyCustom(String title, String text, android.app.PendingIntent pendingIntent, int smallId, boolean repeat) {
        Notification notification;
        // The runtime clock supplies the timestamp shown on the notification.
        long time = MilavanRuntime.getInstance().currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(mContext)
                    .setAutoCancel(true)
                    //标题
                    .setContentTitle(title)
                    //内容
                    .setContentText(text)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(smallId)
                    //指定时间
                    .setWhen(time);
            boolean defaults = canDefaults();
            // Outside quiet hours, or with the flag off, the post goes to "channel_id" at default
            // importance; during quiet hours it goes to "channel_id_quiet" at low importance.
            String channelId = defaults ? "channel_id" : "channel_id_quiet";
            NotificationChannel channel = new NotificationChannel(channelId,
                    "app_msg", defaults ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW);
            channel.canBypassDnd();
            channel.setShowBadge(false);    //是否显示角标
            channel.enableLights(true);     //是否显示闪烁灯
            channel.enableVibration(true);  //是否允许震动
            channel.setBypassDnd(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setLightColor(Color.RED);
            channel.getAudioAttributes();
            channel.setVibrationPattern(new long[]{100, 200, 100});//设置手机振动频率
            channel.shouldShowLights();
            // Created on every post, because on API 26+ the channel must exist before a
            // notification on its id can be shown.
            mNotificationManager.createNotificationChannel(channel);
            builder.setChannelId(channelId);
            // Quiet-hour posts get no default sound or vibration flags.
            if (defaults){
                builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
            }
            notification = builder.build();
        } else {
            // Below API 26 there are no channels, so the compat builder carries the ticker and
            // defaults directly.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                    .setWhen(time)
                    //图标
                    .setSmallIcon(smallId)
                    .setTicker(text)
                    //标题
                    .setContentTitle(title)
                    //内容
                    .setContentText(text)
                    .setAutoCancel(true);

            if (canDefaults()){
                builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
            }
            notification = builder.build();
            // Set after build, this layout replaces the standard content view with the icon, title
            // and text placed in the layout's own views.
            RemoteViews mRemoteViews = new RemoteViews(mContext.getApplicationContext().getPackageName(),
                    R.layout.libs_custom_notification_layout);  //自定义布局
            mRemoteViews.setImageViewResource(R.id.libs_image, smallId);    //图片
            mRemoteViews.setTextViewText(R.id.libs_title, title);       //标题
            mRemoteViews.setTextViewText(R.id.libs_text, text);     //内容
            notification.contentView = mRemoteViews;
        }
        //设置通知被点击后的动作
        notification.contentIntent = pendingIntent;

        // Repeat posts reuse id 1 and so update a single entry; others take the counter, e.g. the
        // first two posts get ids 10 and 11 and appear side by side.
        if (repeat) {
            mNotificationManager.notify(mNotificationIdRepeat, notification);
        } else {
            mNotificationManager.notify(mNotificationId++, notification);
        }
    }

    /**
     * 发送一条通知
     *
     * @param title   标题
     * @param text    内容
     * @param smallId 图标
     */
    public void notify(String title, String text, PendingIntent pendingIntent, @DrawableRes int smallId) {
        // This overload always requests sound and vibration regardless of the do-not-disturb flag.
        // It posts on the default channel and shares the one-off id counter.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                //图标
                .setSmallIcon(smallId)
                .setTicker(text)
                //标题
                .setContentTitle(title)
                //内容
                .setContentText(text)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);

        builder.setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NotificationChannel exists only from API 26, so the channel is created, on every
            // call, only on those versions.
            createDefaultChannel();
            builder.setChannelId("channel_id");
        }
        // Shares the counter with notifyCustom's one-off posts, so ids from both paths keep rising
        // together.
        mNotificationManager.notify(mNotificationId++, builder.build());
    }

    @SuppressLint("NewApi")
    private void createDefaultChannel() {
        // Same id, name and importance as the non-quiet channel in notifyCustom, so both methods
        // post to one channel.
        NotificationChannel channel = new NotificationChannel("channel_id",
                "app_msg", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setShowBadge(false);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setBypassDnd(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setLightColor(Color.RED);
        channel.setVibrationPattern(new long[]{100, 200, 100});
        mNotificationManager.createNotificationChannel(channel);
    }

}
