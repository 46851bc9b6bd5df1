/*
 * Registers this device with a mock server for a given user id and, on success, installs a
 * request-capturing network interceptor. easyMock checks the id, settles on a device id read from
 * or written to a GlobalFlags class found by reflection, and calls loadData. loadData runs
 * register on a background AsyncTask and handles the JSON reply on the main thread. The capture
 * classes are reached only by name, so when one is absent the exception is printed and the steps
 * that follow still run.
 */
package com.milavan.ap.core.debug;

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
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

public class DirectEasyMock {


    /**
     * The two %s slots take the user id, then the URL-encoded device id.
     */
    private static final String REQUEST_URL = "https://mock-server.example/api/easymock/deviceRegister?userId=%s&deviceId=%s";

    private String userId;
    /**
     * Used for the toasts and passed to the interceptor's constructor, so it stays referenced
     * while the task runs.
     */
    private Context context;

    public DirectEasyMock(Context context) {
        this.context = context;
    }

    /**
     * Calls a no-argument static method by name, even a private one. Every failure, including one
     * thrown inside the method, is printed and gives null, so a null result and an error look the
     * same.
     */
    public static Object invokeStaticMethod(Class<?> classReflect, String name) {
        try {
            Method method = classReflect.getDeclaredMethod(name);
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

    /**
     * The anonymous task holds this object and its context until it finishes. The lint warning
     * about that is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadData() {
        AsyncTask<Void, Void, JSONObject> task = new AsyncTask<Void, Void, JSONObject>() {

            @Override
            public JSONObject doInBackground(Void... params) {
                JSONObject json = null;
                String response = register();
                // "[]" is register's failure value, so only other replies are parsed. Bad JSON
                // leaves json null, which leads to the failure toast.
                if (!"[]".equals(response)) {
                    try {
                        json = JSON.parseObject(response);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                return json;
            }

            @Override
            public void onPostExecute(JSONObject result) {
                if (result != null) {

                    /**
                     * 首先判断是否已经存在CaptureInterceptor
                     */
                    boolean isExist = false;
                    // The installed interceptors are checked first, so running registration again
                    // does not add a second CaptureInterceptor.
                    int count = InterceptorManager.getSize();
                    for (int i = 0; i < count; i++) {
                        try {
                            // If the class cannot be loaded, every pass throws, isExist stays
                            // false, and the add below fails the same way.
                            if (InterceptorManager.getInterceptor(i).getClass() == Class
                                    .forName("com.tmall.wireless.disguiser.interceptors.CaptureInterceptor")) {
                                isExist = true;
                                break;
                            }
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!isExist) {
                        // The interceptor needs a constructor that takes a Context. Reflection
                        // errors are printed and skipped, and the success toast below still shows.
                        try {
                            Class<?> captureInterceptor = Class.forName("com.tmall.wireless.disguiser.interceptors.CaptureInterceptor");
                            Constructor<?> constructor = captureInterceptor.getDeclaredConstructor(Context.class);
                            InterceptorManager.addInterceptor((Interceptor) constructor.newInstance(context));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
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
                    // Shows the reply's "model" field as the success message.
                    Toast.makeText(context, result.getString("model"), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "注册失败！！！请确认连接内网", Toast.LENGTH_LONG).show();
                }
            }
        };
        task.execute();

    }

    /**
     * Returns the response lines joined without newlines. It returns "[]" when the device id is
     * null, the flags class is missing or any I/O fails. It does blocking network I/O, so it must
     * run off the main thread, as loadData does.
     */
    private String register() {

        StringBuilder result = new StringBuilder();
        BufferedReader bufferedReader = null;
        HttpURLConnection urlcon = null;
        try {
            Class<?> globalFlags = Class.forName("com.tmall.wireless.disguiser.main.GlobalFlags");
            String deviceId = (String) invokeStaticMethod(globalFlags, "getDeviceId");
            if (deviceId == null) {
                return "[]";
            }
            // userId is inserted as is, and isEmp lets through only digits, optionally after WB,
            // HM or TW. The one-argument URLEncoder.encode uses the platform default charset.
            URL url = new URL(String.format(REQUEST_URL, userId, URLEncoder.encode(deviceId)));
            urlcon = (HttpURLConnection) url.openConnection();

            // For HTTP error statuses, getInputStream throws IOException, which ends in the "[]"
            // result.
            bufferedReader = new BufferedReader(new InputStreamReader(urlcon.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {

                result.append(line);
            }
            return result.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlcon != null) {
                urlcon.disconnect();
            }
        }

        return "[]";
    }

    /**
     * Only ids accepted by isEmp go on to registration. Any other id just shows an error toast.
     */
    public void easyMock(String userId) {
        this.userId = userId;
        if (isEmp(userId)) {
            // Fallback chain: the id from GlobalFlags, then Build.SERIAL if it was "unknown", then
            // a fresh random UUID if that is "unknown" too. If the class is missing, the value
            // stays "unknown" and the chain continues.
            String deviceId = "unknown";
            try {
                Class<?> globalFlags;
                globalFlags = Class.forName("com.tmall.wireless.disguiser.main.GlobalFlags");
                deviceId = (String) invokeStaticMethod(globalFlags, "getDeviceId");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if ("unknown".equals(deviceId)) {
                deviceId = Build.SERIAL;
            }
            if ("unknown".equals(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }

            try {
                Class<?> globalFlags;
                globalFlags = Class.forName("com.tmall.wireless.disguiser.main.GlobalFlags");

                // The chosen id is written back, so register, which reads getDeviceId, sends the
                // same value. With the UUID fallback, each call produces a new id.
                invokeStaticMethod(globalFlags, "setDeviceId", new Object[]{deviceId}, String.class);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            loadData();
        } else {
            Toast.makeText(context, "输入的工号有误！！！！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rejects null and blank input. Otherwise the whole string must be digits only, or WB, HM or
     * TW followed by digits. For example, "12345" and "WB88" pass, while "wb88", " 123" and "WB8a"
     * fail. Because the patterns use *, a bare "WB" also passes.
     */
    public boolean isEmp(String emp) {
        if (emp == null || "".equals(emp.trim())) {
            return false;
        }
        return emp.matches("^[0-9]*$") || // 数字
                emp.matches("WB[0-9]*$") ||
                emp.matches("HM[0-9]*$") ||
                emp.matches("TW[0-9]*$");
    }

    /**
     * Overload for methods that take parameters: params picks the method, args supplies the
     * values, and any failure gives null as in the no-argument version.
     */
    public static Object invokeStaticMethod(Class<?> classReflect, String name, Object[] args, Class... params) {
        try {
            Method method = classReflect.getDeclaredMethod(name, params);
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
