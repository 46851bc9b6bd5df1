/*
 * Builds a debug screen that shows the device token, utdid, app version name, and the device
 * brand, model and display metrics. Every view is wired in onCreate after the layout is set.
 * Tapping the token or utdid copies it to the clipboard through the static copy method. Buttons
 * clear the cached device-info file and the TTS cache, play a sample TTS phrase, or open an update
 * page. That page's URL comes from remote config, with a constant fallback.
 */
package com.milavan.cnuni.service.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.orange.OrangeAdaptor;
import com.milavan.cnuni.common_business.activity.BaseActivity;
import com.milavan.cnuni.common_business.cache.TtsCacheHelper;
import com.milavan.cnuni.common_business.utils.StationAndDeviceInfoUtils;
import com.milavan.cnuni.common_business.utils.TtsPlayer;
import com.milavan.cnuni.common_business.utils.navigation.URLUtils;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.ui.toast.CustomToast;
import com.milavan.cnuni.ui.toast.ToastUtil;
import com.milavan.wenger_base.utils.StringUtil;

import java.io.File;
import java.util.Set;

import tb.VersionUtils;

public class DebugActivity extends BaseActivity {

    /**
     * Fallback page for the new_version button, used when the remote config value is judged empty
     * by StringUtil.isNull.
     */
    public static final String defaultXoneOTAH5URL = "https://page.station.example/yz-single-h5/downloadapp.html";

    private TextView mTvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_debug);

        TextView deviceTokenContent = (TextView) findViewById(R.id.tv_device_token_content);
        deviceTokenContent.setText(StationAndDeviceInfoUtils.getDeviceToken());
        deviceTokenContent.setOnClickListener(v -> {
            // Copies the text shown in the view, which is the token as read when the screen was
            // created.
            DebugActivity.copy(DebugActivity.this,deviceTokenContent.getText().toString());
        });

        TextView utdidContent = (TextView) findViewById(R.id.tv_utdid_content);
        utdidContent.setText(MilavanRuntime.getInstance().getUtdid());
        // Copies a fresh read from MilavanRuntime, not the TextView text.
        utdidContent.setOnClickListener(v -> {
            DebugActivity.copy(DebugActivity.this,MilavanRuntime.getInstance().getUtdid());
        });

        ((TextView) findViewById(R.id.tv_device_version_content)).setText(VersionUtils.getVersionName(DebugActivity.this));

        findViewById(R.id.clear_device_info_cache)
                .setOnClickListener(view-> {
                    String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // The device-info cache is a fixed file named deviceInfo under
                    // .IOTDeviceInfo/config on the external storage root.
                    String sdPath = sdCardRoot + "/.IOTDeviceInfo/config";
                    File fileDeviceInfo = new File(sdPath, "deviceInfo");
                    try {
                        // If the file is absent, no toast or log appears, but the TTS cache
                        // clearing below still runs.
                        if (fileDeviceInfo.exists()) {
                            boolean isSuccess = fileDeviceInfo.delete();
                            if (isSuccess) {
                                ToastUtil.show(DebugActivity.this, "清除成功");
                            } else {
                                ToastUtil.show(DebugActivity.this, "清除失败，请重试");
                            }
                            // Logs the delete result at error level even on success.
                            CLog.e("DeleteCache", "", "file.exists(): " + isSuccess);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CLog.e("DeleteCache", "", "deleteFileByName exception: " + e.getMessage());
                    }
                    // Kept in its own try block so the TTS cache is cleared even if deleting the
                    // device-info file threw.
                    try {
                        TtsCacheHelper.clearTtsCache(new File(TtsCacheHelper.cacheParentFilePath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

        findViewById(R.id.text_sound_play)
                .setOnClickListener(v -> {
                    // The player is obtained with the application from the runtime rather than
                    // this activity.
                    TtsPlayer.getInstance(MilavanRuntime.getInstance().getApplication())
                            .play("圆通快递、申通快递、新用户、隐私号可发短信、临时号、天猫淘宝专送");
                    CLog.e("DebugActivity", "", "DebugActivity: playSound");
                });

        findViewById(R.id.new_version)
                .setOnClickListener(view-> {
                    // Reads xoneOTAH5URL from the UICustomized namespace, defaulting to an empty
                    // string so the fallback below applies.
                    String url = OrangeAdaptor.getConfig("UICustomized", "xoneOTAH5URL", "");
                    if (StringUtil.isNull(url)){
                        url = defaultXoneOTAH5URL;
                    }
                    URLUtils.navTo(DebugActivity.this, url);
                });

        mTvResult = (TextView) findViewById(R.id.tv_device_info);

        float density = getResources().getDisplayMetrics().density;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Produces two lines, for example "BRAND MODEL density: 2.0" then "screenHeight: 1920
        // screenWidth: 1080".
        String text = Build.BRAND + " " + Build.MODEL + " density: " + density + "\n" +
                "screenHeight: " + screenHeight + " screenWidth: " + screenWidth;

        mTvResult.setText(text);
    }

    /**
     * Appends one newline-terminated line per entry, in the set's iteration order; sb is modified
     * in place, and an empty set adds nothing.
     */
    private void appendFeatureInfo(StringBuilder sb, Set<String> appVersions) {
        for (String appVersion : appVersions) {
            sb.append("plugin: ");
            sb.append(appVersion);
            sb.append(" , ");
            sb.append("version: ");
            sb.append("\n");
        }
    }
    /**
     * Static so lambdas and other classes can call it with any Context. It replaces the system's
     * primary clip with plain text labelled "text", then shows a long custom toast.
     */
    public static void copy(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
        new CustomToast.Builder(context)
                .setMessage("复制成功")
                .setDuration(Toast.LENGTH_LONG)
                .create()
                .show();
    }
    private static Object buildInstalledPluginInfo(TextView textView) throws Exception {
        final StringBuilder builder = new StringBuilder();
        builder.append("installed plugin info").append("\n");
        // The text is applied through post, so it is set on the view's UI thread after this method
        // returns; the method itself always returns null.
        textView.post(() -> textView.setText(builder.toString()));
        return null;
    }
}
