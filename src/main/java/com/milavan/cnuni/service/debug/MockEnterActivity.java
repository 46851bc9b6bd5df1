/*
 * Debug-tools screen that lets a developer switch the backend stage, toggle the network SPDY
 * switches, add request headers, open web pages or scanned URLs, map page hosts to mock hosts, and
 * launch entries from a grid. onCreate inflates the layout and calls initView once to wire every
 * control and show the current state. onResume then refills the mock-host field from stored config
 * for the original host in its field. All fixed buttons and all grid cells share the single
 * onClick, which recognizes grid cells by a DebugItem tag. Choosing a stage saves it, sets the
 * result code and, after a short delay, restarts into the welcome route.
 */
package com.milavan.cnuni.service.debug;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.basic.debug.CnUniDebugSwitch;
import com.milavan.cnuni.common_business.constants.Stage;
import com.milavan.cnuni.service.base.BasePresenter;
import com.milavan.cnuni.common_business.request.MtopHeaderUtils;
import com.milavan.cnuni.common_business.utils.navigation.Nav;
import com.milavan.cnuni.common_business.utils.navigation.RuntimeGlobals;
import com.milavan.cnuni.common_business.utils.navigation.URLUtils;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.base.BaseRoboActivity;
import com.milavan.cnuni.service.bridge.photo.WvCnPhoto;
import com.milavan.cnuni.service.debug.adapter.EntranceGridAdapter;
import com.milavan.cnuni.service.debug.dialog.MtopHeaderSettingDialog;
import com.milavan.cnuni.service.debug.listener.IOpenBizDebugPageListener;
import com.milavan.cnuni.service.init.MilavanInitializer;
import com.milavan.cnuni.ui.listview.GridViewForScrollView;
import com.milavan.cnuni.ui.titlebar.StationTitlebar;
import com.milavan.cnuni.ui.toast.ToastUtil;
import com.milavan.cnuni.ui.utils.SharedPreUtils;
import com.taobao.zcache.ZCache;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import mtopsdk.mtop.global.SwitchConfig;

/**
 * Acts as its own OnClickListener so one handler serves both the fixed buttons and the cells built
 * by EntranceGridAdapter.
 */
public class MockEnterActivity extends BaseRoboActivity implements View.OnClickListener {

    private static final String TAG = "MockEnterActivity";
    /**
     * 页面回退时传参的Code
     */
    public static final int MOCK_EXIT_REQUEST_CODE = 3000;
    /**
     * Result code set by switchEnvironment so the caller can tell that a stage was chosen;
     * MOCK_EXIT_REQUEST_CODE is not read by code in this class.
     */
    public static final int MOCK_EXIT_RESULT_CODE = 3001;

    int debugOcrType;
    private boolean startScan = false;
    /**
     * The original host field is the lookup key for initUrlMock, so it must be filled in initView
     * before onResume runs.
     */
    protected EditText originalPageHost;
    protected EditText mockPageHost;

    private EditText weexDebugIpEditTextView;

    /**
     * Called from onCreate after setContentView; every findViewById here depends on
     * mock_enter_layout defining that id.
     */
    private void initView() {

        findViewById(R.id.test_environment_button).setOnClickListener(this);
        findViewById(R.id.pre_environment_button).setOnClickListener(this);
        findViewById(R.id.online_environment_button).setOnClickListener(this);
        findViewById(R.id.enable_spdy_button).setOnClickListener(this);
        findViewById(R.id.disable_spdy_button).setOnClickListener(this);
        // The header dialog opens from its own lambda instead of going through onClick.
        findViewById(R.id.btn_mtop_add_header).setOnClickListener(v -> new MtopHeaderSettingDialog(this).show());
        findViewById(R.id.btn_scan_to_do_sth).setOnClickListener(this);
        findViewById(R.id.btn_multi_img).setOnClickListener(this);
        findViewById(R.id.btn_open_web_url).setOnClickListener(this);


        GridViewForScrollView gridView = (GridViewForScrollView)findViewById(R.id.entrance_grid);
        // The adapter gets the enable-SPDY button's layout params and this activity as click
        // listener, so grid cell taps reach onClick.
        gridView.setAdapter(new EntranceGridAdapter(this, findViewById(R.id.enable_spdy_button).getLayoutParams(), this));

        StationTitlebar titlebar = (StationTitlebar)findViewById(R.id.station_title_bar);
        titlebar.setBackgroundColor("#FFFFFF");
        titlebar.setTitle("调试工具页面", "#333333");
        titlebar.setBackImgUrl(R.drawable.icon_titlebar_back_grey,
            view -> MockEnterActivity.this.finish());

        TextView switchEnvironmentTextview = (TextView)findViewById(R.id.switch_environment_textview);
        StringBuilder builder = new StringBuilder();
        // The stored env flag picks the label and highlighted button: empty or the ONLINE value
        // gives online, PRE gives pre-release, TEST gives daily; any other value leaves the label
        // empty and no button highlighted.
        String env = SharedPreUtils.getInstance(this).getEnvFlag();
        if (TextUtils.isEmpty(env)) {
            builder.append("线上");
            setEnvStyleTop((Button)findViewById(R.id.online_environment_button));
        } else if (env.equals(Stage.PRE.getValue())) {
            builder.append("预发");
            setEnvStyleTop((Button)findViewById(R.id.pre_environment_button));
        } else if (env.equals(Stage.TEST.getValue())) {
            builder.append("日常");
            setEnvStyleTop((Button)findViewById(R.id.test_environment_button));

            // In the test stage with mock headers present, the label is replaced, e.g. one header
            // k=v gives "当前环境为: 项目环境\n\nk: v".
            Map<String, String> headMap = MtopHeaderUtils.mockAddHeader;
            if (!headMap.isEmpty()) {
                builder = new StringBuilder("项目环境");
                for (Map.Entry<String, String> entry : headMap.entrySet()) {
                    builder.append("\n\n").append(entry.getKey()).append(": ").append(entry.getValue());
                }
            }
        } else if (env.equals(Stage.ONLINE.getValue())) {
            builder.append("线上");
            setEnvStyleTop((Button)findViewById(R.id.online_environment_button));
        }
        switchEnvironmentTextview.setText("当前环境为: " + builder);

        // The employee id is only restored from storage here, defaulting to empty; this class does
        // not write it back.
        SharedPreUtils preUtils = SharedPreUtils.getInstance(this);
        ((EditText)findViewById(R.id.et_employee_id))
            .setText(preUtils.getStorage("easyMockEmployeeId", ""));

        // Both WindVane buttons load the same bundled test page and differ only in the route, UC
        // container versus default webview.
        findViewById(R.id.btn_windvane_bridge_uc).setOnClickListener((v) -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", "file:///android_asset/WindVaneTest.html");
            bundle.putString("webview_title", "测试页面");
            Nav nav = Nav.from(this);
            nav.withExtras(bundle).toUri("cnuni://milavan.com/new_webview_uc");
        });

        findViewById(R.id.btn_windvane_bridge).setOnClickListener((v) -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", "file:///android_asset/WindVaneTest.html");
            bundle.putString("webview_title", "测试页面");
            Nav nav = Nav.from(this);
            nav.withExtras(bundle).toUri("cnuni://milavan.com/new_webview");
        });

        originalPageHost = findViewById(R.id.et_original_page_host);
        // 初始化一下host列表
        String usedVersion = MilavanRuntime.getInstance().getPageUrlService().getVersionUsed();
        originalPageHost.setText("https://dev.cdn.example/local_app/lds_epod_app/" + usedVersion + "/index.html#/");
        mockPageHost = findViewById(R.id.et_mock_page_host);

        TextView mockPageHostTextView = (TextView) findViewById(R.id.tv_mock_page_host);
        // Shows the whole mock config as JSON; the set and clear handlers refresh it after each
        // change.
        mockPageHostTextView.setText(DebugMockHostUtils.getAllMockConfig(this).toJSONString());

        findViewById(R.id.btn_mock_home_page_host_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pageHost = mockPageHost.getText().toString();
                // Both the original and mock host must be non-empty before anything is saved.
                if (TextUtils.isEmpty(originalPageHost.getText().toString()) || TextUtils.isEmpty(pageHost)) {
                    Toast.makeText(MockEnterActivity.this, "请正确填写设置", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // A parse exception shows a toast, logs the error and returns before
                        // setMockHost is called.
                        Uri.parse(pageHost);
                    } catch (Exception e) {
                        Toast.makeText(MockEnterActivity.this, "无效URL", Toast.LENGTH_SHORT).show();
                        String errMsg = "errMsg=" + e.getMessage();
                        CLog.e(TAG, errMsg, e);
                        return;
                    }
                    DebugMockHostUtils.setMockHost(MockEnterActivity.this,
                        originalPageHost.getText().toString(),
                        pageHost);
                    mockPageHostTextView.setText(DebugMockHostUtils.getAllMockConfig(MockEnterActivity.this).toJSONString());
                    Toast.makeText(MockEnterActivity.this, "Host设置成功", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.btn_mock_home_page_host_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty original field clears every mapping; otherwise null is stored as the
                // mock host for that one original host.
                if (TextUtils.isEmpty(originalPageHost.getText().toString())) {
                    DebugMockHostUtils.clearMockConfig(MockEnterActivity.this);
                    mockPageHostTextView.setText(DebugMockHostUtils.getAllMockConfig(MockEnterActivity.this).toJSONString());
                    Toast.makeText(MockEnterActivity.this, "全部 Mock Host 清除成功！",
                        Toast.LENGTH_SHORT).show();
                } else {
                    DebugMockHostUtils.setMockHost(MockEnterActivity.this,
                        originalPageHost.getText().toString(),
                        null);
                    mockPageHostTextView.setText(DebugMockHostUtils.getAllMockConfig(MockEnterActivity.this).toJSONString());
                    Toast.makeText(MockEnterActivity.this, "Host 清除成功: " + originalPageHost.getText().toString(),
                        Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.btn_open_biz_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A listener registered on the runtime takes precedence; without one an
                    // implicit intent limited to this app's package is started, and any exception
                    // is shown as a toast.
                    IOpenBizDebugPageListener listener = MilavanRuntime.getInstance().getOpenBizDebugPageListener();
                    if(listener != null){
                        listener.open(MockEnterActivity.this);
                    }else{
                        Intent intent = new Intent("MOCK_BIZ_PAGE");
                        intent.setPackage(getPackageName());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(MockEnterActivity.this, "e: " + e.getMessage());
                }
            }
        });

        startScan = !startScan;

        Switch sw = (Switch) findViewById(R.id.sw_open_dialog_when_location_no_permission);
        // The switch mirrors a static flag in CnUniDebugSwitch and writes through on every toggle;
        // this class does not persist it.
        sw.setChecked(CnUniDebugSwitch.isOpenLocationPermissionDialog);
        sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            CnUniDebugSwitch.isOpenLocationPermissionDialog = isChecked;
        });

        EditText vzcacheUrlEt = (EditText) findViewById(R.id.et_zcache_url);
        // Null field text becomes an empty string before ZCache is asked whether that URL's
        // resource is installed.
        findViewById(R.id.btn_is_zcache_url_installed).setOnClickListener(v -> {
                final Editable text = Optional.ofNullable(vzcacheUrlEt.getText()).orElse(null);
                final boolean isInstalled = ZCache.isResourceInstalled(Optional.ofNullable(text).map(e -> e.toString()).orElse(""));
                Toast.makeText(this, isInstalled ? "已安装" : "未安装", Toast.LENGTH_SHORT).show();
            }
        );

    }

    /**
     * Marks the button of the current stage with the top-level background and white text.
     */
    private void setEnvStyleTop(Button btn) {
        btn.setBackgroundResource(R.drawable.station_base_level_top_button_bg);
        btn.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
    }

    /**
     * This screen supplies no presenter.
     */
    public BasePresenter getPresenter() {return null;}

    @Override
    public List<BasePresenter> getPresenters() {
        return null;
    }

    /**
     * Looks up the mock host stored for the original host now in the field; running on every
     * resume keeps the field current after returning from other screens.
     */
    protected void initUrlMock() {
        String pageHost =
            DebugMockHostUtils.getMockHost(MockEnterActivity.this, originalPageHost.getText().toString());
        mockPageHost.setText(pageHost);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as returning by back, is ignored.
        if (data == null) {
            return;
        }
        // Any result carrying scan_result is handled; only values starting with "http" are opened,
        // both as the "url" extra and through the route changeWebViewContainer derives from them.
        String result = data.getStringExtra("scan_result");
        if (result != null && !TextUtils.isEmpty(result) && result.startsWith("http")) {
            try {
                Bundle bData = new Bundle();
                bData.putString("url", result);
                String fullWebRoute = RuntimeGlobals.changeWebViewContainer(result);

                Nav nav = Nav.from(this);
                nav.withExtras(bData).toUri(fullWebRoute);
            }catch (Exception e){
                ToastUtil.show(MockEnterActivity.this, "e: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Fixed ids are matched first; only a view matching none of them is checked for a
        // DebugItem tag.
        int id = v.getId();
        if (id == R.id.test_environment_button) {
            switchEnvironment(Stage.TEST);
        } else if (id == R.id.pre_environment_button) {
            switchEnvironment(Stage.PRE);
        } else if (id == R.id.online_environment_button) {
            switchEnvironment(Stage.ONLINE);
        } else if (id == R.id.enable_spdy_button) {
            // Enable and disable each set the SSL and plain SPDY switches together so both stay in
            // the same state.
            SwitchConfig.getInstance().setGlobalSpdySslSwitchOpen(true);
            SwitchConfig.getInstance().setGlobalSpdySwitchOpen(true);
        } else if (id == R.id.disable_spdy_button) {
            SwitchConfig.getInstance().setGlobalSpdySslSwitchOpen(false);
            SwitchConfig.getInstance().setGlobalSpdySwitchOpen(false);
        } else if (id == R.id.btn_open_web_url) {
            EditText editText = this.findViewById(R.id.et_web_url_to_open);
            String url = editText.getText().toString();
            CLog.i(TAG, "result: " + url);

            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            String fullWebRoute = RuntimeGlobals.changeWebViewContainer(url);

            Nav nav = Nav.from(this);
            nav.withExtras(bundle).toUri(fullWebRoute);
        } else if (id == R.id.btn_multi_img) {
            // The photo plugin is created and initialized here with this activity and no webview,
            // then runs "mutilCamera" with empty JSON params and no callback.
            WVApiPlugin plugin = new WvCnPhoto();
            plugin.initialize(this, null);
            plugin.executeSafe("mutilCamera", "{}", null);
        } else if (id == R.id.btn_scan_to_do_sth) {
            Nav nav = Nav.from(this);
            // Starts the scan route with request code 1; its answer arrives in onActivityResult.
            nav.forResult(1).toUri("cnuni://milavan.com/debug_scan");
        } else if(v.getTag() instanceof EntranceGridAdapter.DebugItem){
            EntranceGridAdapter.DebugItem item = (EntranceGridAdapter.DebugItem) v.getTag();
            // NAV goes through URLUtils, the two webview types pass action as the url extra to
            // their route, NAV_ACTIVITY treats action as a class name, and EXEC_ACTION runs the
            // item's own action.
            if(item.actionType == EntranceGridAdapter.DebugActionType.NAV){
                URLUtils.navTo(this, item.action);
            }else if(item.actionType == EntranceGridAdapter.DebugActionType.NAV_WEBVIEW){
                Bundle b = new Bundle();
                b.putString("url", item.action);
                Nav nav = Nav.from(this);
                nav.withExtras(b).toUri("cnuni://milavan.com/new_webview");
            }else if(item.actionType == EntranceGridAdapter.DebugActionType.NAV_WEBVIEW_UC){
                Bundle b = new Bundle();
                b.putString("url", item.action);
                Nav nav = Nav.from(this);
                nav.withExtras(b).toUri("cnuni://milavan.com/new_webview_uc");
            } else if(item.actionType == EntranceGridAdapter.DebugActionType.NAV_ACTIVITY){
                try {
                    Intent intent = new Intent();
                    // action must be a fully qualified class name reachable from this activity's
                    // class loader; a ClassNotFoundException is only printed.
                    intent.setClass(this, getClassLoader().loadClass(item.action));
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }else if(item.actionType == EntranceGridAdapter.DebugActionType.EXEC_ACTION){
                item.executeAction();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mock_enter_layout);
        // Clears the inherited back-press flag before the views are built.
        isEnableBackPressLimited = false;
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared previous-activity reference that switchEnvironment's delayed task
        // reads.
        RuntimeGlobals.preActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        initUrlMock();
    }

    public void switchEnvironment(Stage stage) {
        // The stage is saved before anything else so it is already stored when the process exits.
        MilavanInitializer.getInstance(getApplication()).saveEnv(stage);
        setResult(MOCK_EXIT_RESULT_CODE);
        // Restart the app after a short delay so the new environment takes effect
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity preActivity = RuntimeGlobals.preActivity;
                if (preActivity != null && preActivity.isFinishing() == false) {
                    RuntimeGlobals.preActivity.finish();
                }
                Nav nav = Nav.from(MockEnterActivity.this);
                nav.toUri("cnuni://milavan.com/welcome");
                finish();
                // Exiting right after navigation is requested forces a fresh start that reads the
                // newly saved stage.
                System.exit(0);
            }
        }, 500);
    }


}
