/*
 * Debug screen for switching the backend and H5 environments, mapping page hosts to mock hosts,
 * and trying out feature services: permissions, BLE scales, the image and AI modules, offline mode
 * and navigation. onCreate inflates the layout and calls initView, which wires the buttons, fills
 * fields from saved values and highlights the current environments; most buttons go through the
 * shared onClick switch. App-wide settings are written to the cache or to DebugMockHostUtils, then
 * restartApp debounces one delayed restart through mHandler and runnable. Image picks go from
 * fileChoose through toAlbum to onActivityResult, which copies each image into the cache dir
 * before handing it to the AI service.
 */
package com.milavan.ap.core.debug;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.base.util.AppUtils;
import com.milavan.ap.core.R;
import com.milavan.ap.core.accs.model.ActionTimingEnum;
import com.milavan.ap.core.accs.model.ActionTypeEnum;
import com.milavan.ap.core.accs.model.ApAgooPayload;
import com.milavan.ap.core.accs.model.ApStdAgooAction;
import com.milavan.ap.core.accs.model.EventAction;
import com.milavan.ap.core.activity.PlatformActivity;
import com.milavan.ap.core.debug.adapter.EntranceGridAdapter;
import com.milavan.ap.core.debug.dialog.MtopHeaderSettingDialog;
import com.milavan.ap.core.upgrade.BaseExtUpgradeService;
import com.milavan.ap.core.widget.listview.GridViewForScrollView;
import com.milavan.ap.core.widget.toast.ToastUI;
import com.milavan.ap.feature.intf.ai.ClassifyCallback;
import com.milavan.ap.feature.intf.ai.IAi;
import com.milavan.ap.feature.intf.ai.Result;
import com.milavan.ap.feature.intf.ai.SimilarityCallback;
import com.milavan.ap.feature.intf.ble.IBleService;
import com.milavan.ap.feature.intf.ble.bean.Device;
import com.milavan.ap.feature.intf.ble.listener.OnBleScanListener;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.event.IEvent;
import com.milavan.ap.feature.intf.event.bean.EventCallBack;
import com.milavan.ap.feature.intf.img.IImageService;
import com.milavan.ap.feature.intf.img.bean.MutilCameraParams;
import com.milavan.ap.feature.intf.img.listener.MutilCameraListener;
import com.milavan.ap.feature.intf.navigation.INav;
import com.milavan.ap.feature.intf.offline.IOffline;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;
import com.milavan.ap.feature.intf.permission.callback.CheckCallback;
import com.milavan.ap.feature.intf.scale.IScaleService;
import com.milavan.ap.feature.intf.scale.listener.ScaleConnectListener;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.ap.runtime.enums.AppEnvEnum;
import com.milavan.ap.runtime.enums.H5EnvEnum;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.global.SwitchConfig;

/**
 * 输入mock的页面域名以便在所有请求接口都切换到mock服务器上
 */
public abstract class MockEnterActivity extends PlatformActivity implements View.OnClickListener {
    private static final String TAG = "MockEnterActivity";
    /**
     * onActivityResult compares against this code to treat a scan result as a mock host instead of
     * a URI to open.
     */
    public static final int SCAN_REQUEST_CODE_MOCK_HOST = 100;
    public TextView mockConfigTextView;
    /**
     * Set by the companion MockEnterActivity$$ARouter$$Autowired injector from this path, and null
     * until its inject has run; the same holds for every service field below.
     */
    @Autowired(name = "/ap_feature_common/permission")
    public IPermission iPermission;
    @Autowired(name = "/ap_feature_common/ble")
    public IBleService iBleService;
    @Autowired(name = "/ap_feature_common/ble_scale")
    public IScaleService iScaleService;
    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache;
    @Autowired(name = "/ap_feature_img/img")
    public IImageService iImageService;
    @Autowired(name = "/ap_feature_common/nav")
    public INav iNav;
    @Autowired(name = "/ap_feature_offline/offline")
    public IOffline iOffline;
    @Autowired(name = "/ap_feature_common/event")
    public IEvent iEvent;
    @Autowired(name = "/ap_feature_ai/ai")
    public IAi iAi;

    public EditText originalPageHost;
    public EditText mockPageHost;
    public Button btnMockHomePageHostSet;
    /**
     * Created lazily by restartApp and then reused, so a restart that is still pending can be
     * cancelled and posted again.
     */
    public Handler mHandler;
    public boolean startScan = false;

    /**
     * One shared instance, so restartApp can remove an earlier posted restart by reference before
     * it posts a new one.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            AppUtils.restart(MockEnterActivity.this);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mock_enter_layout);
        isEnableBackPressLimited = false;
        // initView reads iCache and wires handlers that use the other services, so the autowired
        // fields must already be injected when onCreate runs.
        initView();
    }

    /**
     * toAlbum picks one of these codes from its multiple flag, and onActivityResult uses it to
     * route the result to classify (single) or similarity (multiple).
     */
    private static final int REQUEST_CODE_SELECT_PHOTO = 1003;
    private static final int REQUEST_CODE_SELECT_PHOTO_MULTIPLE = 1004;

    /**
     * Builds permission triggers for reading images and asks iPermission. The picker opens once
     * either full image access or partial selected-photos access is granted. Any Throwable is
     * caught and dropped, so a failure ends with no picker and no message.
     */
    private void fileChoose(boolean multiple) {
        try {
            List<PermissionTrigger> triggerList = new ArrayList<>();
            PermissionTrigger storageTrigger = new PermissionTrigger();
            storageTrigger.desc = getString(R.string.storage_permission_desc);
            storageTrigger.failDes = getString(R.string.permission_miss_content);
            triggerList.add(storageTrigger);
            // Below API 33 the legacy storage permission covers images. API 33 requests
            // READ_MEDIA_IMAGES alone, and any later level also requests the partial-access
            // permission as a second trigger.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                storageTrigger.permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {//API 33
                storageTrigger.permission = Manifest.permission.READ_MEDIA_IMAGES;
            } else {
                // Checked before the request; when partial access is already held, the storage
                // trigger's desc is blanked below.
                boolean hasPermission = iPermission.hasPermissions(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
                //有媒体部分访问权限，就不弹存储读取弹窗
                if (hasPermission) {
                    storageTrigger.desc = "";
                }
                storageTrigger.permission = Manifest.permission.READ_MEDIA_IMAGES;
                // The missing-permission dialog is turned off for full image access because a
                // granted partial-access trigger is enough for the picker to open.
                storageTrigger.showMissingDialog = false;
                PermissionTrigger visualTrigger = new PermissionTrigger();
                visualTrigger.permission = Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED;
                triggerList.add(visualTrigger);
            }

            iPermission.doCheckAndRequest(this, triggerList.toArray(new PermissionTrigger[0]), (allGranted, triggers) -> {
                boolean startChoose = false;
                boolean hasStorage = false;
                boolean hasVisualPermission = false;
                // Triggers are matched by permission string, and allGranted is not consulted. For
                // example, on API 34 with only selected-photos access, READ_MEDIA_IMAGES comes
                // back false but hasVisualPermission becomes true, so toAlbum still runs.
                for (PermissionTrigger trigger : triggers) {
                    if (trigger.result) {
                        if (Manifest.permission.READ_MEDIA_IMAGES.equals(trigger.permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(trigger.permission)) {
                            hasStorage = true;
                        } else {
                            if (trigger.result && Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED.equals(trigger.permission)) {
                                hasVisualPermission = true;
                            }
                        }
                    }
                }
                if (hasStorage || hasVisualPermission) {
                    startChoose = true;
                }
                if (startChoose) {
                    toAlbum(multiple);
                }
            });
        } catch (Throwable t) {
        }
    }

    /**
     * Uses the provider's DISPLAY_NAME for content URIs, and otherwise the last path segment: a
     * path of /a/b/photo.jpg yields photo.jpg, and a path without '/' is returned whole.
     */
    @SuppressLint("Range")
    private String getFileName(@NonNull Uri uri) {
        String result = null;
        // getScheme() is dereferenced directly, so the Uri passed in must carry a scheme.
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    // -1 means the cursor has no DISPLAY_NAME column, which leaves result null for
                    // the path fallback below.
                    if (columnIndex != -1) {
                        result = cursor.getString(columnIndex);
                    }
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Copies the content behind a Uri into the app cache dir under the source's file name and
     * returns that File. A null Uri, a null name or a null cache dir give null. A cached file with
     * the same name is overwritten, because FileOutputStream truncates the file.
     */
    public File getFileFromContentUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        File extractedFile = null;
        // 创建临时文件
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            //获取content提供的文件名
            String fileName = getFileName(uri);
            if (fileName != null) {
                // The name is cut to its last segment before use, so a name such as ../x.jpg ends
                // up as x.jpg inside the cache dir.
                File cacheDir = this.getCacheDir();
                if (cacheDir != null) {
                    // 只取文件名部分，防止写到缓存目录之外
                    extractedFile = new File(cacheDir, new File(fileName).getName());
                    // 将内容复制到目标文件
                    inputStream = this.getContentResolver().openInputStream(uri);
                    // The output file is created before the input stream is null-checked, so a
                    // provider that returns no stream leaves an empty file, and that file is still
                    // returned.
                    outputStream = new FileOutputStream(extractedFile);
                    if (inputStream != null) {
                        byte[] buffer = new byte[4 * 1024]; // 4k 缓冲
                        int read;
                        while ((read = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭流
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception ignore) {
            }
        }
        // extractedFile is assigned before copying starts, so it is returned even when the copy
        // throws partway. Null comes back only when no target file was chosen.
        return extractedFile;
    }

    /**
     * Opens the system picker over MediaStore external images. The request code tells
     * onActivityResult whether to classify one image or compare two.
     */
    private void toAlbum(boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple); // 允许多选
        startActivityForResult(intent, multiple ? REQUEST_CODE_SELECT_PHOTO_MULTIPLE : REQUEST_CODE_SELECT_PHOTO);
    }

    /**
     * Wires every control on the screen. It also fills fields from stored debug values and marks
     * the active app and H5 environments. Handlers that change app-wide settings end in
     * restartApp.
     */
    public void initView() {
        MilavanRuntime milavanRuntime = MilavanRuntime.getInstance();
        // These buttons share this activity's onClick, which branches on the view id.
        findViewById(R.id.test_environment_button).setOnClickListener(this);
        findViewById(R.id.pre_environment_button).setOnClickListener(this);
        findViewById(R.id.online_environment_button).setOnClickListener(this);
        findViewById(R.id.enable_spdy_button).setOnClickListener(this);
        findViewById(R.id.disable_spdy_button).setOnClickListener(this);
        findViewById(R.id.btn_mtop_add_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MtopHeaderSettingDialog(MockEnterActivity.this).show();
            }
        });
        findViewById(R.id.btn_scan_to_do_sth).setOnClickListener(this);
        findViewById(R.id.btn_multi_img).setOnClickListener(this);
        findViewById(R.id.btn_offline).setOnClickListener(this);
        findViewById(R.id.btn_open_web_url).setOnClickListener(this);
        findViewById(R.id.btn_permission).setOnClickListener(this);
        findViewById(R.id.btn_oss_token).setOnClickListener(this);
        findViewById(R.id.btn_ai_classify).setOnClickListener(this);
        findViewById(R.id.btn_ai_similarity).setOnClickListener(this);
        findViewById(R.id.pre_h5_button).setOnClickListener(this);
        findViewById(R.id.online_h5_button).setOnClickListener(this);
        GridViewForScrollView gridViewForScrollView = findViewById(R.id.entrance_grid);
        EntranceGridAdapter entranceGridAdapter = createEntranceGridAdapter();
        gridViewForScrollView.setAdapter(entranceGridAdapter);
        //选中当前环境
        AppEnvEnum appEnvEnum = milavanRuntime.getAppEnv();
        if (appEnvEnum == AppEnvEnum.ONLINE) {
            setEnvStyleTop((Button)findViewById(R.id.online_environment_button));
        } else if (appEnvEnum == AppEnvEnum.PRE) {
            setEnvStyleTop((Button)findViewById(R.id.pre_environment_button));
        } else if (appEnvEnum == AppEnvEnum.TEST) {
            setEnvStyleTop((Button)findViewById(R.id.test_environment_button));
        }
        H5EnvEnum h5EnvEnum = milavanRuntime.getH5Env();
        if (h5EnvEnum == H5EnvEnum.ONLINE) {
            setEnvStyleTop((Button)findViewById(R.id.online_h5_button));
        } else if (h5EnvEnum == H5EnvEnum.PRE) {
            setEnvStyleTop((Button)findViewById(R.id.pre_h5_button));
        }
        EditText etEmployeeId = findViewById(R.id.et_employee_id);
        // Reads the saved id from the DEBUG_STORAGE cache namespace, with an empty string as the
        // default. switchEnvironment and switchH5Environment write to the same namespace.
        etEmployeeId.setText(iCache.get("DEBUG_STORAGE", "easyMockEmployeeId", ""));

        // Opens a test page bundled in the app assets through the UC webview route, passing its
        // URL and title as extras.
        findViewById(R.id.btn_windvane_bridge_uc).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            String url = "file:///android_asset/debug/ap_windvane_test.html";
            bundle.putString("url", url);
            bundle.putString("webview_title", "测试页面");
            INav.NavParam param = INav.NavParam.from(this)
                .withExtras(bundle)
                .url("cnuni://milavan.com/new_webview_uc");
            iNav.toUri(param);
        });

        originalPageHost = findViewById(R.id.et_original_page_host);
        mockPageHost = findViewById(R.id.et_mock_page_host);
        btnMockHomePageHostSet = findViewById(R.id.btn_mock_home_page_host_set);
        btnMockHomePageHostSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both host fields must be non-empty. The mapping is stored, the config text is
                // refreshed from DebugMockHostUtils, and a restart is scheduled so requests use
                // the mock host. Scan results with code 100 reach this handler through
                // performClick.
                if (!TextUtils.isEmpty(originalPageHost.getText().toString()) && !TextUtils.isEmpty(mockPageHost.getText().toString())) {
                    DebugMockHostUtils.setMockHost(originalPageHost.getText().toString(), mockPageHost.getText().toString());
                    mockConfigTextView.setText(DebugMockHostUtils.getAllMockConfig(MockEnterActivity.this).toJSONString());
                    Toast.makeText(MockEnterActivity.this, "Host设置成功", Toast.LENGTH_SHORT).show();
                    restartApp();
                } else {
                    Toast.makeText(MockEnterActivity.this, "请正确填写设置", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.btn_mock_home_page_host_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mock field is always emptied. An empty original host clears every mapping;
                // otherwise only that host's entry is set with a null mock. Both paths restart the
                // app.
                mockPageHost.setText("");
                if (TextUtils.isEmpty(originalPageHost.getText().toString())) {
                    // 全部 Mock Host 清除
                    DebugMockHostUtils.clearMockConfig();
                    mockConfigTextView.setText(DebugMockHostUtils.getAllMockConfig(MockEnterActivity.this).toJSONString());
                    Toast.makeText(MockEnterActivity.this,
                        "全部 Mock Host 清除成功！", Toast.LENGTH_SHORT).show();
                } else {
                    DebugMockHostUtils.setMockHost(originalPageHost.getText().toString(), null);
                    mockConfigTextView.setText(DebugMockHostUtils.getAllMockConfig(MockEnterActivity.this).toJSONString());
                    Toast.makeText(MockEnterActivity.this,
                        "Host 清除成功: " + originalPageHost.getText().toString(),
                        Toast.LENGTH_SHORT).show();
                }
                restartApp();

            }
        });

        findViewById(R.id.btn_open_biz_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        startScan = !startScan;
        final EditText etH5UpgradeApkCheckInterval = findViewById(R.id.et_h5_upgrade_apk_check_interval_time);
        // -1 from the upgrade service is shown as an empty field instead of a number.
        long extensionUpdateCheckIntervalTime = BaseExtUpgradeService.getExtUpdateCheckIntervalTime();
        etH5UpgradeApkCheckInterval.setText(extensionUpdateCheckIntervalTime != -1 ? String.valueOf(extensionUpdateCheckIntervalTime) : "");
        findViewById(R.id.btn_h5_upgrade_apk_check_interval_time).setOnClickListener(v -> {
            // Empty text is ignored. Any other text goes through Long.parseLong, so it must be a
            // plain integer.
            if (!TextUtils.isEmpty(etH5UpgradeApkCheckInterval.getText().toString())) {
                BaseExtUpgradeService.setExtUpdateCheckIntervalTime(Long.parseLong(etH5UpgradeApkCheckInterval.getText().toString()));
            }
        });

        // 模拟 agoo 消息接收
        findViewById(R.id.btn_send_agoo_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 模拟发送 Agoo 消息
                String packageName = MilavanRuntime.getInstance().getApplication().getPackageName();
                // The action is built from the app's own package name, and setPackage limits
                // delivery to receivers inside this app.
                String ACTION = packageName + ".ap.intent.AP_AGOO_EVENT";
                Intent intent = new Intent(ACTION);
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setPackage(packageName);
                // Builds a payload with one transparent action, timed immediate, for the
                // BAD_POD_NOTIFY scene with sample biz data. It is sent as JSON in the payload
                // extra to simulate a pushed message.
                ApAgooPayload payload = new ApAgooPayload();
                payload.setTitle("Bad POD Notification");
                ApStdAgooAction action = new ApStdAgooAction();
                action.setSilent(false);
                List<EventAction> eventActionList = new ArrayList<>();
                EventAction eventAction = new EventAction();
                eventAction.setActionType(ActionTypeEnum.TRANSPARENT);
                eventAction.setTiming(Collections.singletonList(ActionTimingEnum.IMMEDIATE));
                eventAction.setBizScene("BAD_POD_NOTIFY");
                eventAction.setBizData("{\"badPodExampleUrl\":\"http://oss.example/operator_images_success/example_merge.jpg?Expires=1747695929&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE\",\"podExampleUrl\":\"https://gw.alicdn.com/tfs/TB11yOhv4GYBuNjy0FnXXX5lpXa-552-240.png\",\"taskCode\":\"T_68378175\",\"badPodCount\":\"0\"}");
                eventActionList.add(eventAction);
                action.setActionList(eventActionList);
                payload.setExts(action);
                intent.putExtra("payload", JSON.toJSONString(payload));
                sendBroadcast(intent);
            }
        });

        findViewById(R.id.btn_ble_scan).setOnClickListener(this);
    }

    /**
     * Gives the adapter the layout params of the enable-SPDY button, plus this activity, whose
     * onClick handles views tagged with a DebugItem.
     */
    public EntranceGridAdapter createEntranceGridAdapter() {
        return new EntranceGridAdapter(this.getApplicationContext(), findViewById(R.id.enable_spdy_button).getLayoutParams(), this);
    }

    /**
     * Routes picker results to the AI service and treats every other result as a scan. Scan text
     * either becomes the mock host or is opened as a URI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent ends handling, so a cancelled pick or scan that returns no data does
        // nothing.
        if (data == null) {
            return;
        }
        // A photo request code with a non-OK result fails this test and falls to the final else,
        // which then looks for a scan_result extra.
        if (requestCode == REQUEST_CODE_SELECT_PHOTO
            && resultCode == Activity.RESULT_OK) {
            if (data.getData() != null) {
                Uri imagePath = data.getData();
                // The picked image is copied to the cache dir first. classify gets that File with
                // 0.3f and 2 as arguments, and each returned label and score is logged with the
                // inference time.
                File image = getFileFromContentUri(imagePath);
                iAi.classify(image, 0.3f, 2, new ClassifyCallback() {
                    @Override
                    public void onResult(List<Result> result, long inferTime) {
                        if (result != null) {
                            for (Result r : result) {
                                Log.i(TAG, r.label + " : " + r.score + " , " + inferTime);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
            }
        } else if (requestCode == REQUEST_CODE_SELECT_PHOTO_MULTIPLE && resultCode == Activity.RESULT_OK) {
            if (data.getClipData() != null) {
                int count = data.getClipData().getItemCount(); // determine how many photos are available in the ClipData.
                // Similarity runs only when exactly two images were picked; one, three or more
                // selections are dropped silently.
                if (count == 2) {
                    File[] files = new File[count];
                    for (int i = 0; i < count; i++) {
                        Uri imagePath = data.getClipData().getItemAt(i).getUri();
                        files[i] = getFileFromContentUri(imagePath);
                    }
                    iAi.similarity(files[0], files[1], new SimilarityCallback() {
                        @Override
                        public void onResult(float result, long inferTime) {
                            Log.i(TAG, result + " , " + inferTime);
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                }
            }
        } else {
            // Any other request is handled as a scan. With request code 100 the text fills the
            // mock host field and clicks Set, which saves it and restarts. Any other code, such as
            // the debug scan started with forResult(1), opens the text as a URI, and navigation
            // errors show a toast.
            String result = data.getStringExtra("scan_result");
            if (!TextUtils.isEmpty(result)) {
                if (result != null && SCAN_REQUEST_CODE_MOCK_HOST == requestCode) {
                    mockPageHost.setText(result);
                    btnMockHomePageHostSet.performClick();
                } else {
                    try {
                        iNav.toUri(INav.NavParam.from(this).url(result));
                    } catch (Exception e) {
                        ToastUI.showErrorMsg("e: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Dispatches clicks by view id. Views that match no id fall back to a DebugItem tag set by the
     * entrance grid.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_permission) {
            PermissionTrigger trigger1 = new PermissionTrigger();
            trigger1.permission = Manifest.permission.CAMERA;
            trigger1.desc = "App需要获取您的拍照权限";
            trigger1.failDes = "获取拍照权限失败，可能影响正常功能";
            trigger1.failTip = "请去设置页面打开";
            PermissionTrigger trigger2 = new PermissionTrigger();
            trigger2.permission = Manifest.permission.ACCESS_FINE_LOCATION;
            trigger2.desc = "App需要获取您的定位权限";
            trigger2.failDes = "获取定位权限失败，可能影响正常功能";
            trigger2.failTip = "请去设置页面打开";
            // Requests camera and fine location together with their own prompt texts; the callback
            // ignores the outcome.
            iPermission.doCheckAndRequest(this, new PermissionTrigger[]{trigger1, trigger2}, new CheckCallback() {
                @Override
                public void onCheckResult(boolean allGranted, PermissionTrigger[] triggers) {

                }
            });
        } else if (v.getId() == R.id.btn_ble_scan) {
            // Scans for scale devices. Tapping the scale that is already connected disconnects it;
            // tapping any other device connects to it and starts listening for scale results once
            // connected.
            iBleService.scan(this, "12313", Device.Type.SCALE, new OnBleScanListener() {
                @Override
                public void onBleItemClick(Device data) {
                    Device connectedScale = iScaleService.getConnectedScale();
                    // Addresses are compared to tell a tap on the current scale from a tap on a
                    // new one.
                    if (data != null && connectedScale != null && data.address.equals(connectedScale.address)) {
                        iScaleService.disConnect();
                    } else {
                        Log.e("===", data.name + " : 连接中...");
                        iScaleService.connect(data, new ScaleConnectListener() {
                            @Override
                            public void onConnect(boolean success, Device device) {
                                if (success) {
                                    Log.e("===", data.name + " : 连成功");
                                    monitorScale();
                                }
                            }

                            @Override
                            public void onDisConnect() {
                                Log.e("===", data.name + " : 断开");
                                unMonitorScale();
                            }
                        });
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    Log.e("===", "连接失败：" + code + " , " + msg);
                }
            });
        } else if (v.getId() == R.id.test_environment_button) {
            // Each app-environment button also sets the H5 environment. Both saves call
            // restartApp, and its debounce leaves a single restart.
            switchEnvironment(AppEnvEnum.TEST);
            //顺便把H5环境设置成预发
            switchH5Environment(H5EnvEnum.PRE);
        } else if (v.getId() == R.id.pre_environment_button) {
            switchEnvironment(AppEnvEnum.PRE);
            //顺便把H5环境设置成预发
            switchH5Environment(H5EnvEnum.PRE);
        } else if (v.getId() == R.id.online_environment_button) {
            switchEnvironment(AppEnvEnum.ONLINE);
            //顺便把H5环境设置成线上
            switchH5Environment(H5EnvEnum.ONLINE);
        } else if (v.getId() == R.id.pre_h5_button) {
            switchH5Environment(H5EnvEnum.PRE);
        } else if (v.getId() == R.id.online_h5_button) {
            switchH5Environment(H5EnvEnum.ONLINE);
        } else if (v.getId() == R.id.enable_spdy_button) {
            // The SSL and non-SSL SPDY switches are set together in both the enable and disable
            // branches.
            SwitchConfig.getInstance().setGlobalSpdySslSwitchOpen(true);
            SwitchConfig.getInstance().setGlobalSpdySwitchOpen(true);
        } else if (v.getId() == R.id.disable_spdy_button) {
            SwitchConfig.getInstance().setGlobalSpdySslSwitchOpen(false);
            SwitchConfig.getInstance().setGlobalSpdySwitchOpen(false);
        } else if (v.getId() == R.id.btn_open_web_url) {
            EditText editText = findViewById(R.id.et_web_url_to_open);
            String result = editText.getText().toString();
            ApLog.i(TAG, "result: " + result);
            iNav.toUri(INav.NavParam.from(this).url(result));
        } else if (v.getId() == R.id.btn_offline) {
            // iOffline is the only service null-checked here; when it is missing, a toast appears
            // instead of an exception.
            if (iOffline != null) {
                iOffline.toDebug();
            } else {
                ToastUI.showErrorMsg("iOffline is null");
            }
        } else if (v.getId() == R.id.btn_oss_token) {
            // Stores an expiration 10 ms before now under the OSS credential key, so any check
            // against the current time finds it already past.
            long nowTime = System.currentTimeMillis();
            iCache.save("ALIYUN_OSS_NAME_SPACE", "ALIYUN_CREDENTIAL_EXPIRATION", nowTime - 10);
        } else if (v.getId() == R.id.btn_ai_classify) {
            fileChoose(false);
        } else if (v.getId() == R.id.btn_ai_similarity) {
            fileChoose(true);
        } else if (v.getId() == R.id.btn_multi_img) {
            // Sets up the multi-photo camera: a timestamp watermark, a date mark, face detection
            // and correction, two guide images and no base64. markX 0 and markY 1 are passed as
            // given.
            MutilCameraParams params = new MutilCameraParams();
            params.watermark = System.currentTimeMillis() + "";
            params.markCreateDate = true;
            params.faceDetection = true;
            params.detectionCorrect = true;
            params.markX = 0.0f;
            params.markY = 1.0f;
            params.noBase64 = true;
            params.photoGuideUrls = new ArrayList<>();
            params.photoGuideUrls.add("http://gips3.baidu.com/it/u=1821127123,1149655687&fm=3028&app=3028&f=JPEG&fmt=auto?w=720&h=1280");
            params.photoGuideUrls.add("http://gips0.baidu.com/it/u=1690853528,2506870245&fm=3028&app=3028&f=JPEG&fmt=auto?w=1024&h=1024");
            iImageService.mutilCamera(this, params, new MutilCameraListener() {
                @Override
                public void onFail(int errorCode, String errorMsg) {
                    Log.e("===", errorCode+" === "+errorMsg);
                }

                @Override
                public void onSuccess(ArrayList<Map<String, Object>> urls) {
                    // Each result map is read for path, fileUrl, type, index, date, lat, lng and
                    // hasFace, and toString is called on every value directly.
                    if (urls != null && !urls.isEmpty()){
                        for (Map<String, Object> map : urls) {
                            Log.e("===", "path:"+(map.get("path").toString()));
                            Log.e("===", "fileUrl:"+(map.get("fileUrl").toString()));
                            Log.e("===", "type:"+(map.get("type").toString()));
                            Log.e("===", "index:"+(map.get("index").toString()));
                            Log.e("===", "date:"+(map.get("date").toString()));
                            Log.e("===", "lat:"+(map.get("lat").toString()));
                            Log.e("===", "lng:"+(map.get("lng").toString()));
                            Log.e("===", "hasFace:"+(map.get("hasFace").toString()));
                        }
                    }
                }
            });
        } else if (v.getId() == R.id.btn_scan_to_do_sth) {
            // The scan result comes back through the final branch of onActivityResult as a URI to
            // open.
            iNav.toUri(INav.NavParam.from(this).forResult(1).url("cnuni://milavan.com/debug_scan"));
        } else if (v.getTag() instanceof EntranceGridAdapter.DebugItem) {
            EntranceGridAdapter.DebugItem debugItem = (EntranceGridAdapter.DebugItem)v.getTag();
            if (debugItem.actionType == EntranceGridAdapter.DebugActionType.NAV) {
                Bundle bundle = new Bundle();
                bundle.putString("url",debugItem.action);
                INav.NavParam param = INav.NavParam.from(this)
                    .withExtras(bundle)
                    .url(debugItem.action);
                iNav.toUri(param);
            } else if (debugItem.actionType == EntranceGridAdapter.DebugActionType.NAV_WEBVIEW) {
                // 跳转到 nava 默认webview
                Bundle bundle = new Bundle();
                bundle.putString("url", debugItem.action);
                INav.NavParam param = INav.NavParam.from(this)
                        .withExtras(bundle)
                        .url("cnuni://milavan.com/new_webview");
                iNav.toUri(param);
            } else if (debugItem.actionType == EntranceGridAdapter.DebugActionType.NAV_WEBVIEW_UC) {
                // 跳转到nava uc webview
                Bundle bundle = new Bundle();
                bundle.putString("url",debugItem.action);
                INav.NavParam param = INav.NavParam.from(this)
                        .withExtras(bundle)
                        .url("cnuni://milavan.com/new_webview_uc");
                iNav.toUri(param);
            } else if (debugItem.actionType == EntranceGridAdapter.DebugActionType.NAV_ACTIVITY) {
                try {
                    // 启动activity
                    Intent intent = new Intent();
                    // The action must be a fully qualified class name that this activity's class
                    // loader can load; otherwise the exception is only printed.
                    intent.setClass(MockEnterActivity.this, MockEnterActivity.this.getClassLoader().loadClass(debugItem.action));
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (debugItem.actionType == EntranceGridAdapter.DebugActionType.EXEC_ACTION) {
                debugItem.executeAction();
            }
        }
    }

    /**
     * Drops the scale result listener that monitorScale registered; the connect listener calls
     * this on disconnect.
     */
    private void unMonitorScale() {
        iEvent.unregisterEvent("EVENT_BLE_SCALE_RESULT");
    }

    /**
     * Registered after a successful connect; every scale result event is logged with its data.
     */
    private void monitorScale() {
        iEvent.registerEventListener("EVENT_BLE_SCALE_RESULT", new EventCallBack() {
            @Override
            public void onEvent(String eventKey, String eventTopic, Object data) {
                Log.e("===", "onEvent:"+data);
            }
        });
    }

    /**
     * 设置环境选中样式
     *
     * @param currentSelected 当前选中的Button
     */
    public void setEnvStyleTop(Button currentSelected) {
        // Applies the highlighted background and white text. Other buttons are never reset, so
        // calling this for two buttons in one group highlights both.
        currentSelected.setBackgroundResource(R.drawable.station_base_level_top_button_bg);
        currentSelected.setTextColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));

    }

    /**
     * 重启当前应用
     */
    public void restartApp() {
        // removeCallbacks followed by postDelayed debounces restarts. Calls that come within 500
        // ms of each other collapse into one restart 500 ms after the last call, so
        // switchEnvironment plus switchH5Environment restart only once.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 500L);
    }

    public void switchEnvironment(AppEnvEnum env) {
        // Saves the enum's value under KEY_EVN in the DEBUG_STORAGE namespace, then schedules the
        // debounced restart.
        iCache.save("DEBUG_STORAGE", "KEY_EVN", env.getValue());
        restartApp();
    }

    public void switchH5Environment(H5EnvEnum env) {
        // Same pattern as switchEnvironment, with KEY_H5_EVN as the key; both keys share one
        // namespace.
        iCache.save("DEBUG_STORAGE", "KEY_H5_EVN", env.getValue());
        restartApp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports every touch to AppMethodBeat before normal dispatch, and returns the super
        // result unchanged.
        AppMethodBeat.traceTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes focus changes on to AppMethodBeat after the default handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
