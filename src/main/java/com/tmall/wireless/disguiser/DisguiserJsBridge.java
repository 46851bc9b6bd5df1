/*
 * Lets a web page switch on network capture for this device through a JS bridge call. execute
 * sends the "openCapture" action to openCapture, which parses the JSON parameters into the shared
 * static fields and may store an expiry in preferences. It then registers the user id and device
 * id with the mock server off the main thread. Only a parsed, non-null server reply turns capture
 * on and adds a single EasyMockInterceptor. The callback is answered later from onPostExecute, or
 * at once with an error when parsing or validation fails.
 */
package com.tmall.wireless.disguiser;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import anet.channel.util.StringUtils;

import anetwork.channel.interceptor.InterceptorManager;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import tb.ApplicationHolder;
import tb.DeviceIdStore;
import tb.EasyMockInterceptor;

public class DisguiserJsBridge extends WVApiPlugin {

    /**
     * Name under which TMDisguiser.init registers this plugin, so page calls reach execute through
     * it.
     */
    public final static String JSBRIDGE_SDK_NAME = "DisguiserJsBridge";
    private final static String OPEN_CAPTURE = "openCapture";
    private final static String ENABLE_RESOURCE_UPLOAD = "enableResourceUpload";
    private final static String REQUEST_URL = "https://mock.example/api/easymock/deviceRegister?userId=%s&deviceId=%s";

    /**
     * Static and shared across the process: each openCapture call overwrites these with the latest
     * page parameters, and the background task reads userId only when it runs.
     */
    public static String enableResourceUpload = "false";
    public static String userId = "";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        // Any other action returns false without touching the callback.
        if (OPEN_CAPTURE.equals(action)) {
            return openCapture(params, callback);
        }
        return false;
    }

    private boolean openCapture(String params, final WVCallBackContext callback) {
        final WVResult result = new WVResult();
        try {
            JSONObject jsonObject = new JSONObject(params);

            // getString throws when "userId" is absent, which lands in the catch below with an
            // error reply; the two optString fields fall back to empty instead.
            enableResourceUpload = jsonObject.optString(ENABLE_RESOURCE_UPLOAD);
            userId = jsonObject.getString("userId");
            String expireTime = jsonObject.optString("expireTime");

            // The expiry is stored before userId is checked, so a blank userId still replaces the
            // saved expiry. clear() drops every other key in that preference file, and a
            // non-numeric value makes Long.valueOf throw into the catch.
            // TMDisguiser.judgeExpireTime reads this key back, in seconds, at the next init.
            if (StringUtils.isNotBlank(expireTime)) {
                SharedPreferences sharedPreferences = ApplicationHolder.getApplication().getSharedPreferences(
                        "com.tmall.wireless_disguiser_preference", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.clear();
                edit.putLong("key_disguiser_expireTime", Long.valueOf(expireTime));
                edit.apply();
            }

            if  (StringUtils.isBlank(userId)) {
                result.addData("errMsg", "userId不能为空");
                callback.error(result);
                return false;
            }

            // Only the exact string "true" is forwarded; nothing here resets a flag that was
            // enabled earlier.
            if ("true".equals(enableResourceUpload)) {
                DeviceIdStore.setResourceUploadEnabled(enableResourceUpload);
            }

            // openCapture returns true as soon as the task is queued; success or error reaches the
            // callback later, on the main thread.
            new AsyncTask<Void, Void, com.alibaba.fastjson.JSONObject>() {

                @Override
                protected com.alibaba.fastjson.JSONObject doInBackground(Void... params) {
                    // userId here is the static field, read when the task runs. "[]" is the
                    // failure marker that register returns on IOException, and a parse failure
                    // also yields null, so both paths end in callback.error.
                    String httpResp = register(userId);
                    if (!"[]".equals(httpResp)) {
                        try {
                            return JSON.parseObject(httpResp);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(com.alibaba.fastjson.JSONObject jsonObject) {
                    if (jsonObject != null) {
                        DeviceIdStore.setCaptureEnabled(true);

                        // The check compares exact classes, so a subclass of EasyMockInterceptor
                        // does not count, and repeated successful calls still leave only one
                        // instance.
                        int interceptorSize = InterceptorManager.getSize();
                        boolean contain = false;
                        for (int i = 0; i < interceptorSize; ++i) {
                            if (InterceptorManager.getInterceptor(i).getClass() == EasyMockInterceptor.class) {
                                contain = true;
                                break;
                            }
                        }

                        if (!contain) {
                            InterceptorManager.addInterceptor(new EasyMockInterceptor(ApplicationHolder.getApplication().getApplicationContext()));
                        }

                        result.addData("result", "true");
                        callback.success(result);
                    } else {
                        callback.error(result);
                    }
                }
            }.execute();
            return true;
        } catch (Throwable throwable) {
            result.addData("errMsg", throwable.getMessage());
            callback.error(result);
            return false;
        }
    }

    /**
     * Builds the request url from the URL-encoded userId and device id and passes it through
     * TMDisguiser.serverUrl, so the easymock.server property can redirect it. The body comes back
     * with line breaks dropped: lines "{" and "}" give "{}".
     */
    private String register(String userId) {
        HttpURLConnection httpURLConnection = null;
        BufferedReader br = null;
        String line;
        try {
            URL url = new URL(TMDisguiser.serverUrl(String.format(REQUEST_URL, URLEncoder.encode(userId), URLEncoder.encode(DeviceIdStore.getDeviceId()))));
            httpURLConnection = (HttpURLConnection) url.openConnection();
            br = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            StringBuilder res = new StringBuilder();
            while ((line = br.readLine()) != null) {
                res.append(line);
            }
            return res.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "[]";
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

}
