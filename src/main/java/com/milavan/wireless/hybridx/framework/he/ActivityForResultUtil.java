/*
 * Routes activity results back to the hybrid call that asked for them. startActivityForResult
 * launches with a request code it generates itself and stores the calling context together with
 * the caller's own code. onActivityResult looks up that generated code, forwards the result with
 * the caller's code, and drops the entry. The map is static, so every caller shares it.
 */
package com.milavan.wireless.hybridx.framework.he;

import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * activity跳转处理
 */
public class ActivityForResultUtil {

    /**
     * 默认起点
     */
    private static final int REQUEST_CODE_START = 1;

    /**
     * 默认终点
     */
    private static final int REQUEST_CODE_END = 65530;

    /**
     * 存储业务侧返回接口信息
     */
    private static Map<Integer, RequestBean> sRequestBeanMap = new LinkedHashMap<Integer, RequestBean>();

    /**
     * 可用的唯一requestCode
     */
    private static int generateRequestCode() {
        // nextInt(65530) yields 0..65529, the modulo leaves that range unchanged, and adding 1
        // gives 1..65530. For example 0 becomes 1 and 65529 becomes 65530. The loop draws again
        // while the code is already waiting for a result.
        int requestCode = 0;
        do {
            Random random = new Random();
            int code = random.nextInt(REQUEST_CODE_END);
            requestCode = code % REQUEST_CODE_END + REQUEST_CODE_START;
        } while (sRequestBeanMap.containsKey(requestCode));
        return requestCode;
    }

    /**
     * onActivityResult
     *
     * @param requestCode 请求code
     * @param resultCode  返回结果code
     * @param data        返回Intent
     * @return 是否找到并处理了对应请求
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        RequestBean requestBean = sRequestBeanMap.get(requestCode);
        if (requestBean != null) {
            if (requestBean.hybridContext != null) {
                // The caller's original request code is passed on, not the generated one, and the
                // context is passed both as the target and as the argument.
                requestBean.hybridContext.onActivityResult(requestBean.requestCode, resultCode, data, requestBean.hybridContext);
            }
            // The entry is removed once handled so its code can be drawn again. An unknown code
            // returns false, which leaves it to other handlers.
            sRequestBeanMap.remove(requestCode);
            return true;
        }
        return false;
    }

    /**
     * startActivityForResult
     *
     * @param hybridContext hybridContext实例
     * @param requestCode   业务侧请求code
     * @param data          所跳转Activity data
     * @param options       所跳转Activity options
     * @return boolean 是否成功跳转
     */
    public static boolean startActivityForResult(IHybridContext hybridContext, int requestCode, Intent data, Bundle options) {
        // A null context, a context without an activity, or a null intent returns false without
        // launching anything.
        if (hybridContext != null && hybridContext.getActivity() != null && data != null) {
            try {
                int generateRequestCode = generateRequestCode();
                hybridContext.getActivity().startActivityForResult(data, generateRequestCode, options);
                // The entry is stored only after the launch call returns, so a launch that throws
                // leaves nothing registered and the method returns false.
                sRequestBeanMap.put(generateRequestCode, new RequestBean(hybridContext, requestCode));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static class RequestBean {
        public IHybridContext hybridContext;
        public int requestCode;

        public RequestBean(IHybridContext hybridContext, int requestCode) {
            this.hybridContext = hybridContext;
            this.requestCode = requestCode;
        }
    }
}
