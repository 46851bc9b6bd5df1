/*
 * Runs external commands and collects their text output, and reads or writes Android system
 * properties by calling the SystemProperties class through reflection. Errors are mostly reported
 * through the returned string rather than thrown: the IOException message for commands, and an
 * empty string when a property read or write fails.
 */
package com.milavan.cnuni.basic.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class SystemIdsdUtil {
    /*
     * 隐藏的系统类，只能通过反射访问
     * */
    private static final String SYSTEM_PROPERTIES_CLASSNAME = "android.os.SystemProperties";

    /**
     * Runs the command and returns its stderr and stdout merged, in the order it wrote them, as one
     * string decoded with the platform default charset. On IOException the exception message is
     * returned instead.
     */
    public static String execCommand(String... param) {
        String result;
        try {
            // With redirectErrorStream(true), stderr is merged into the input stream, so the
            // error-stream loop below normally reads nothing and all output arrives in the second
            // loop.
            Process process = new ProcessBuilder().command(param).redirectErrorStream(true).start();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            InputStream errorStream = process.getErrorStream();
            int data;
            while ((data = errorStream.read()) != -1) {
                byteArrayOutputStream.write(data);
            }
            InputStream inputStream = process.getInputStream();
            // Reads one byte at a time until end of stream, which blocks until the command closes
            // its output; the exit code is never checked.
            while ((data = inputStream.read()) != -1) {
                byteArrayOutputStream.write(data);
            }
            result = new String(byteArrayOutputStream.toByteArray());
            inputStream.close();
            errorStream.close();
            process.destroy();
        } catch (IOException e) {
            result = e.getMessage();
        }
        return result;

    }

    public static String get(Context context, String key) {
        // Stays the empty string if any later step throws, including a null key failing at new
        // String(key), because the empty catch swallows every exception.
        Object ret = "";
        try {

            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass(SYSTEM_PROPERTIES_CLASSNAME);

            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[1];
            typeArgs[0] = String.class;

            // Looks up the get(String) overload; invoke ignores its receiver argument for a static
            // method, so passing the class object there works.
            Method get = SystemProperties.getMethod("get", typeArgs);

            //参数
            Object[] valueArgs = new Object[1];
            String xx = new String(key);
            valueArgs[0] = xx;
            //调用方法
            ret = (String) get.invoke(SystemProperties, valueArgs);
        } catch (Exception ignored) {
        }
        return (String) ret;
    }

    /**
     * 设置system property的方法
     *
     * @param prop  property名
     * @param value 需要设置的值
     * @return 反射调用的返回值，出错时为空字符串
     */
    public static String setProp(String prop, String value) {
        String result = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            // getDeclaredMethod also finds non-public methods, and setAccessible(true) lets invoke
            // call the method whatever its access modifier.
            Method set = clazz.getDeclaredMethod("set", new Class[]{String.class, String.class});
            set.setAccessible(true);
            // A null receiver makes this a static call; on failure the printed stack trace is the
            // only record of the error.
            result = (String) set.invoke(null, new Object[]{prop, value});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
