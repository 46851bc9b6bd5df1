/*
 * Registers the device with a mock server and, on success, installs one request interceptor into
 * the shared network chain. onCreate settles a device ID, reads deep-link parameters into
 * DeviceIdStore and preferences, then starts registration on an AsyncTask. fetchRegisterResult
 * does the blocking HTTP call off the main thread, and onPostExecute updates the message view and
 * the interceptor chain. The order matters: registration reads userId and the stored device ID, so
 * parseIntent must run before it.
 */
package com.tmall.wireless.disguiser.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import anetwork.channel.interceptor.InterceptorManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.disguiser.R;
import com.tmall.wireless.disguiser.TMDisguiser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import tb.MockV3Interceptor;
import tb.DeviceIdStore;
import tb.IntentParams;
import tb.EasyMockInterceptor;

public class RegisterActivity extends Activity {
	private List items = new ArrayList();
    private LinearLayout layout;
    private String userId;
    private String deviceId;
    private TextView messageView;
    private String taskId;
    private String enableResourceUpLoad;
    private String uploadVersion;
    /**
     * A value of 1 closes the activity right after registration starts, and any other value keeps
     * it open; finish does not cancel the registration task that was already started.
     */
    private int finishFlag = 0;

    // from uri parse params
    private void parseIntent(){
         if(getIntent() == null){
             return;
         }
         Uri uri = getIntent().getData();
         final Intent intent = getIntent();
         if(uri == null){
             return;
         }
         List<String> paths = uri.getPathSegments();

         // Only links whose path includes a "register" segment are read; otherwise the fields keep
         // their initial values and DeviceIdStore keeps its prior settings.
         if (paths != null && !paths.isEmpty() && paths.contains("register")) {

             userId = IntentParams.getString( intent, "userId", "");
             deviceId = IntentParams.getString(intent, "deviceId", "");
             taskId = IntentParams.getString(intent, "taskId", "");
             enableResourceUpLoad = IntentParams.getString(intent, "enableResourceUpLoad","false");
             uploadVersion = IntentParams.getString(intent, "uploadVersion","");
             // expireTime defaults to "0", so the preference block normally runs; a non-numeric
             // value makes the Long conversion throw NumberFormatException.
             String expireTime = IntentParams.getString(intent, "expireTime", "0");
             if (StringUtils.isNotBlank(expireTime)) {
                 SharedPreferences preferences = this.getApplication()
                         .getSharedPreferences("com.tmall.wireless_disguiser_preference", Context.MODE_PRIVATE);
                 SharedPreferences.Editor editor = preferences.edit();
                 // clear() removes every key in this preferences file, not only the expiry, before
                 // the new value is written.
                 editor.clear();
                 editor.putLong("key_disguiser_expireTime", new Long(expireTime));
                 editor.apply();
             }
             // 是否允许上传资源
             DeviceIdStore.setEnableResourceUpload(enableResourceUpLoad);
             DeviceIdStore.setTaskId(taskId);
             // A blank deviceId leaves the ID chosen in onCreate in place, while a non-blank one
             // replaces it, so the link's value wins.
             if (StringUtils.isNotBlank(deviceId))
                 DeviceIdStore.setDeviceId(deviceId);

             // The key is read as spelled, "finshActivity"; parseInt throws on text that is not an
             // integer after trimming.
             finishFlag = Integer.parseInt(IntentParams.getString(intent, "finshActivity", "0").trim());
         }

    }


    private void registerDevice(){
        new AsyncTask<Void,Void,JSONObject>(){

            @Override
            protected JSONObject doInBackground(Void... params) {
                // fetchRegisterResult returns "[]" on any I/O failure, so that exact string counts
                // as failure and yields null, whether the server sent it or it was produced
                // locally.
                String result = fetchRegisterResult();
                if("[]".equals(result)) {
                    return null;
                }else {
                    try {
                        // Bodies that fastjson cannot parse as an object raise a RuntimeException
                        // and also end as null, which onPostExecute shows as failure.
                        return JSON.parseObject(result);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                if(jsonObject != null){
                    messageView.setText("注册成功！！！");

                    DeviceIdStore.setRegistered(true);
                    // size is read once before either loop, and the check compares exact classes,
                    // so a subclass instance would not count as already added. uploadVersion "3.0"
                    // installs MockV3Interceptor; any other value, including the empty default,
                    // installs EasyMockInterceptor.
                    int size = InterceptorManager.getSize();
                    if("3.0".equals(RegisterActivity.this.uploadVersion)){
                        boolean alreadyAdded = false;
                        for(int i=0;i<size;i++){
                            if(InterceptorManager.getInterceptor(i).getClass() == MockV3Interceptor.class){
                                alreadyAdded = true;
                                break;
                            }
                        }
                        if(!alreadyAdded) {
                            InterceptorManager.addInterceptor(new MockV3Interceptor(RegisterActivity.this.getApplication().getApplicationContext()));
                        }
                    }else {
                        boolean alreadyAdded = false;
                        for(int i=0;i<size;i++){
                            if(InterceptorManager.getInterceptor(i).getClass() == EasyMockInterceptor.class){
                                alreadyAdded = true;
                                break;
                            }
                        }
                        if(!alreadyAdded) {
                            InterceptorManager.addInterceptor(new EasyMockInterceptor(RegisterActivity.this.getApplication().getApplicationContext()));
                        }
                    }

                }else {
                    messageView.setText("注册失败！！！请确认连接内网");
                    messageView.setTextColor(Color.RED);
                }
            }

        }.execute();

    }

    /**
     * Performs a blocking GET and returns the body with its line breaks removed, because readLine
     * drops them and the lines are appended directly: a body of {"a": on one line and 1} on the
     * next comes back as {"a":1}. Any IOException returns the "[]" sentinel. This method must run
     * off the main thread, and registerDevice ensures that.
     */
    private String fetchRegisterResult(){
        String result = "[]";
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            // The device ID is URL-encoded here, while userId is inserted as it is; the built URL
            // passes through TMDisguiser.serverUrl before it is opened.
            URL url = new URL(TMDisguiser.serverUrl(String.format("https://open-qa.internal.example/api/easymock/deviceRegister?userId=%s&deviceId=%s",userId,
                    URLEncoder.encode(DeviceIdStore.getDeviceId()))));
            connection = (HttpURLConnection)url.openConnection();


            reader = new BufferedReader(new InputStreamReader(connection
                    .getInputStream()));

            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }

            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }



    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitle("EasyMock");
        // Device ID fallback: the stored value first, then Build.SERIAL when the store says
        // "unknown", then a random UUID when the serial is also "unknown". The result is stored
        // before parseIntent, which may still override it.
        String tempDeviceId =   DeviceIdStore.getDeviceId();

        if("unknown".equals(tempDeviceId)) {
            tempDeviceId = Build.SERIAL;
        }

        if("unknown".equals(tempDeviceId)){
            tempDeviceId = UUID.randomUUID().toString();

        }
        DeviceIdStore.setDeviceId(tempDeviceId);
        layout = new LinearLayout(this);
        setContentView(R.layout.register);
        messageView = (TextView) findViewById(R.id.registerrMessage);

        parseIntent();
        // Registration starts after parseIntent so the request carries the link's userId and
        // device ID.
        registerDevice();
        if(1 == finishFlag)
        {
            finish();
        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



}
