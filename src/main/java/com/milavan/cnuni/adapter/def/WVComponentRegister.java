/*
 * Finds WindVane registrar classes in the extension package once and keeps the instances in a
 * static list that both public methods share. Each public method asks every registrar to register
 * either its bridges or its embedded views. Whichever method runs first builds the list with its
 * context, and later calls reuse it. A registrar that throws while registering is logged and
 * skipped, so the rest still run. Each pass logs its elapsed wall-clock time in milliseconds.
 */
package com.milavan.cnuni.adapter.def;

import android.content.Context;

import androidx.annotation.NonNull;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.adapter.tools.ClassFinderUtils;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class WVComponentRegister {
    private static final String TAG = "WVComponentRegister";

    /**
     * WindVane 组件扩展包名
     */
    public static final String WV_EXT_PACKAGE_NAME = "com.milavan.cnuni.windvane.ext";

    /**
     * 注册器列表(懒加载)
     */
    private static List<IWindVaneRegister> registerList;

    /**
     * Builds each instance through a no-argument constructor. Null classes and those whose
     * construction throws are printed, logged and filtered out, so the list holds only created
     * instances, possibly none.
     */
    private static void initRegisterList(@NonNull Context context) {
        CLog.i(TAG, "START initRegisterList");
        // A call made after the list exists only logs START and keeps the existing list.
        if (registerList == null) {
            registerList = ClassFinderUtils
                    .findImplementations(context, IWindVaneRegister.class, WV_EXT_PACKAGE_NAME)
                    .stream()
                    .map(
                            clazz -> {
                                if (clazz == null) {
                                    CLog.e(TAG, "FAILED initRegisterList register: clazz is null");
                                    return null;
                                }

                                IWindVaneRegister register = null;
                                try {
                                    register = clazz.newInstance();
                                    CLog.i(TAG, "SUCCESS initRegisterList register: " + clazz.getName());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CLog.e(TAG, "FAILED initRegisterList register: " + clazz.getName() + ", " + e.getMessage());
                                }
                                return register;
                            })
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
        }
    }

    /**
     * 注册 WV Bridge 组件
     */
    public static void registerBridgeComponents(@NonNull Context context) {
        CLog.i(TAG, "START registerBridgeComponents");
        // On the first call the measured time also covers discovering and constructing the
        // registrars.
        long start = System.currentTimeMillis();

        if (registerList == null) {
            initRegisterList(context);
        }

        CLog.i(TAG, "registerList: " + registerList);

        // 遍历所有注册器, 逐个进行组件注册
        if (registerList != null) {
            // Registrars run in the order the finder returned their classes.
            registerList.forEach(register -> {
                        if (register == null) {
                            CLog.e(TAG, "FAILED registerBridgeComponents register: register is null");
                            return;
                        }

                        try {
                            // The try around each registrar isolates failures. The exception is
                            // printed and logged, and forEach moves on to the next registrar.
                            register.registerBridge();
                            CLog.i(TAG, "SUCCESS registerBridgeComponents register: " + register.getClass().getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                            CLog.e(TAG, "FAILED registerBridgeComponents register: " + register.getClass().getName() + ", " + e.getMessage());
                        }
                    }
            );
        }

        // Example: start 1000 and end 1012 log a cost of 12 ms.
        long cost = System.currentTimeMillis() - start;
        CLog.i(TAG, "END registerBridgeComponents, cost: " + cost);
    }

    /**
     * 注册 WV EmbedView 组件
     */
    public static void registerEmbedViewComponents(@NonNull Context context) {
        CLog.i(TAG, "START registerEmbedViewComponents");
        long start = System.currentTimeMillis();

        // Shares the same lazy list, so calling this method first builds it for the bridge pass
        // too.
        if (registerList == null) {
            initRegisterList(context);
        }

        CLog.i(TAG, "registerList: " + registerList);

        // 遍历所有注册器, 逐个进行组件注册
        if (registerList != null) {
            registerList.forEach(register -> {
                        if (register == null) {
                            CLog.e(TAG, "FAILED registerEmbedViewComponents register: register is null");
                            return;
                        }

                        try {
                            // Failures are isolated per registrar exactly as in the bridge pass.
                            register.registerEmbedView();
                            CLog.i(TAG, "SUCCESS registerEmbedViewComponents register: " + register.getClass().getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                            CLog.e(TAG, "FAILED registerEmbedViewComponents register: " + register.getClass().getName() + ", " + e.getMessage());
                        }
                    }
            );
        }

        long cost = System.currentTimeMillis() - start;
        CLog.i(TAG, "END registerEmbedViewComponents, cost: " + cost);
    }
}
