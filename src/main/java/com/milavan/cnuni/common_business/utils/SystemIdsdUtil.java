/*
 * Reaches platform system properties through reflection, reading one by key or setting one by
 * name, and runs external commands to capture their text output. Each method catches its own
 * exceptions and returns a string, so a failure shows up as an empty result or an exception
 * message rather than a throw. No state is shared between the methods.
 */
package com.milavan.cnuni.common_business.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class SystemIdsdUtil {
    private static final String SYSTEM_PROPERTIES_CLASSNAME = "android.os.SystemProperties";

    /**
     * Returns stderr and stdout merged, in the order the command wrote them, in one string, decoded
     * with the platform charset. On an IOException its message is returned instead, so callers
     * cannot tell output from failure.
     */
    public static String execCommand(String... a_strCommand) {
        String singleStringBuilder;
        try {
            ProcessBuilder ps;
            ps = new ProcessBuilder(a_strCommand);
            // With the error stream merged, getErrorStream yields an empty stream, so the first
            // loop ends at once and all output arrives through the second loop.
            ps.redirectErrorStream(true);

            Process process = ps.start();
            ByteArrayOutputStream mixedBuffer = new ByteArrayOutputStream();
            InputStream es = process.getErrorStream();
            int ed;
            while ((ed = es.read()) != -1) {
                mixedBuffer.write(ed);
            }

            InputStream is = process.getInputStream();
            int data;
            // Reading to end of stream waits until the process closes its output, so a command
            // that never finishes blocks the caller here.
            while ((data = is.read()) != -1) {
                mixedBuffer.write(data);
            }

            singleStringBuilder = new String(mixedBuffer.toByteArray());
            is.close();
            es.close();
            process.destroy();
        } catch (IOException e) {
            singleStringBuilder = e.getMessage();
        }
        return singleStringBuilder;
    }

    /**
     * Loads SystemProperties through the caller's class loader and calls its static get. The Class
     * object passed as the invoke target is ignored for a static method. Any failure, a missing
     * class included, leaves the empty string as the result.
     */
    public static String get(Context context, String key) {
        String ret = "";

        try {
            ClassLoader cl = context.getClassLoader();

            Class<?> SystemProperties = cl.loadClass(SYSTEM_PROPERTIES_CLASSNAME);

            //參數型別
            Class<?>[] paramTypes = {String.class};
            Method get = SystemProperties.getMethod("get", paramTypes);

            //參數
            Object[] params = {new String(key)};
            ret = (String) get.invoke(SystemProperties, params);
        } catch (Exception iAE) {
            //Ignore
        }
        return ret;
    }

    /**
     * Looks up set through Class.forName rather than the context loader that get uses. Exceptions
     * are logged and leave the empty response unchanged.
     */
    public static String setProp(String name, String state) {
        String response = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method set = c.getDeclaredMethod("set", String.class, String.class);
            set.setAccessible(true);
            response = (String) set.invoke(null, name, state);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }
}
