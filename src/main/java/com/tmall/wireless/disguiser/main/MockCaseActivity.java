/*
 * Screen that lists the mock configurations of a test case and lets the user switch mock and fuzz
 * on for each configuration, plus one global fuzz switch. On creation it registers a
 * DisguiserInterceptor once, restores saved selections and the last downloaded response from a
 * preference file, then applies the launching intent. That intent is either an "id" extra or a
 * deep link whose path contains "disguiser" and whose query parameters edit the selections.
 * ConfigDownloadTask fetches the configurations and parseConfigs turns them into configItems,
 * marking each one from selectedMockIds and selectedFuzzIds. onStop writes the choices back to the
 * preference file, keyed by config id and by ApiKeyUtil keys of the api names.
 */
package com.tmall.wireless.disguiser.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import anetwork.channel.interceptor.InterceptorManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.disguiser.R;
import com.tmall.wireless.disguiser.TMDisguiser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import tb.ApiKeyUtil;
import tb.AppContextHolder;
import tb.DeviceIdStore;
import tb.DisguiserInterceptor;
import tb.IntentParams;

/**
 * 跳转协议：路径中包含 disguiser 时读取以下参数：
 * testCase={testcaseId,-1代表快速切换使用上一次配置的用例}&enableMockConfigId={configId separated with commas}&disableMockConfigId={configId separated with commas}&clearConfig=1&startFuzz={configId separated with commas}&stopFuzz={configId separated with commas}&startGlobalFuzz=1&stopGlobalFuzz=1&startUpdate=1&stopUpdate=1&stopUpload=1&finshActivity=1
 */
public class MockCaseActivity extends Activity {

    /**
     * One row of the list. rawJson is the configuration's JSON object serialized again, and onStop
     * stores it under configId when mocking is enabled.
     */
    static class ConfigItem {
        public String configId;
        public String apiName;
        public String comment;
        public boolean mockEnabled = false;
        public boolean fuzzEnabled = false;
        public String rawJson;
    }

    private MockConfigurationAdapter configAdapter;
    private ProgressDialog progressDialog;
    /**
     * Backs the adapter; adapter positions are shifted by one because row 0 is the global fuzz
     * switch.
     */
    private final List configItems;
    private boolean globalFuzz = false;
    /**
     * Body of the last downloaded response; onStop persists it and loadPreferences parses it again
     * on the next creation.
     */
    private String configJson = null;
    /**
     * Set from the finshActivity parameter; when it is 1, the screen closes after the list is
     * built or after a clear.
     */
    private int finishOnLoad = 0;
    /**
     * Config ids selected for mocking and fuzzing. They are seeded from preferences and edited by
     * deep-link parameters, and they only decide mockEnabled and fuzzEnabled when items are built.
     * onStop saves from configItems, not from these sets.
     */
    private final Set selectedMockIds = new HashSet();
    private final Set selectedFuzzIds = new HashSet();

    /**
     * Shows a long toast and cancels it after the given delay through a Handler on the calling
     * thread's looper; 500 hides it after half a second.
     */
    public static void showToast(Context context, String content, int millisecond) {
        final Toast toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        toast.show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, millisecond);
    }


    public MockCaseActivity() {
        this.configAdapter = new MockConfigurationAdapter();
        this.configItems = new ArrayList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dg_disguiser_test);
        ListView configListView = (ListView) findViewById(R.id.mock_configuration_list);
        TextView configEmptyView = (TextView) findViewById(R.id.mock_configuration_empty_view);
        configListView.setEmptyView(configEmptyView);
        configListView.setAdapter(configAdapter);
        // Compares exact classes, so opening the screen again never adds a second
        // DisguiserInterceptor.
        int count = InterceptorManager.getSize();
        boolean isExist = false;
        for (int i = 0; i < count; i++) {
            if (InterceptorManager.getInterceptor(i).getClass() == DisguiserInterceptor.class) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            InterceptorManager.addInterceptor(new DisguiserInterceptor(AppContextHolder.get().getApplicationContext()));
        }
        // Saved selections must be loaded first, so deep-link parameters can add ids to them or
        // remove ids from them.
        loadPreferences();
        loadFromIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dg_disguiser_test_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // loadFromIntent reads getIntent(), so the new intent has to be stored before the call.
        setIntent(intent);
        loadFromIntent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_clear_configuration) {
            configItems.clear();
            configAdapter.notifyDataSetChanged();
            // The second apply clears every key in the file, so the stored flag written just
            // before is removed as well.
            SharedPreferences.Editor editor = getApplication().getSharedPreferences("com.tmall.wireless_disguiser_preference", MODE_PRIVATE).edit();
            editor.putBoolean("key_disguiser_test_open", false).apply();
            editor.clear().apply();
        } else if (itemId == android.R.id.home) {
            finish();
        }
        // configJson, globalFuzz and the selection sets stay in memory, so onStop writes them back
        // into the emptied file.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences.Editor editor = getApplication().getSharedPreferences("com.tmall.wireless_disguiser_preference",MODE_PRIVATE).edit();
        SharedPreferences preferences = getApplication().getSharedPreferences("com.tmall.wireless_disguiser_preference",MODE_PRIVATE);
        editor.putBoolean("key_global_fuzz", globalFuzz);
        // Starts from the stored set, so ids missing from the current list stay selected; for
        // example, stored {a} plus an enabled row b gives {a, b}.
        Set configOpenFlags = new HashSet(preferences.getStringSet("key_mock_configurations_selected_id", new HashSet()));
        Set apiNameOpenFlags = new HashSet(preferences.getStringSet("key_disguiser_test_open", new HashSet()));
        // The fuzz sets are rebuilt from the current list alone, so fuzz ids not in the list are
        // dropped.
        Set apiNameFuzzOpenFlags = new HashSet();
        Set configFuzzOpenFlags = new HashSet();
        for (ConfigItem item : (List<ConfigItem>) configItems) {
            // Rows without an apiName, such as those rebuilt from saved ids, are skipped and leave
            // their stored entries unchanged.
            if (!TextUtils.isEmpty(item.apiName)) {
                if (item.mockEnabled) {
                    // The raw JSON is saved under the config id itself, and the "-1" path reads
                    // the comment back from it.
                    editor.putString(item.configId, item.rawJson);
                    configOpenFlags.add(item.configId);
                    apiNameOpenFlags.add(ApiKeyUtil.getKey(item.apiName));
                } else {
                    // A disabled row removes its id and api key only if the id was stored before.
                    if (configOpenFlags.contains(item.configId)){
                        configOpenFlags.remove(item.configId);
                        apiNameOpenFlags.remove(ApiKeyUtil.getKey(item.apiName));
                    }
                }
                if (item.fuzzEnabled) {
                    configFuzzOpenFlags.add(item.configId);
                    apiNameFuzzOpenFlags.add(ApiKeyUtil.getKey(item.apiName));
                }
            }
        }
        editor.putStringSet("key_disguiser_test_open", apiNameOpenFlags);
        editor.putStringSet("key_disguiser_fuzz_open", apiNameFuzzOpenFlags);
        editor.putStringSet("key_mock_configurations_selected_id", configOpenFlags);
        editor.putStringSet("key_fuzz_configurations_selected_id", configFuzzOpenFlags);
        editor.putString("key_mock_configurations", configJson);
        editor.apply();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void fetchConfigs(String url) {
        // An empty url does nothing; otherwise TMDisguiser.serverUrl transforms the url before the
        // task downloads it.
        if (!TextUtils.isEmpty(url)) {
            new ConfigDownloadTask().execute(new String[]{TMDisguiser.serverUrl(url)});
        }
    }

    private void loadFromIntent() {
        if(getIntent() == null){
            return;
        }
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        // A real id is remembered and its configurations downloaded; the return skips the
        // deep-link handling.
        if (!TextUtils.isEmpty(id) && !id.equals("-1")) {
            DeviceIdStore.setTestCaseId(id);
            fetchConfigs("https://mock-config.example/api/easymock/getTestCaseListById?id=" + Uri.encode(id));
            return;
        } else if(id!=null && id.equals("-1")){
            SharedPreferences preferences = getApplication().getSharedPreferences("com.tmall.wireless_disguiser_preference", MODE_PRIVATE);
            Set<String> mockIds = preferences.getStringSet("key_mock_configurations_selected_id", null);
            configItems.clear();
            if (mockIds != null && mockIds.size() > 0) {
                Iterator<String> iterator = mockIds.iterator();
                while (iterator.hasNext()) {
                    String mockId = iterator.next();
                    ConfigItem item = new ConfigItem();
                    item.configId = mockId;
                    item.comment = mockId;
                    String json = preferences.getString(mockId, null);
                    if (StringUtils.isNotBlank(json)) {
                        item.comment = JSON.parseObject(json).getString("comment");
                    }
                    if (selectedMockIds.contains(item.configId)) {
                        item.mockEnabled = true;
                    }
                    if (selectedFuzzIds.contains(item.configId)) {
                        item.fuzzEnabled = true;
                    }
                    configItems.add(item);
                }
            }
        }
        configAdapter.notifyDataSetChanged();
        Uri uri = intent.getData();
        if (uri != null) {
            List<String> paths = uri.getPathSegments();
            if (paths != null && !paths.isEmpty()) {
                // Parameters are read only when some path segment equals exactly "disguiser".
                boolean isDisguiser = paths.contains("disguiser");
                if (isDisguiser) {
                    String testCase = IntentParams.getParam(intent, "testCase", "");
                    // Without a testCase parameter, the last remembered test case id is used.
                    if (TextUtils.isEmpty(testCase)) {
                        testCase = DeviceIdStore.getTestCaseId();
                    }

                    String enableMockConfigId = IntentParams.getParam(intent, "enableMockConfigId", "");
                    String disableMockConfigId = IntentParams.getParam(intent, "disableMockConfigId", "");
                    String clearConfig = IntentParams.getParam(intent, "clearConfig", "");
                    String startFuzz = IntentParams.getParam(intent, "startFuzz", "");
                    String stopFuzz = IntentParams.getParam(intent, "stopFuzz", "");
                    String startGlobalFuzz = IntentParams.getParam(intent, "startGlobalFuzz", "");
                    String stopGlobalFuzz = IntentParams.getParam(intent, "stopGlobalFuzz", "");
                    String startUpdate = IntentParams.getParam(intent, "startUpdate", "");
                    String stopUpdate = IntentParams.getParam(intent, "stopUpdate", "");
                    String stopUpload = IntentParams.getParam(intent, "stopUpload", "");
                    finishOnLoad = Integer.parseInt(IntentParams.getParam(intent, "finshActivity", "0").trim());
                    // Any non-empty value triggers the action; the same holds for every flag
                    // parameter below.
                    if (!TextUtils.isEmpty(clearConfig)){
                        configItems.clear();
                        configAdapter.notifyDataSetChanged();
                        SharedPreferences.Editor editor = getApplication().getSharedPreferences("com.tmall.wireless_disguiser_preference", MODE_PRIVATE).edit();
                        editor.putBoolean("key_disguiser_test_open", false).apply();
                        editor.clear().apply();
                        showToast(this,"Mock配置已清空",500);
                        if(1 == finishOnLoad){
                            finish();
                        }
                    }
                    if (!TextUtils.isEmpty(enableMockConfigId)) {
                        // Ids are split on commas without trimming, so "12,15" adds "12" and "15",
                        // while "12, 15" adds " 15".
                        selectedMockIds.addAll(Arrays.asList(enableMockConfigId.split(",")));
                    }
                    // Disable runs after enable, so an id named in both ends up disabled.
                    if (!TextUtils.isEmpty(disableMockConfigId)) {
                        List<String> configIds = Arrays.asList(disableMockConfigId.split(","));
                        for (String configId : configIds){
                            selectedMockIds.remove(configId);
                        }
                    }
                    if (!TextUtils.isEmpty(startFuzz)) {
                        List<String> configIds = Arrays.asList(startFuzz.split(","));
                        selectedFuzzIds.addAll(configIds);
                    }
                    // Same ordering as for mock ids: an id in both startFuzz and stopFuzz ends up
                    // without fuzz.
                    if (!TextUtils.isEmpty(stopFuzz)) {
                        List<String> configIds = Arrays.asList(stopFuzz.split(","));
                        for (String configId : configIds){
                            selectedFuzzIds.remove(configId);
                        }
                    }
                    if (!TextUtils.isEmpty(startGlobalFuzz)) {
                        globalFuzz = true;
                    }
                    // Checked after startGlobalFuzz, so passing both leaves global fuzz off.
                    if (!TextUtils.isEmpty(stopGlobalFuzz)) {
                        globalFuzz = false;
                    }
                    if (!TextUtils.isEmpty(startUpdate)) {
                        DeviceIdStore.setUpdateEnabled(true);
                    }
                    if (!TextUtils.isEmpty(stopUpdate)) {
                        DeviceIdStore.setUpdateEnabled(false);
                    }
                    if (!TextUtils.isEmpty(stopUpload)) {
                        DeviceIdStore.setUpdateEnabled(false);
                    }
                    // An empty or "-1" test case triggers no download; "-1" rebuilds the list from
                    // stored ids with the selection sets just edited.
                    if (TextUtils.isEmpty(testCase) || testCase.equals("-1")) {
                        if(testCase.equals("-1")){
                            SharedPreferences preferences = getApplication().getSharedPreferences("com.tmall.wireless_disguiser_preference", MODE_PRIVATE);
                            Set<String> mockIds = preferences.getStringSet("key_mock_configurations_selected_id", null);
                            configItems.clear();
                            if (mockIds != null && mockIds.size() > 0) {
                                Iterator<String> iterator = mockIds.iterator();
                                while (iterator.hasNext()) {
                                    String mockId = iterator.next();
                                    ConfigItem item = new ConfigItem();
                                    item.configId = mockId;
                                    item.comment = mockId;
                                    String json = preferences.getString(mockId, null);
                                    if (StringUtils.isNotBlank(json)) {
                                        item.comment = JSON.parseObject(json).getString("comment");
                                    }
                                    if (selectedMockIds.contains(item.configId)) {
                                        item.mockEnabled = true;
                                    }
                                    if (selectedFuzzIds.contains(item.configId)) {
                                        item.fuzzEnabled = true;
                                    }
                                    configItems.add(item);
                                }
                            }
                        }
                        configAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Remembers the id, so later links without testCase reuse it.
                    DeviceIdStore.setTestCaseId(testCase);
                    fetchConfigs("https://mock-config.example/api/easymock/getTestCaseListById?id=" + Uri.encode(testCase));
                }
            }
        }
    }

    private void loadPreferences() {
        SharedPreferences preferences = getApplication().getSharedPreferences("com.tmall.wireless_disguiser_preference", MODE_PRIVATE);
        globalFuzz = preferences.getBoolean("key_global_fuzz", false);
        // Defaults to "", which makes parseConfigs return early.
        configJson = preferences.getString("key_mock_configurations","");
        Set<String> mockIds = preferences.getStringSet("key_mock_configurations_selected_id", null);
        if (mockIds != null) {
            selectedMockIds.addAll(mockIds);
        }
        Set<String> fuzzIds = preferences.getStringSet("key_fuzz_configurations_selected_id", null);
        if (fuzzIds != null) {
            selectedFuzzIds.addAll(fuzzIds);
        }
        // Shows the stored response without network access. finishOnLoad is still 0 here during
        // onCreate.
        parseConfigs();
    }

    private void parseConfigs() {
        if (TextUtils.isEmpty(configJson)) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            // A parse failure is only logged; jsonObject stays null and the current list is kept.
            jsonObject = JSON.parseObject(configJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            int errCode = jsonObject.getInteger("errCode");
            // Only errCode 0 replaces the list, building one item from each element of the "model"
            // array with its "id", "api" and "comment" fields.
            if (errCode == 0) {
                configItems.clear();
                JSONArray array = jsonObject.getJSONArray("model");
                int size = array.size();
                for (int i = 0; i < size; i++) {
                    ConfigItem item = new ConfigItem();
                    JSONObject singleObject = array.getJSONObject(i);
                    item.rawJson = singleObject.toJSONString();
                    item.configId = singleObject.getString("id");
                    item.apiName = singleObject.getString("api");
                    item.comment = singleObject.getString("comment");
                    if (selectedMockIds.contains(item.configId)) {
                        item.mockEnabled = true;
                    }
                    if (selectedFuzzIds.contains(item.configId)) {
                        item.fuzzEnabled = true;
                    }
                    configItems.add(item);
                }
            }
        }
        // Runs even when nothing was parsed, so a finishOnLoad of 1 closes the screen after any
        // download result that is handled.
        configAdapter.notifyDataSetChanged();
        if(1==finishOnLoad){
            finish();
        }
    }

    private void showProgress() {
        // Keeps a single dialog while a download is already showing progress.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = ProgressDialog.show(this, "", "正在更新Mock配置", false);
        progressDialog.setCancelable(false);
    }

    static class ConfigViewHolder {
        public TextView commentText;
        public CheckBox mockCheckBox;
        public CheckBox fuzzCheckBox;
    }

    /**
     * onPreExecute shows the progress dialog and onPostExecute handles the result on the UI
     * thread, while doInBackground downloads off it.
     */
    private class ConfigDownloadTask extends AsyncTask {
        private ConfigDownloadTask() {
        }

        protected String download(String... strings) {
            String urlString = strings[0];
            try {
                URL url = new URL(urlString);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Waits at most 5000 ms to connect.
                connection.setConnectTimeout(5000);
                // Any status other than 200, or any exception, yields null, and handleResult then
                // keeps the current list.
                if (connection.getResponseCode() == 200) {
                    InputStream inputStream = connection.getInputStream();
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int pos;
                    while ((pos=inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, pos);
                    }
                    // Decodes the bytes with the platform default charset.
                    String responseContent = outputStream.toString();
                    outputStream.close();
                    inputStream.close();
                    return responseContent;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void handleResult(String result) {
            dismissProgress();
            // An empty or null result only dismisses the dialog. A non-empty one replaces
            // configJson, which onStop later persists.
            if (!TextUtils.isEmpty(result)) {
                showToast(MockCaseActivity.this,"Mock配置已更新",500);
                configJson = result;
                parseConfigs();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return this.download((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((String) result);
        }

        @Override
        protected void onPreExecute() {
            showProgress();
        }
    }

    private class MockConfigurationAdapter extends BaseAdapter {
        private MockConfigurationAdapter() {
        }

        @Override
        public int getCount() {
            // One extra row for the global fuzz switch.
            return configItems.size() + 1;
        }

        // Row 0 is the global fuzz switch and has no item.
        @Override
        public ConfigItem getItem(int position) {
            if (position == 0) {
                return null;
            }
            return (ConfigItem) configItems.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ConfigViewHolder holder;
            if (convertView != null) {
                holder = (ConfigViewHolder) convertView.getTag();
            } else {
                // Inflated only for new rows; the holder is cached in the view's tag for reuse.
                convertView = getLayoutInflater().inflate(R.layout.dg_disguiser_test_item, null);
                holder = new ConfigViewHolder();
                holder.commentText = (TextView) convertView.findViewById(R.id.mock_configuration_comment_text);
                holder.mockCheckBox = (CheckBox) convertView.findViewById(R.id.mock_configuration_checkbox);
                holder.fuzzCheckBox = (CheckBox) convertView.findViewById(R.id.mock_configuration_fuzz_checkbox);
                // Listeners are attached once per row view and read the item from the tag set on
                // each bind, so a recycled row toggles the item it currently shows.
                holder.mockCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ConfigItem item = (ConfigItem) view.getTag();
                        item.mockEnabled = !item.mockEnabled;
                        MockConfigurationAdapter.this.notifyDataSetChanged();
                    }
                });
                holder.fuzzCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Object tag = view.getTag();
                        // A null tag marks the global row, whose fuzz box toggles globalFuzz.
                        if (tag == null) {
                            globalFuzz = !globalFuzz;
                        } else if (tag instanceof ConfigItem) {
                            ConfigItem item = (ConfigItem) tag;
                            item.fuzzEnabled = !item.fuzzEnabled;
                        }
                        MockConfigurationAdapter.this.notifyDataSetChanged();
                    }
                });
                convertView.setTag(holder);
            }
            ConfigItem item = getItem(position);
            if (item == null) {
                holder.commentText.setText("Global Fuzz");
                // The global row hides the mock box. Item rows set both boxes visible again
                // because row views are recycled.
                holder.mockCheckBox.setVisibility(View.GONE);
                holder.fuzzCheckBox.setEnabled(true);
                holder.fuzzCheckBox.setChecked(globalFuzz);
            } else {
                holder.commentText.setText(item.comment);
                holder.mockCheckBox.setVisibility(View.VISIBLE);
                holder.fuzzCheckBox.setVisibility(View.VISIBLE);
                holder.mockCheckBox.setChecked(item.mockEnabled);
                holder.fuzzCheckBox.setChecked(item.fuzzEnabled);
            }
            // Set on every bind so the click listeners see this position's item, or null for row
            // 0.
            holder.mockCheckBox.setTag(item);
            holder.fuzzCheckBox.setTag(item);
            return convertView;
        }
    }

}
