/*
 * Runs as a started-only service that promotes itself to the foreground on its first start. On API
 * 26 and above, the first onStartCommand creates a notification channel and posts a foreground
 * notification; tapping it opens the app provider's home page. mIsStarted stops later start
 * commands from repeating this and is reset in onCreate and onDestroy. START_STICKY asks the
 * system to restart the service after it is killed.
 */
package com.milavan.cnuni.service.accs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.base.IAppProvider;

import tb.NotificationChannelFactory;

public class CNUniAgooForegroundService extends Service {
    public static final String TAG = "CNUniAgooForgroundService";

    private boolean mIsStarted = false;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it only runs through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mIsStarted = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsStarted = false;
    }

    /**
     * 创建通知渠道并以前台服务方式启动
     */
    @RequiresApi(api = 26)
    private void createNotificationChannel() {
        // The app provider must already be set in MilavanRuntime, because its home page class
        // builds the tap intent.
        String appName = getString(R.string.app_name);

        //在OREO以上版本创建NotificationChannel
        //android8.0以上需要特殊处理，也就是目标为26以上
        String serverChannelId = "channel_id";
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        NotificationChannel notificationChannel = NotificationChannelFactory.create(serverChannelId, "app_msg", NotificationManager.IMPORTANCE_DEFAULT);

        //配置channel
        notificationChannel.canBypassDnd();
        notificationChannel.setShowBadge(false); //设置是否应在此渠道的通知上显示角标
        notificationChannel.enableLights(true);
        notificationChannel.enableVibration(true);
        notificationChannel.setBypassDnd(true);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.getAudioAttributes();
        notificationChannel.setVibrationPattern(new long[]{100, 200, 100});
        notificationChannel.shouldShowLights();

        //创建通道
        notificationManager.createNotificationChannel(notificationChannel);

        // A null app provider throws here, after the channel already exists; onStartCommand
        // catches this, so the service keeps running without a foreground notification.
        IAppProvider appProvider = MilavanRuntime.getInstance().getAppProvider();
        //启动首页
        Intent intent = new Intent(this, appProvider.getHomePage());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, replacing its
        // extras on each call instead of adding a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        Notification notification = new Notification.Builder(this)
                .setContentTitle(appName)
                .setSmallIcon(R.drawable.ic_launcher)
                .setChannelId(serverChannelId)
                .setContentIntent(pendingIntent)
                .build();

        // startForeground needs a nonzero id; the fixed 1 means a repeated call updates the same
        // notification.
        startForeground(1, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!mIsStarted){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                try {
                    createNotificationChannel();
                }catch (Exception e){
                    e.printStackTrace();
                    CLog.e(TAG,"","createNotificationChannel e========" + e.getMessage());
                }
            }
        }
        // Set even when the SDK is older than 26 or the setup threw, so the setup is not retried
        // until the service is destroyed and recreated.
        mIsStarted = true;

        return START_STICKY;
    }
}
