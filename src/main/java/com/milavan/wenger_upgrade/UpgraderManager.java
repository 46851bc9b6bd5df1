/*
 * Runs the whole in-app upgrade through one shared instance. startCheck queries the server through
 * QueryOTAFlowStep, and checkUpgrade then does one of three things: it reports that the app is
 * current, posts a notification while the app is in the background, or prompts the user, possibly
 * after a silent download. A confirmed upgrade branches by store type in performUpgrade into a
 * self download through MoneDownloadManager, a store redirect or a browser jump. A finished
 * download must pass the MD5 and APK checks in checkPackage before startInstallCompatible runs,
 * and that step may first send the user to the unknown-sources settings screen. The isUpgrading
 * flag acts as the lock across all these steps, and init must run first because it creates the
 * Handler and stores the application context.
 */
package com.milavan.wenger_upgrade;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.milavan.android.updatemanager.UpdateUtils;
import com.milavan.wenger_apm.XoneBLM;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.nrpf.NRPFASync;
import com.milavan.wenger_base.nrpf.NRPFCallback;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.utils.AppUtils;
import com.milavan.wenger_base.utils.LifeCricleHelper;
import com.milavan.wenger_base.utils.ScheduleManager;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_upgrade.constants.AppStoreTypeEnum;
import com.milavan.wenger_upgrade.constants.UpgradeErrorEnum;
import com.milavan.wenger_upgrade.process.NewUpgradePackageResult;
import com.milavan.wenger_upgrade.process.QueryOTAFlowStep;
import com.milavan.wenger_upgrade.upgrader.ActivityLifecycleManager;
import com.milavan.wenger_upgrade.upgrader.ActivityResumeListener;
import com.milavan.wenger_upgrade.upgrader.ConditionalForceUpgradeManager;
import com.milavan.wenger_upgrade.upgrader.DownloadTimingEnum;
import com.milavan.wenger_upgrade.upgrader.ICheckUpgradeCallback;
import com.milavan.wenger_upgrade.upgrader.ICustomUpgradeProxy;
import com.milavan.wenger_upgrade.upgrader.UpdateReporter;
import com.milavan.wenger_upgrade.upgrader.downloader.MoneDownloadManager;
import com.milavan.wenger_upgrade.upgrader.model.ApkVerifyResult;
import com.milavan.wenger_upgrade.upgrader.utils.ApkUtils;
import com.milavan.wenger_upgrade.upgrader.utils.AppStoreUtils;
import com.milavan.wenger_upgrade.upgrader.utils.CommonUtils;
import com.milavan.wenger_upgrade.view.CCLoadingView;
import com.milavan.wenger_upgrade.view.UpgraderDialog;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

public class UpgraderManager {

  public static final String TAG = "UpgraderManager";

  /**
   * Guard for one check-download-install run. startCheck and goToCheckUpgrade return early while
   * it is true, and each dead end (refusal, failure, no foreground activity) sets it back to
   * false.
   */
  private boolean isUpgrading = false;
  /**
   * Last progress percentage sent to UpdateReporter. Only multiples of 5 below 100 are stored
   * here, which throttles the progress reports.
   */
  private int lastProcess = 0;
  /**
   * Reset to 0 only by startCheck. retryDownload increments it before comparing with
   * MAX_RETRY_COUNT, so with 3 a failed download is restarted at counts 1, 2 and 3, and the fourth
   * failure ends the run.
   */
  private int retryCount = 0;
  /**
   * Set when an upgrade was found but could not be shown (app in background or dialogs not
   * allowed). goToCheckUpgrade uses it up to run a fresh automatic check.
   */
  private boolean isNeedToCheckUpgrade = false;
  private Context mApplicationContext;
  /**
   * Set by setShowUpgradeDialog. Several methods cast it to Activity, so when it is non-null it
   * must be an Activity.
   */
  private Context mActivityContext;
  private String mUpgradeNotificationTargetActivity;
  private Handler mHandler;
  /**
   * Set when a download ends with a status that is neither success nor failure. Nothing here
   * resets it, so every later startDownload goes straight to the browser prompt.
   */
  private boolean downloadManagerNotAvailable = false;
  /**
   * Passed to ActivityLifecycleManager.whetherToShowDialog, together with the package, to decide
   * whether a prompt may appear now or must be deferred.
   */
  private boolean mIsShowDialog = false;
  private CCLoadingView ccLoadingView;
  private static final int DEFAULT_NOTIFICATION_ID = 10001;
  private static final String DEFAULT_CHANNEL_ID = "upgrade_channe_01";
  private static final String DEFAULT_CHANNEL_NAME = "Default Channel";
  private static final String DEFAULT_CHANNEL_DES = "This is default channel!";
  /**
   * Delay before the first timed check: 1000 * 3 = 3000 ms.
   */
  private static final long DELAY_TIME = 1000 * 3;
  private static final long INTERVAL_TIME = 1000 * 60 * 5;
  private static final int MAX_RETRY_COUNT = 3;

  /**
   * A verified, silently downloaded package waiting for a moment when the install dialog may be
   * shown. goToCheckUpgrade shows it and doStartInstallCompatible clears it.
   */
  private NewUpgradePackageResult mTobeInstallPackage;
  /**
   * True while the current download runs without prompting the user. It suppresses the loading
   * view and the non-forced hints, and makes checkPackage show an install dialog instead of
   * installing at once. startCheck resets it, and so does each upgrade-dialog confirm.
   */
  private boolean mIfCanSilentDownload = false;
  /**
   * When true, a silent download runs alongside the upgrade dialog and its completion is not
   * verified unless the user confirmed. When false, the download start releases the guard and
   * completion goes straight to checkPackage.
   */
  private boolean independentSilentDownload = true;
  // Set once the user confirmed an after-inform download; reset by startCheck.
  private boolean afterInformConfirmed = false;
  /**
   * Copied from the last startCheck. Manual checks bypass the interval gate, get toasts, never
   * start a silent download in checkUpgrade, and skip whetherToShowDialog.
   */
  private boolean isManual;

  /**
   * Plan id attached to every UpdateReporter call. startCheck resets it to 0, so failures reported
   * before checkUpgrade carry 0.
   */
  private long currentPlanId;

  private static final UpgraderManager ourInstance = new UpgraderManager();

  private Timer timingCheckTimer;

  private TimingCheckTask timingCheckTask;

  /**
   * Empty anonymous implementation, so every call goes to the interface's default methods until
   * setCustomUpgradeProxy replaces it.
   */
  private ICustomUpgradeProxy customUpgradeProxy = new ICustomUpgradeProxy() {
  };

  /**
   * Chooses when a self-store download happens relative to the prompt.
   * BACKGROUND_DOWNLOAD_BEFORE_INFORM enables silent download in checkUpgrade, and
   * BACKGROUND_DOWNLOAD_AFTER_INFORM turns a confirmed upgrade into a silent download in
   * performUpgrade.
   */
  private DownloadTimingEnum downloadTiming = DownloadTimingEnum.DEFAULT;

  public static long getApkDeleteInterval() {
    return apkDeleteInterval;
  }

  public static void setApkDeleteInterval(long apkDeleteInterval) {
    UpgraderManager.apkDeleteInterval = apkDeleteInterval;
  }

  /**
   * Default is 1000 * 60 * 60 * 24 * 3 = 259,200,000 ms (three days). The int arithmetic stays
   * below Integer.MAX_VALUE, so the value does not overflow before it is widened to long.
   */
  private static long apkDeleteInterval = 1000 * 60 * 60 * 24 * 3;

  public static int getMaxSavedPlans() {
    return maxSavedPlans;
  }

  public static void setMaxSavedPlans(int maxSavedPlans) {
    // Clamped to at least 1 so that limit(maxSavedPlans - 1) in showUpgradeHint never gets a
    // negative size. For example, 0 becomes 1 and then no older records are kept.
    UpgraderManager.maxSavedPlans = Math.max(maxSavedPlans, 1);
  }

  private static int maxSavedPlans = 10;
  private static boolean ensureActivityForeground = false;

  public static void setEnsureActivityForeground(boolean ensureActivityForeground) {
    UpgraderManager.ensureActivityForeground = ensureActivityForeground;
  }

  /**
   * The single instance is created eagerly when the class loads, so its fields are shared by every
   * caller and by the timer thread.
   */
  public static UpgraderManager getInstance() {
    return ourInstance;
  }

  private UpgraderManager() {

  }

  /**
   * The Handler binds to the calling thread's Looper, so call this on the main thread; otherwise
   * the toast and loading-view posts do not reach the UI. It also registers upgradeListener for
   * activity resumes and creates the default notification channel.
   */
  public void init(final Context applicationContext) {
    mHandler = new Handler();
    mApplicationContext = applicationContext;
    //activity生命周期监听注册
    upgradeListener.addListener(applicationContext);
    //创建notifition通道
    createNotificationChannel(applicationContext, DEFAULT_CHANNEL_NAME, DEFAULT_CHANNEL_DES,
        DEFAULT_CHANNEL_ID);
  }

  /**
   * Clears only the isUpgrading guard so the next startCheck is not rejected as already updating.
   * All other run state is left as it is.
   */
  public void initCheck() {
    this.isUpgrading = false;
    WLog.i(TAG, "initCheck");
  }

  public void startCheck(boolean isManual) {
    startCheck(isManual, null);
  }

  /**
   * The order of the gates matters: an active run rejects even manual checks, while the interval
   * gate applies only to automatic ones. With the default 3-hour interval, an automatic check 2
   * hours after lastCheckTime fails with INTERVAL and a manual one goes ahead; an interval of 0 or
   * less disables this gate.
   */
  public void startCheck(boolean isManual, final ICheckUpgradeCallback callback) {
    WLog.d(TAG, "开始检测更新，isManual=" + isManual);
    this.isManual = isManual;

    //检查时判断是否正在更新中或下载中，如果是则返回
    if (isUpgrading) {
      showHint(WengerUpgrade.getUpgradeHintProvider().hintCheckingUpgrade());
      WLog.d(TAG, "不检测更新，正在更新中");
      if (callback != null) {
        callback.onCheckUpgradeFailed("mone is updating", "UPDATING");
      }
      return;
    }

    if (!isManual && minCheckIntervalTime > 0
        && System.currentTimeMillis() - lastCheckTime < minCheckIntervalTime) {
      WLog.d(TAG, "不检测更新，由于疲劳度控制");
      if (callback != null) {
        callback.onCheckUpgradeFailed("check too frequently", "INTERVAL");
      }
      return;
    }

    // Per-run state is reset before the guard is taken, so flags from an earlier run cannot affect
    // this one.
    this.mIfCanSilentDownload = false;
    this.afterInformConfirmed = false;
    this.isUpgrading = true;
    this.currentPlanId = 0L;
    this.retryCount = 0;

    NRPFASync process = new QueryOTAFlowStep();
    XoneBLM.i("STATION_OTA", "GET_UPGRADE_INFO");
    // On success checkUpgrade runs before the caller's success callback. An exception from either
    // lands in the catch, which clears the guard and reports onCheckUpgradeFailed with a null
    // code.
    process.execute(NewUpgradePackageResult.class,
        new NRPFCallback.CallbackListener<NewUpgradePackageResult>() {
          @Override
          public void onCallback(NRPFResult<NewUpgradePackageResult> result) {
            try {
              if (result.isSuccess()) {
                WLog.d(TAG, "result: " + JSON.toJSONString(result.getData()));
                checkUpgrade(result.getData());
                if (callback != null) {
                  callback.onCheckUpgradeSuccess(result.getData().isNeedUpgrade(), result.getData());
                }
              } else {
                // A failed server query ends the run here; checkUpgrade is not called.
                isUpgrading = false;
                if (callback != null) {
                  callback.onCheckUpgradeFailed(result.getError(), result.getCode());
                }
              }

            } catch (Exception e) {
              Map<String, Object> extend = new HashMap<>();
              extend.put("exception", e.getMessage());
              XoneBLM.o("STATION_OTA", "CHECK_UPGRADE", WBasic.getUniqueId(),
                  "", "FAILED", extend);
              WLog.e(TAG, "startCheck error: " + e.getMessage());
              if (callback != null) {
                callback.onCheckUpgradeFailed(e.getMessage(), null);
              }
              isUpgrading = false;
              UpdateReporter.getInstance()
                  .reportInstallFailed(UpgraderManager.this.currentPlanId,
                      "检查更新发生未知错误：" + e.getMessage());

            }
          }
        });

  }

  /**
   * Called when dialogs become allowed. A verified package waiting for install takes precedence
   * over a deferred check, and the guard is taken before showInstallHint because confirming that
   * dialog leads straight to install.
   */
  private void goToCheckUpgrade() {
    WLog.d(TAG, "go to check upgrade");
    if (isUpgrading) {
      return;
    }

    // 去安装
    if (mTobeInstallPackage != null &&
        ActivityLifecycleManager.getInstance()
            .whetherToShowDialog(mApplicationContext, mIsShowDialog, mTobeInstallPackage)) {
      WLog.d(TAG,
          "to be install package path = " + mTobeInstallPackage.getLocalApkPath());
      this.isUpgrading = true;
      showInstallHint(mTobeInstallPackage);
      return;
    }

    // 去升级
    if (isNeedToCheckUpgrade) {
      WLog.d(TAG, "to be upgrade package");
      // The flag is cleared before startCheck so that a deferral inside that new check can set it
      // again.
      isNeedToCheckUpgrade = false;
      startCheck(false);
    }
  }

  /**
   * The background branch needs a notification target activity, which only startTimingCheckTask
   * sets. Without one, a result that arrives while the app is in the background falls through to
   * the dialog branch.
   */
  private void checkUpgrade(final NewUpgradePackageResult result) {

    XoneBLM.i("STATION_OTA", "CHECK_UPGRADE");

    final boolean needUpgrade = result.isNeedUpgrade(); //版本检测结果

    Map<String, Object> extend = new HashMap<String, Object>();

    if (!needUpgrade) {
      //提示用户已经是最新版本
      extend.put("type", "lastest_version");
      XoneBLM.o("STATION_OTA", "CHECK_UPGRADE", WBasic.getUniqueId(), "",
          "NODE_EVENT_SUCCESS_CODE", extend);
      showHint(WengerUpgrade.getUpgradeHintProvider().hintUpToDate());
      isUpgrading = false;
    } else if (!AppUtils.isForeground(mApplicationContext,
        AppUtils.getPackageName(mApplicationContext)) && !TextUtils
        .isEmpty(mUpgradeNotificationTargetActivity)) {
      addNotification(DEFAULT_NOTIFICATION_ID, DEFAULT_CHANNEL_ID
          , result.getNotifyTitle(), result.getNotifiyDes());
      isUpgrading = false;
      isNeedToCheckUpgrade = true;
      extend.put("type", "not_foreground");
      XoneBLM.o("STATION_OTA", "CHECK_UPGRADE", WBasic.getUniqueId(), "",
          "NODE_EVENT_SUCCESS_CODE", extend);
    } else {
      //新版本升级到在前台、或是自升级应用商店：弹窗引导升级
      AppStoreTypeEnum appStoreType = customUpgradeProxy
          .getStoreType(AppStoreUtils.getStoreType(WBasic.getContext()));
      // 自升级应用商店，可以静默下载
      if (!isManual && AppStoreTypeEnum.SELF == appStoreType
          && (result.isNeedSlientDownload()
          || DownloadTimingEnum.BACKGROUND_DOWNLOAD_BEFORE_INFORM == downloadTiming)) {
        mIfCanSilentDownload = true;
      }
      if (mIfCanSilentDownload) {
        extend.put("type", "slient_download");
        XoneBLM.o("STATION_OTA", "CHECK_UPGRADE", WBasic.getUniqueId(), "",
            "NODE_EVENT_SUCCESS_CODE", extend);

        // Assigned before slientDownload so the download reports carry this plan's id.
        currentPlanId = result.getPlanId();
        slientDownload(result);

        // In independent mode the upgrade dialog is also shown or deferred while the download
        // runs. Otherwise the download alone carries the run, and its start callback releases the
        // guard.
        if (independentSilentDownload) {
          if (isManual || ActivityLifecycleManager.getInstance()
              .whetherToShowDialog(mApplicationContext, mIsShowDialog, result)) {
            currentPlanId = result.getPlanId();
            showUpgradeHint(result);
          } else {
            isUpgrading = false;
            isNeedToCheckUpgrade = true;
          }
        }
      } else if (isManual || ActivityLifecycleManager.getInstance()
          .whetherToShowDialog(mApplicationContext, mIsShowDialog, result)) {
        currentPlanId = result.getPlanId();
        showUpgradeHint(result);
      } else {
        isUpgrading = false;
        isNeedToCheckUpgrade = true;
      }
    }
  }

  /**
   * The first argument becomes the channel's user-visible name and the second its description.
   * Below Android O, channels do not exist and nothing is done.
   */
  public void createNotificationChannel(Context applicationContext, String description
      , String briefInfo, String channelID) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      //创建通道
      CharSequence name = description;
      String AppDetailDescription = briefInfo;
      int importance = NotificationManager.IMPORTANCE_DEFAULT;
      NotificationChannel channel = new NotificationChannel(channelID, name, importance);
      channel.setDescription(AppDetailDescription);
      NotificationManager notificationManager = applicationContext
          .getSystemService(NotificationManager.class);
      notificationManager.createNotificationChannel(channel);
    }
  }

  /**
   * Null or empty title and message are replaced by built-in texts. Reusing the same
   * notificationId replaces any earlier upgrade notification instead of stacking a new one.
   */
  private void addNotification(int notificationId, String channelID, String title, String msg) {

    if (title == null || title.isEmpty()) {
      title = "请升级版本";
    }
    if (msg == null || msg.isEmpty()) {
      msg = "新版本来啦";
    }

    Intent notificationIntent = new Intent();
    // Requires a non-empty mUpgradeNotificationTargetActivity, which checkUpgrade checks before it
    // calls this method. Tapping the notification opens that activity in a new, cleared task.
    notificationIntent.setClassName(mApplicationContext, mUpgradeNotificationTargetActivity);
    notificationIntent
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    PendingIntent intent = PendingIntent
        .getActivity(mApplicationContext, 0, notificationIntent,
            PendingIntent.FLAG_IMMUTABLE);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(mApplicationContext,
        channelID)
        .setSmallIcon(AppUtils.getAppIcon(mApplicationContext,
            AppUtils.getPackageName(mApplicationContext)))
        .setContentTitle(title)
        .setContentText(msg)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setContentIntent(intent)
        .setAutoCancel(true);

    NotificationManagerCompat managerCompat = NotificationManagerCompat
        .from(mApplicationContext);

    managerCompat.notify(notificationId, builder.build());

  }

  /**
   * 从服务端下载升级包
   */
  private void startDownload(NewUpgradePackageResult result) {

    XoneBLM.i("STATION_OTA", "DOWNLOAD_PACKAGE");

    UpdateReporter.getInstance()
        .reportDownloading(UpgraderManager.this.currentPlanId, "开始下载升级包");

    //获取apk的下载路径、升级包MD5
    String currentDownloadUrl = result.getPackageUrl();
    String md5 = result.getMd5();
    // A missing package URL ends the run without retrying, because retryDownload is reached only
    // from a failed-status callback.
    if (StringUtil.isNull(currentDownloadUrl)) {
      Map<String, Object> extend = new HashMap<String, Object>();
      extend.put("packageResult", JSON.toJSONString(result));
      XoneBLM.o("STATION_OTA", "DOWNLOAD_PACKAGE", WBasic.getUniqueId(), "",
          "FAILED_URL", extend);
      UpdateReporter.getInstance()
          .reportDownloadFailed(UpgraderManager.this.currentPlanId, "获取下载包链接失败");
      UpgraderManager.this.isUpgrading = false;
      return;
    }
    WLog.d(TAG, "start download isUpgrading =  " + UpgraderManager.this.isUpgrading);
    if (mApplicationContext == null) {
      WLog.e(TAG, "mApplicationContext is null");
      return;
    }

    //下载管理器不可用时，引导用户跳转浏览器下载
    if (downloadManagerNotAvailable) {
      showJump2BrowserHint(result);
      return;
    }

    WLog.d(TAG, "onStartDownload: currentDownloadUrl" + currentDownloadUrl.replace("http", ""));
    MoneDownloadManager.getInstance().startDownload(
        currentDownloadUrl, md5, mIfCanSilentDownload, result,
        new MoneDownloadManager.OnDownloadCompleteListener() {
          @Override
          public void onDownloadProcess(long downloadId, float percent) {
            WLog.d(TAG, "onDownloadProcess: " + downloadId + ":" + percent);
            // The loading view gets every tick, while UpdateReporter gets only the throttled
            // values below.
            updateLoading((int) percent);

            int temp = (int) percent;
            // At 100% nothing is reported, because onDownloadComplete follows with verification
            // and its own reports.
            if (temp == 100) {
              return;
            }
            // Example: ticks 3, 5, 5.4, 7, 10 truncate to 3, 5, 5, 7, 10 and produce reports at 5
            // and 10 only. The second 5 is skipped because it equals lastProcess.
            if (lastProcess != temp) {
              if (temp % 5 == 0) {
                lastProcess = temp;
                if (lastProcess != 100) //100会直接稍后拿包校验，不要在这里显示
                {
                  UpdateReporter.getInstance()
                      .reportDownloading(UpgraderManager.this.currentPlanId,
                          "升级包下载中，进度：" + UpgraderManager.this.lastProcess + "%");
                }
              }
            }
          }

          @Override
          public void onStartDownload(long downloadId) {
            WLog.d(TAG, "onStartDownload: " + downloadId + "currentDownloadUrl" + currentDownloadUrl
                .replace("http", ""));
            // A non-independent silent download releases the guard as soon as it starts. Otherwise
            // the loading view appears and a start toast is posted, which the one-argument
            // showHint shows only for manual checks.
            if (mIfCanSilentDownload && !independentSilentDownload) {
              isUpgrading = false;
            } else {
              showLoading();
              showHint(WengerUpgrade.getUpgradeHintProvider().hintStartDownload());
            }
          }

          @Override
          public void onDownloadComplete(String apkPath, int status, String reason, long downloadId) {

            WLog.d(TAG, "onDownloadComplete apkPath: " + apkPath + " status: " + status + " reason: "
                + reason + " downloadId: " + downloadId);
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
              // Verification and install run from here only when this is not an independent silent
              // download, or when the download follows the user's confirmation.
              if (!mIfCanSilentDownload || !independentSilentDownload || afterInformConfirmed) {
                checkPackage(result, result.getAppVersion(), apkPath, result.getMd5());
                hideLoading();
              }
            } else if (status == DownloadManager.STATUS_FAILED) {
              Map<String, Object> extend = new HashMap<String, Object>();
              extend.put("packageResult", JSON.toJSONString(result));
              extend.put("reason", reason);
              XoneBLM.o("STATION_OTA", "DOWNLOAD_PACKAGE",
                  WBasic.getUniqueId(), "", "FAILED_DOWNLOAD", extend);
              WLog.d(TAG, "Download fail isUpgrading =  " + UpgraderManager.this.isUpgrading);
              showHint(WengerUpgrade.getUpgradeHintProvider().hintDownloadFailed() + reason);
              UpdateReporter.getInstance().reportDownloadFailed(UpgraderManager.this.currentPlanId,
                  "下载中出现异常, 错误原因:" + reason);

              // The failed entry is removed from the download manager before the retry, and
              // startDownload then issues a fresh downloading report.
              UpdateUtils.removeDownload(mApplicationContext, downloadId);

              retryDownload(result);
            } else {
              //此种情况标记下载管理器不可用，非静默下载时引导用户去浏览器下载
              UpdateReporter.getInstance().reportDownloadFailed(UpgraderManager.this.currentPlanId,
                  "下载中出现异常, 错误原因:" + reason);

              UpdateUtils.removeDownload(mApplicationContext, downloadId);

              downloadManagerNotAvailable = true;
              // Only a visible download falls back to the browser prompt; a silent one simply
              // stops.
              if (!mIfCanSilentDownload) {
                showJump2BrowserHint(result);
                UpgraderManager.this.hideLoading();
              }
            }
          }
        }
    );
  }

  /**
   * Example with MAX_RETRY_COUNT 3: failures one to three each call startDownload again, and the
   * fourth failure makes retryCount 4 > 3, which hides the loading view and ends the run. That is
   * four download attempts in total.
   */
  private void retryDownload(NewUpgradePackageResult result) {
    retryCount++;
    if (retryCount > MAX_RETRY_COUNT) {
      isUpgrading = false;
      hideLoading();
      return;
    }
    WLog.d(TAG, "download retry count:" + retryCount);
    startDownload(result);
  }

  /**
   * Only http, https and market schemes pass, and the URL must then be confirmed by
   * AppStoreUtils.verifyStoreUrl for this app; an ftp link, for example, fails the first test. On
   * either failure the proxy may take over by returning true; otherwise the package URL is opened
   * instead.
   */
  public void redirect2AppStore(NewUpgradePackageResult result) {
    Uri uri = null;
    // 解析应用商店的链接
    try {
      uri = Uri.parse(result.getAppStoreUrl());
    } catch (Exception e) {
      WLog.e(TAG, "redirect2AppStore parseUri error: " + e.getMessage());
      uri = null;
    }
    //判断应用商店链接是否为空或者不合法
    boolean isAppStoreLegal = (uri != null) && (
        "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())
            || "market".equalsIgnoreCase(uri.getScheme()));
    if (!isAppStoreLegal) {
      WLog.e(TAG, "redirect2AppStore appStoreUrl is null or not match scheme");
      if (customUpgradeProxy.handleUpgradeFailure(UpgradeErrorEnum.ERR_APP_STORE_URL, result)) {
        isUpgrading = false;
        return;
      }
      uri = Uri.parse(result.getPackageUrl());
    } else {
      // 校验应用商店链接是否与当前应用对应
      boolean verifyAppStoreSuccess = AppStoreUtils.verifyStoreUrl(mApplicationContext, uri);

      if (!verifyAppStoreSuccess) {
        WLog.e(TAG, "redirect2AppStore appStoreUrl cannot be verified");
        if (customUpgradeProxy.handleUpgradeFailure(UpgradeErrorEnum.ERR_VERIFY_APP_STORE_URL,
            result)) {
          isUpgrading = false;
          return;
        }
        uri = Uri.parse(result.getPackageUrl());
      } else {
        // Only a verified store link is reported as installing through the store. The fallback
        // paths go to jump2StoreOrBrowser without that report.
        UpdateReporter.getInstance()
            .reportInstalling(UpgraderManager.this.currentPlanId, "跳转至应用商店进行更新");
      }
    }
    jump2StoreOrBrowser(uri.toString());
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the application context.
   * The guard is cleared whether or not the start succeeds, so handing off to a store or browser
   * ends the run.
   */
  private void jump2StoreOrBrowser(String uri) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mApplicationContext.startActivity(intent);
    } catch (Exception e) {
      WLog.e(TAG, "redirect2AppStore startActivity error: " + e.getMessage());
      UpdateReporter.getInstance().reportInstallFailed(UpgraderManager.this.currentPlanId,
          "跳转发生未知错误：" + e.getMessage());
    }
    isUpgrading = false;
  }

  private void showHint(final String hint) {
    showHint(hint, false);
  }

  /**
   * Toasts appear only for manual checks unless showOnSilent is set. They are posted through
   * mHandler, so download and timer callbacks can call this from any thread, but only after init.
   */
  private void showHint(final String hint, boolean showOnSilent) {
    WLog.i(TAG, "showHint: " + hint);
    if (mApplicationContext != null && (isManual || showOnSilent)) {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(mApplicationContext, hint, Toast.LENGTH_SHORT).show();
        }
      });
    }
  }

  /**
   * Records in a private preferences file when each plan's prompt first appeared, keeping at most
   * maxSavedPlans entries, then shows the forced or the optional dialog. Without a live activity
   * context it ends the run and shows nothing.
   */
  private void showUpgradeHint(NewUpgradePackageResult result) {

    if (null != mActivityContext && !((Activity) mActivityContext).isFinishing()) {
      //记录每个计划首次弹出升级提示的时间
      SharedPreferences sharedPreferences = mActivityContext
          .getSharedPreferences("mone_processor_time_delta", Context.MODE_PRIVATE);
      String planId = result.getPlanId() + "";
      //计划id已有记录，则不再执行任何操作，本地记录已是最早互动时间
      if (sharedPreferences.contains(planId)) {
      } else {
        int planCount = sharedPreferences.getAll().size();
        //超出配额，只保留时间最早的 maxSavedPlans - 1 条记录
        if (planCount >= maxSavedPlans) {
          try {
            Set<String> planIds = sharedPreferences.getAll().keySet();
            List<Pair<String, Long>> candicates = planIds.stream()
                .map(p -> (new Pair<>(p, sharedPreferences.getLong(p, 0L))))
                .sorted((p1, p2) -> (p1.second > p2.second ? 1 : -1))
                .limit(maxSavedPlans - 1).collect(Collectors.toList());
            // A single editor commits both changes in one apply, and SharedPreferences applies
            // clear before the puts, whatever order they were called in.
            SharedPreferences.Editor cleanEditor = sharedPreferences.edit().clear();
            cleanEditor.putLong(planId, System.currentTimeMillis());
            candicates.forEach(p -> cleanEditor.putLong(p.first, p.second));
            cleanEditor.apply();
          } catch (Exception e) {
            WLog.e(TAG, "showUpgradeHint maxSavedPlans error: " + e.getMessage());
            sharedPreferences.edit().putLong(planId, System.currentTimeMillis()).apply();
          }
        } else {
          sharedPreferences.edit().putLong(planId, System.currentTimeMillis()).apply();
        }
      }
    } else {
      isUpgrading = false;
      return;
    }
    XoneBLM.i("STATION_OTA", "SHOW_UPGRADE_HINT");
    if (result.isForce()) {
      showMustDoHint(result);
    } else {
      showOptionalHint(result);
    }
  }

  /**
   * The server's release note and notify title replace the provider's default texts when they are
   * non-empty. The dialog appears only while the activity is resumed and in the foreground;
   * otherwise the run ends with a report. Making it non-cancelable leaves the buttons as the only
   * way out.
   */
  private void showOptionalHint(final NewUpgradePackageResult result) {

    String mUpdateDes = WengerUpgrade.getUpgradeHintProvider().message();
    if (result.getReleaseNote() != null && !result.getReleaseNote().isEmpty()) {
      mUpdateDes = result.getReleaseNote();
    }
    String title = WengerUpgrade.getUpgradeHintProvider().title();
    if (result.getNotifyTitle() != null && !result.getNotifyTitle().isEmpty()) {
      title = result.getNotifyTitle();
    }
    if (LifeCricleHelper.isResumeActivity(mActivityContext) && mActivityContext != null &&
        CommonUtils.isActivityInForeground(mActivityContext,
            mActivityContext.getClass().getName())) {
      //非强制更新需要两按钮接口

      UpgraderDialog messageDialog = new UpgraderDialog.Builder(mActivityContext)
          .setTitle(title)
          .setMessage(mUpdateDes)
          .setNeedMarkdown(true)
          .setForceTime(result.getForceTime())
          .setNegativeButton(WengerUpgrade.getUpgradeHintProvider().cancelUpgrade(),
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // Declining stamps lastCheckTime, which pauses automatic checks for
                  // minCheckIntervalTime.
                  lastCheckTime = System.currentTimeMillis();
                  isUpgrading = false;
                  UpdateReporter.getInstance()
                      .reportDialogStatus(UpgraderManager.this.currentPlanId, "用户拒绝");

                  XoneBLM
                      .o("STATION_OTA", "SHOW_UPGRADE_HINT",
                          WBasic.getUniqueId(),
                          "", "FAILED_REFUSE", null);
                }
              })
          .setPositiveButton(WengerUpgrade.getUpgradeHintProvider().confirmUpgrade(),
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // The upgrade runs as a ScheduleManager task rather than inside the click
                  // handler. Clearing mIfCanSilentDownload makes the download visible, and
                  // checkPackage then installs directly.
                  ScheduleManager.getInstance().postTask(new Runnable() {
                    @Override
                    public void run() {
                      mIfCanSilentDownload = false;
                      performUpgrade(result);
                    }
                  });
                }
              }).create();

      messageDialog.setCanceledOnTouchOutside(false);
      messageDialog.setCancelable(false);
      messageDialog.show();
      // The dialog report includes the last conditional-force check log for this flow id, so the
      // server sees why the prompt appeared.
      String checkLog = ConditionalForceUpgradeManager.getLastCheckLog(result.getFlowId());
      WLog.i(TAG, "showOptionalHint checkLog: " + checkLog);
      UpdateReporter.getInstance()
          .reportDialogStatus(result.getPlanId(), "弹窗-可取消，" + checkLog);

    } else {
      UpdateReporter.getInstance().reportDialogStatus(result.getPlanId(), "弹窗时activity不在前台");
      isUpgrading = false;
      return;
    }
  }

  /**
   * Shown when the download manager cannot be used. For a forced upgrade there is no cancel button
   * and the dialog stays up after confirm, so the user cannot leave it.
   */
  private void showJump2BrowserHint(NewUpgradePackageResult result) {
    UpgraderDialog.Builder dialog = new UpgraderDialog.Builder(mActivityContext)
        .setTitle(mActivityContext.getString(R.string.mone_upgrade_jump_browser_title))
        .setMessage(mActivityContext.getString(R.string.mone_upgrade_jump_browser_desc))
        .setPositiveButton(WengerUpgrade.getUpgradeHintProvider().confirmUpgrade(),
            (dialog1, which) -> ScheduleManager.getInstance().postTask(() -> {
              UpdateReporter.getInstance()
                  .reportInstalling(UpgraderManager.this.currentPlanId, "跳转至浏览器下载");
              jump2StoreOrBrowser(result.getPackageUrl());
              // This runs after jump2StoreOrBrowser has cleared the guard, so the guard stays held
              // once the browser opens and later checks are refused as already updating.
              isUpgrading = true;
            }));
    if (!result.isForce()) {
      dialog.setNegativeButton(WengerUpgrade.getUpgradeHintProvider().cancelUpgrade(),
          (dialogInterface, which) -> {
            UpdateReporter.getInstance()
                .reportDialogStatus(UpgraderManager.this.currentPlanId, "用户拒绝跳转浏览器");
            isUpgrading = false;
          });
    } else {
      dialog.setDismissOnConfirm(false);
    }
    UpgraderDialog messageDialog = dialog.create();
    messageDialog.setCanceledOnTouchOutside(false);
    messageDialog.setCancelable(false);
    messageDialog.show();
  }

  /**
   * Has a single confirm button, and its title always comes from the provider, not from the
   * server's notify title. upgradeListener also calls it again after the installer returns for a
   * forced upgrade.
   */
  private void showMustDoHint(final NewUpgradePackageResult result) {
    String mUpdateDes = WengerUpgrade.getUpgradeHintProvider().message();
    if (result.getReleaseNote() != null && !result.getReleaseNote().isEmpty()) {
      mUpdateDes = result.getReleaseNote();
    }

    if (LifeCricleHelper.isResumeActivity(mActivityContext) && mActivityContext != null &&
        CommonUtils.isActivityInForeground(mActivityContext,
            mActivityContext.getClass().getName())) {
      //强制更新只需要确定按钮的接口
      DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          ScheduleManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
              mIfCanSilentDownload = false;
              performUpgrade(result);
            }
          });
        }
      };
      UpgraderDialog messageDialog = new UpgraderDialog.Builder(mActivityContext)
          .setTitle(WengerUpgrade.getUpgradeHintProvider().title())
          .setMessage(mUpdateDes)
          .setNeedMarkdown(true)
          .setPositiveButton(
              WengerUpgrade.getUpgradeHintProvider().confirmUpgrade(),
              clickListener).create();
      messageDialog.setCanceledOnTouchOutside(false);
      messageDialog.setCancelable(false);
      messageDialog.show();
      String checkLog = ConditionalForceUpgradeManager.getLastCheckLog(result.getFlowId());
      WLog.i(TAG, "showMustDoHint checkLog: " + checkLog);
      UpdateReporter.getInstance()
          .reportDialogStatus(result.getPlanId(), "弹窗-不可取消，" + checkLog);

    } else {
      UpdateReporter.getInstance().reportDialogStatus(result.getPlanId(), "弹窗时activity不在前台");
      isUpgrading = false;
      return;
    }
  }

  /**
   * A forced upgrade whose installer has been launched. When the dialog activity next resumes, the
   * forced dialog reappears, so leaving the installer without installing brings the prompt back.
   */
  public NewUpgradePackageResult checkUpgradeAfterResume = null;
  //第一次检测安装权限后的页面保存起来，以便之后接着安装
  public NewUpgradePackageResult checkInstallPermissionAfterResume = null;

  /**
   * Holds appVersion and apkPath for an install interrupted by the permission screen.
   */
  public Pair<String, String> checkInstallPermissionAfterResumeParam = null;

  /**
   * Registered in init. It reacts only when the resumed activity is the stored mActivityContext,
   * and each pending item is read and nulled before use, so it runs at most once even if it
   * throws.
   */
  public ActivityResumeListener upgradeListener = new ActivityResumeListener() {

    @Override
    public synchronized void onActivityResumed(@NonNull Activity activity) {
      if (checkUpgradeAfterResume != null && activity.equals(mActivityContext)) {
        NewUpgradePackageResult result = checkUpgradeAfterResume;
        checkUpgradeAfterResume = null;
        try {
          showMustDoHint(result);
        } catch (Exception ex) {
          WLog.e(TAG, "checkUpgradeAfterResume error: " + ex.getMessage());
        }
      }
      if (checkInstallPermissionAfterResume != null && activity.equals(mActivityContext)) {
        NewUpgradePackageResult result = checkInstallPermissionAfterResume;
        checkInstallPermissionAfterResume = null;
        try {
          Pair<String, String> param = checkInstallPermissionAfterResumeParam;
          startInstallCompatible(param.first, param.second, result);
          checkInstallPermissionAfterResumeParam = null;
        } catch (Exception ex) {
          WLog.e(TAG, "openInstallPermissionSettings error: " + ex.getMessage());
        }
      }
    }
  };

  /**
   * The pending install is saved before settings open, so upgradeListener can continue it when the
   * user returns. The package: URI targets this app's own entry on the unknown-sources screen.
   */
  @RequiresApi(api = Build.VERSION_CODES.O)
  private synchronized void openInstallPermissionSettings(final String appVersion,
      final String apkPath, NewUpgradePackageResult result) {
    this.checkInstallPermissionAfterResume = result;
    this.checkInstallPermissionAfterResumeParam = new Pair<>(appVersion, apkPath);
    Uri packageURI = Uri.parse("package:" + mActivityContext.getPackageName());
    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
    mActivityContext.startActivity(intent);
  }

  /**
   * Installs at once if permission is already granted. Otherwise the proxy may take over by
   * returning true, and on Android O and above a dialog leads to the permission settings; for
   * non-forced upgrades it can be cancelled, with the refusal passed to the proxy.
   */
  private void startInstallCompatible(final String appVersion, final String apkPath,
      final NewUpgradePackageResult result) {
    if (AppStoreUtils.hasInstallPermission(mApplicationContext)) {
      doStartInstallCompatible(appVersion, apkPath, result);
      return;
    }

    //没有安装权限时，先交由自定义代理处理
    if (customUpgradeProxy.handleNoInstallPermission(result)) {
      isUpgrading = false;
      return;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (AppStoreUtils.isRequestedInstallPermission(mActivityContext)) { //是否需要申请权限
        UpgraderDialog.Builder builder = new UpgraderDialog.Builder(mActivityContext)
            .setTitle(WengerUpgrade.getUpgradeHintProvider().permissionTitle())
            .setMessage(WengerUpgrade.getUpgradeHintProvider().permissionDesc())
            .setPositiveButton(WengerUpgrade.getUpgradeHintProvider().confirmUpgrade(),
                (dialog, which) -> ScheduleManager.getInstance()
                    .postTask(() -> openInstallPermissionSettings(appVersion, apkPath, result)));
        //强更时不可取消，其余情况可以取消
        if (!result.isForce()) {
          builder.setNegativeButton(WengerUpgrade.getUpgradeHintProvider().cancelUpgrade(),
              (dialog, which) -> {
                customUpgradeProxy
                    .handleUpgradeFailure(UpgradeErrorEnum.INSTALL_PERMISSION_REFUSED, result);
                isUpgrading = false;
              });
        }
        UpgraderDialog messageDialog = builder.create();
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setCancelable(false);
        messageDialog.show();
      }
    }
  }

  /**
   * On Android N and above, with WUpgrade.mUseFileProviderInstall set, the APK is shared as a
   * content URI. Its authority is the package name plus ".fileprovider", which must match a
   * provider declared by the app, and the read grant lets the installer open it.
   */
  public void doStartInstallCompatible(String appVersion, String apkPath,
      NewUpgradePackageResult result) {

    XoneBLM.i("STATION_OTA", "INSTALL_PACKAGE");

    String finalApkPath = apkPath.replace("file://", "");
    WLog.i(TAG, "startInstall apkPath: " + finalApkPath);
    try {
      File absoluteApkFile = new File(finalApkPath);
      Intent intent = new Intent(Intent.ACTION_VIEW);

      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      Uri fileUri;
      if (WUpgrade.mUseFileProviderInstall && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        fileUri = FileProvider.getUriForFile(mApplicationContext,
            AppUtils.getPackageName(mApplicationContext) + ".fileprovider", absoluteApkFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      } else {
        fileUri = Uri.fromFile(absoluteApkFile);
      }
      intent.setDataAndType(fileUri, "application/vnd.android.package-archive");

      mActivityContext.startActivity(intent);
      if (result.isForce()) {
        checkUpgradeAfterResume = result;
      }
      UpdateReporter.getInstance()
          .reportInstalling(UpgraderManager.this.currentPlanId, "应用等待安装中");
      WUpgrade.recordInstallationInfo(appVersion, this.currentPlanId);
      XoneBLM.o("STATION_OTA", "INSTALL_PACKAGE", WBasic.getUniqueId(), "",
          "NODE_EVENT_SUCCESS_CODE", null);
    } catch (Exception e) {
      Map<String, Object> extend = new HashMap<String, Object>();
      extend.put("reason", e.getMessage());
      XoneBLM.o("STATION_OTA", "INSTALL_PACKAGE", WBasic.getUniqueId(), "",
          "FAILED", extend);
      UpdateReporter.getInstance()
          .reportInstallFailed(UpgraderManager.this.currentPlanId, "应用安装失败");
      WLog.e(TAG, "startInstall error: " + e.getMessage());
    }
    // A forced upgrade keeps the guard, because checkUpgradeAfterResume is set and the dialog will
    // return on resume. A non-forced one, or one whose start failed, releases it.
    isUpgrading = checkUpgradeAfterResume != null;
    mTobeInstallPackage = null; // 清空下次安装的指针
  }

  /**
   * If a task already exists, the check runs immediately on the caller's thread, and this call's
   * target activity and interval are ignored. Otherwise the first check runs after 3000 ms and
   * then every intervalTime ms on the Timer's own thread.
   */
  public void startTimingCheckTask(String upgradeNotificationTargetActivity, long intervalTime) {
    WLog.d(TAG, "开启轮询任务！");
    if (timingCheckTask != null && timingCheckTimer != null) {
      WLog.d(TAG, "check task is running!");
      timingCheckTask.run();
      return;
    }
    mUpgradeNotificationTargetActivity = upgradeNotificationTargetActivity;
    timingCheckTimer = new Timer();
    timingCheckTask = new TimingCheckTask();
    timingCheckTimer.schedule(timingCheckTask, DELAY_TIME, intervalTime);
  }

  /**
   * Both references are nulled because a cancelled Timer cannot be scheduled again; the next
   * startTimingCheckTask creates fresh ones.
   */
  public void cancelTimingCheckTask() {
    // 取消任务： TimerTask.cancel, 停止计时器： Timer.cancel
    if (timingCheckTask != null && timingCheckTimer != null) {
      timingCheckTask.cancel();
      timingCheckTimer.cancel();
      timingCheckTimer = null;
      timingCheckTask = null;
    }
  }

  /**
   * Reaching this method means the user confirmed, so the hint is logged as a success. SELF stores
   * download, silently and marked as confirmed under AFTER_INFORM timing. NONE opens the package
   * URL unless the proxy takes over, and any other store type goes to redirect2AppStore.
   */
  private void performUpgrade(NewUpgradePackageResult result) {
    try {
      XoneBLM
          .o("STATION_OTA", "SHOW_UPGRADE_HINT", WBasic.getUniqueId(), "",
              "NODE_EVENT_SUCCESS_CODE", null);
      AppStoreTypeEnum appStoreType = customUpgradeProxy
          .getStoreType(AppStoreUtils.getStoreType(WBasic.getContext()));
      if (AppStoreTypeEnum.SELF.equals(appStoreType)) {
        if (DownloadTimingEnum.BACKGROUND_DOWNLOAD_AFTER_INFORM == downloadTiming) {
          // Setting both flags makes the finished download pass the check in onDownloadComplete
          // and reach checkPackage, which then shows or defers the install dialog instead of
          // installing at once.
          mIfCanSilentDownload = true;
          afterInformConfirmed = true;
          slientDownload(result);
        } else {
          startDownload(result);
        }
      } else if (AppStoreTypeEnum.NONE.equals(appStoreType)) {
        if (customUpgradeProxy.handleUpgradeFailure(UpgradeErrorEnum.NO_APP_STORE, result)) {
          isUpgrading = false;
          return;
        }
        jump2StoreOrBrowser(result.getPackageUrl());
      } else {
        redirect2AppStore(result);
      }
    } catch (Exception e) {
      WLog.e(TAG, "startAppUpgrade error: " + e.getMessage());
      UpdateReporter.getInstance()
          .reportInstallFailed(UpgraderManager.this.currentPlanId, "执行升级发生未知错误：" + e.getMessage());
      isUpgrading = false;
    }
  }

  /**
   * Each tick is an automatic check, so both the running-upgrade guard and the interval gate apply
   * to it.
   */
  public class TimingCheckTask extends TimerTask {

    @Override
    public void run() {
      UpgraderManager.this.startCheck(false);
    }
  }

  public DownloadTimingEnum getDownloadTiming() {
    return downloadTiming;
  }

  public void setDownloadTiming(DownloadTimingEnum downloadTiming) {
    this.downloadTiming = downloadTiming;
  }

  public void setCustomUpgradeProxy(ICustomUpgradeProxy proxy) {
    // A null proxy is ignored and the previous one is kept.
    if (proxy != null) {
      this.customUpgradeProxy = proxy;
    }
  }

  /**
   * Applies three checks in turn: compute the local MD5, compare it with the server's value, then
   * run ApkUtils.verifyApk. On each failure the proxy is asked first and a hint appears only if it
   * declines, even for automatic checks unless the download was silent. Every failure then stamps
   * lastCheckTime and ends the run.
   */
  private void checkPackage(NewUpgradePackageResult result, String appVersion, String apkFilePath,
      String fileMd5) {
    String localMd5 = null;
    try {
      try {
        localMd5 = UpdateUtils.fileMd5(new URI(apkFilePath).getPath());
        WLog.d(TAG, "localMd5: " + localMd5 + " fileMd5: " + fileMd5);
      } catch (Exception e) {
        WLog.e(TAG, "checkPackage: " + e.getMessage());
        Map<String, Object> extend = new HashMap<String, Object>();
        extend.put("packageResult", JSON.toJSONString(result));
        extend.put("reason", e.getMessage());
        XoneBLM.o("STATION_OTA", "DOWNLOAD_PACKAGE", WBasic.getUniqueId(), "",
            "FAILED_MD5", extend);
        boolean isHandleApkChecksumError = false;
        try {
          isHandleApkChecksumError = customUpgradeProxy
              .handleApkVerifyFailed(ApkVerifyResult.FAIL_CHECKSUM_ERROR, result,
                  mIfCanSilentDownload);
        } catch (Exception e1) {
          WLog.e(TAG, "checkPackage: handleApkVerifyFailed error: " + e1.getMessage());
        }

        if (!isHandleApkChecksumError) {
          showHint(WengerUpgrade.getUpgradeHintProvider().hintExtractFailed(),
              !mIfCanSilentDownload);
        }
        UpdateReporter.getInstance()
            .reportDownloadFailed(UpgraderManager.this.currentPlanId,
                "升级包文件下载失败：error=" + e.getMessage());
        lastCheckTime = System.currentTimeMillis();
        isUpgrading = false;
        return;
      }
      // A null local MD5 fails here just like a mismatch.
      if (StringUtil.isNull(localMd5) || !StringUtil.equals(localMd5, fileMd5)) {
        Map<String, Object> extend = new HashMap<String, Object>();
        extend.put("packageResult", JSON.toJSONString(result));
        extend.put("reason", localMd5);
        XoneBLM.o("STATION_OTA", "DOWNLOAD_PACKAGE", WBasic.getUniqueId(), "",
            "FAILED_MD5", extend);
        boolean isHandleApkChecksumError = false;
        try {
          isHandleApkChecksumError = customUpgradeProxy
              .handleApkVerifyFailed(ApkVerifyResult.FAIL_CHECKSUM_ERROR, result,
                  mIfCanSilentDownload);
        } catch (Exception e) {
          WLog.e(TAG, "checkPackage: handleApkVerifyFailed error: " + e.getMessage());
        }

        if (!isHandleApkChecksumError) {
          showHint(WengerUpgrade.getUpgradeHintProvider().hintExtractFailed(),
              !mIfCanSilentDownload);
        }
        UpdateReporter.getInstance()
            .reportInstallFailed(UpgraderManager.this.currentPlanId, "生成安装包md5失败");
        lastCheckTime = System.currentTimeMillis();
        isUpgrading = false;
        return;
      } else {
        ApkVerifyResult verifyResult = ApkUtils.verifyApk(mApplicationContext, apkFilePath);
        if (!ApkVerifyResult.SUCCESS.equals(verifyResult)) {
          WLog.d(TAG, "checkPackage: verify apk failed");
          boolean isHandleApkVerifyError = false;
          try {
            isHandleApkVerifyError = customUpgradeProxy
                .handleApkVerifyFailed(verifyResult, result, mIfCanSilentDownload);
          } catch (Exception e) {
            WLog.e(TAG, "checkPackage: handleApkVerifyFailed error: " + e.getMessage());
          }

          if (!isHandleApkVerifyError) {
            showHint(verifyResult.toLocaleMessage(mApplicationContext), !mIfCanSilentDownload);
          }
          UpdateReporter.getInstance().reportInstallFailed(UpgraderManager.this.currentPlanId,
              "校验失败=" + verifyResult.name());
          lastCheckTime = System.currentTimeMillis();
          isUpgrading = false;
          return;
        }
      }

      XoneBLM.o("STATION_OTA", "DOWNLOAD_PACKAGE", WBasic.getUniqueId(), "",
          "NODE_EVENT_SUCCESS_CODE", null);
      UpdateReporter.getInstance().reportWaitInstall(UpgraderManager.this.currentPlanId, "开始执行安装");
      // For a silent download the local path is stored on the result, so the install dialog or a
      // later goToCheckUpgrade can install from it.
      if (mIfCanSilentDownload) {
        if (ActivityLifecycleManager.getInstance()
            .whetherToShowDialog(mApplicationContext, mIsShowDialog, result)) {
          result.setLocalApkPath(apkFilePath);
          showInstallHint(result);
        } else {
          result.setLocalApkPath(apkFilePath);
          // Deferred: the guard is released and goToCheckUpgrade shows the install dialog once
          // dialogs are allowed.
          mTobeInstallPackage = result;
          isUpgrading = false;
        }
      } else {
        startInstallCompatible(appVersion, apkFilePath, result);
      }
    } catch (Exception e) {
      WLog.e(TAG, "checkPackage Exception: " + e.getMessage());
      UpdateReporter.getInstance().reportInstallFailed(UpgraderManager.this.currentPlanId,
          "CheckPackage异常");
      isUpgrading = false;
    }
  }

  /**
   * Under AFTER_INFORM timing the provider's install message replaces the release note. Confirm
   * installs straight from the stored local path, and for non-forced upgrades cancel stamps
   * lastCheckTime and ends the run.
   */
  private void showInstallHint(final NewUpgradePackageResult result) {

    String mUpdateDes = WengerUpgrade.getUpgradeHintProvider().message();

    if (downloadTiming == DownloadTimingEnum.BACKGROUND_DOWNLOAD_AFTER_INFORM) {
      mUpdateDes = WengerUpgrade.getUpgradeHintProvider().installMessage();
    } else if (result.getReleaseNote() != null && !result.getReleaseNote().isEmpty()) {
      mUpdateDes = result.getReleaseNote();
    }
    UpgraderDialog.Builder builder = new UpgraderDialog.Builder(mActivityContext)
        .setTitle(WengerUpgrade.getUpgradeHintProvider().title())
        .setMessage(mUpdateDes)
        .setNeedMarkdown(true)
        .setPositiveButton(WengerUpgrade.getUpgradeHintProvider().confirmUpgrade(),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                startInstallCompatible(result.getAppVersion(), result.getLocalApkPath(), result);
              }
            });
    //非强制更新时允许用户取消安装
    if (!result.isForce()) {
      builder.setNegativeButton(
          WengerUpgrade.getUpgradeHintProvider().cancelUpgrade(),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              lastCheckTime = System.currentTimeMillis();
              isUpgrading = false;
            }
          });
    }
    UpgraderDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.show();
  }

  /**
   * Only adds a silent-download report. Callers must set mIfCanSilentDownload beforehand, since
   * startDownload and its callbacks read it.
   */
  private void slientDownload(NewUpgradePackageResult result) {
    UpdateReporter.getInstance().reportDownloading(UpgraderManager.this.currentPlanId, "静默下载");
    startDownload(result);
  }

  /**
   * 0 means no check has been stamped yet, so the first automatic check always passes the interval
   * gate. The default interval below is 3 * 60 * 60 * 1000 = 10,800,000 ms.
   */
  private long lastCheckTime = 0;
  //自动检测更新最小时间间隔(ms)
  private long minCheckIntervalTime = 3 * 60 * 60 * 1000;

  /**
   * 单位ms
   */
  public void setCheckIntervalTime(long time) {
    // A value of 0 or less disables the interval gate for automatic checks.
    this.minCheckIntervalTime = time;
  }

  /**
   * Hosts pass their activity and whether prompts may appear now. The context is kept even when
   * prompts are not allowed, and allowing them resumes any deferred install or check.
   */
  public void setShowUpgradeDialog(Context context, boolean isShowDialog) {
    mActivityContext = context;
    mIsShowDialog = isShowDialog;
    if (isShowDialog) {
      goToCheckUpgrade();
    }
  }

  public void setIndependentSilentDownload(boolean independent) {
    independentSilentDownload = independent;
  }

  /**
   * Lets the next automatic check pass the interval gate at once.
   */
  public void clearLastCheckTime() {
    lastCheckTime = 0;
  }

  public AppStoreTypeEnum getStoreType() {
    return customUpgradeProxy.getStoreType(AppStoreUtils.getStoreType(WBasic.getContext()));
  }

  /**
   * The old view reference is dropped first, and silent downloads show nothing. Creation and show
   * are posted to the Handler, so this is usable from download callbacks.
   */
  public void showLoading() {
    if (mActivityContext == null || ((Activity) mActivityContext).isFinishing()) {
      return;
    }
    ccLoadingView = null;
    if (mIfCanSilentDownload) {
      return;
    }
    if (mActivityContext != null) {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          if (ccLoadingView == null) {
            ccLoadingView = new CCLoadingView(mActivityContext);
          }
          ccLoadingView.show();
        }
      });
    }

  }

  /**
   * Does nothing when no loading view exists. The label is the integer percent followed by "%",
   * e.g. "45%".
   */
  public void updateLoading(final int progress) {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        if (ccLoadingView != null) {
          ccLoadingView.progress(progress + "%");
        }
      }
    });
  }

  /**
   * Dismisses the view but keeps the reference; showLoading replaces it on the next run.
   */
  public void hideLoading() {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        if (ccLoadingView != null) {
          ccLoadingView.dismiss();
        }
      }
    });
  }
}
