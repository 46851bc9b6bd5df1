/*
 * Registers this device with an EasyMock service for a given employee id, then installs an
 * EasyMock network interceptor. easyMock validates the id with isEmp and resolves a device id
 * through reflective calls on DeviceIdStore, falling back to Build.SERIAL and then a random UUID.
 * It stores that id back, then calls loadData. loadData runs register on a background AsyncTask
 * and then, on the main thread, adds the interceptor once and shows a toast. The userId field
 * carries the id from easyMock to register, so easyMock must run first.
 */
package com.milavan.cnuni.service.debug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import tb.DeviceIdStore;
import tb.EasyMockInterceptor;

/**
 * direct use EasyMock test data util
 */

public class DirectEasyMock {
    /**
     * Set by easyMock and read on the background thread by register.
     */
    private String userId;
    private Context context;

    /**
     * The first %s receives userId as given, and the second receives the URL-encoded device id.
     */
    private final static String REQUEST_URL = "https://open-qa.easymock.example/api/easymock/deviceRegister?userId=%s&deviceId=%s";
    public DirectEasyMock(Context context){
        this.context = context;
    }

    /**
     * getDeclaredMethod finds only methods declared on clz itself, not inherited ones.
     * setAccessible allows private methods, and the null receiver means the method must be static.
     * Any failure is printed and yields null, the same as a method that returns null.
     */
    public static Object invokeStaticMethod(Class<?> clz, String methodName) {
        try {
            Method method = clz.getDeclaredMethod(methodName);
            method.setAccessible(true);
            return method.invoke(null);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    private void loadData() {
        new AsyncTask<Void,Void,JSONObject>(){
            @Override
            protected JSONObject doInBackground(Void... params) {
                String string = register();
                if ("[]".equals(string)){
                    return null;
                }
                try {
                    return JSON.parseObject(string);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONObject result) {
                if (result != null){
                    boolean isAdd = false;
                    int size = InterceptorManager.getSize();
                    // Compares exact classes, so a subclass of EasyMockInterceptor does not count.
                    // This check stops repeated registrations from stacking duplicate
                    // interceptors.
                    for (int i = 0; i < size; i++){
                        if (InterceptorManager.getInterceptor(i).getClass() == EasyMockInterceptor.class){
                            isAdd = true;
                            break;
                        }
                    }
                    if (!isAdd){
                        try {
                            // Built through its Context constructor by reflection, so a non-public
                            // constructor still works.
                            Constructor<EasyMockInterceptor> constructor = EasyMockInterceptor.class
                                    .getDeclaredConstructor(Context.class);
                            InterceptorManager.addInterceptor((Interceptor) constructor.newInstance(context));
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        }
                    }
                    // Shows the model field of the response JSON.
                    Toast.makeText(context,result.getString("model"),Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context,"注册失败！！！请确认连接内网",Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /**
     * Performs one blocking GET and returns the whole body with its lines joined and no
     * separators. On an IOException it returns "[]", which loadData treats as failure.
     */
    private String register()  {
        String result = "[]";
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        try {
            String registerUrl = String.format(REQUEST_URL, userId, URLEncoder.encode((String) invokeStaticMethod(DeviceIdStore.class,"getDeviceId")));
            urlConnection = (HttpURLConnection)new URL(registerUrl).openConnection();
            InputStream inputStream = urlConnection.getInputStream();
            InputStreamReader questionReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(questionReader);
            StringBuilder answer = new StringBuilder();
            String nextLine = null;
            while ((nextLine = reader.readLine()) != null) {
                answer.append(nextLine);
            }
            result = answer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader and the connection are released in finally on both success and I/O
            // failure.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

    /**
     * An invalid id only shows an error toast, and no request is sent.
     */
    public void easyMock(String userId){
        this.userId = userId;
        if (!isEmp(userId)){
            Toast.makeText(context,"输入的工号有误！！！！",Toast.LENGTH_LONG).show();
            return;
        }
        String deviceId = "unknown";
        deviceId = (String) invokeStaticMethod(DeviceIdStore.class,"getDeviceId");
        // Each fallback applies only when the previous source reported exactly "unknown".
        if ("unknown".equals(deviceId)){
            deviceId = Build.SERIAL;
        }
        if ("unknown".equals(deviceId)){
            deviceId = UUID.randomUUID().toString();
        }
        // Writes the chosen id back into DeviceIdStore, so register reads the same id.
        invokeStaticMethod(DeviceIdStore.class,"setDeviceId", new Object[]{deviceId},String.class);
        loadData();
    }

    /**
     * Returns true only for non-blank ids made entirely of digits, or of WB, HM or TW followed by
     * digits. For example, "WB123" passes and "AB1" fails.
     */
    public boolean isEmp(String id){
        boolean result = true;
        if (id == null || "".equals(id.trim())){
            return false;
        }
        result &= id.matches("^[0-9]*$") || id.matches("WB[0-9]*$") || id.matches("HM[0-9]*$") || id.matches("TW[0-9]*$");
        return result;
    }

    /**
     * Same as the no-argument form, but clzParams selects the overload and args are passed to it.
     */
    public static Object invokeStaticMethod(Class<?> clz, String methodName,
                                            Object[] args, Class<?>... clzParams) {
        try {
            Method method = clz.getDeclaredMethod(methodName, clzParams);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }
}
