/*
 * Stores courier data per user and per supply chain. Each key is built from the logged-in employee
 * id and the current supply chain id when the call runs. Values go through the never-expiring JSON
 * store.
 */
package com.milavan.cs.sp;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.TypeReference;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cs.courierinfo.model.CourierInfoDomain;
import com.milavan.cs.supplychain.SupplyChainService;

public class UserSharedPreferencesClient extends CommonSharedPreferencesClient {
    private static final String SP_NAME = "LDS_USER_SP";
    /**
     * This static field and initSp hide the parent's, so this file gets its own instance, separate
     * from CommonSharedPreferencesClient's.
     */
    private static volatile UserSharedPreferencesClient mInstance;

    private static final String KEY = "USER_INFO";
    private static final String KEY_COURIER_INFO = "KEY_COURIER_INFO";
    private static final String KEY_COURIER_TASK_RES_CODE = "KEY_COURIER_TASK_RES_CODE";

    public UserSharedPreferencesClient(Context context, String name, int mode) {
        super(context, name, mode);
    }

    public static UserSharedPreferencesClient getInstance() {
        return mInstance;
    }

    public static void initSp(Context context) {
        mInstance = new UserSharedPreferencesClient(context, SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Keys are scoped to the logged-in employee and the supply chain, as in
     * KEY_COURIER_INFO_<employeeId>_MILAVAN_ES. Another account or chain reads a separate entry.
     */
    private String getCourierInfoKey() {
        return KEY_COURIER_INFO + "_" + CNUniLoginService.getEmployeeId()
                + "_" + SupplyChainService.getInstance().getCurrentSupplyChainId();
    }

    /**
     * Uses the same employee and supply chain suffix as getCourierInfoKey. After a login change,
     * the next call reads a different key.
     */
    private String getCourierTaskResCodeKey() {
        return KEY_COURIER_TASK_RES_CODE + "_" + CNUniLoginService.getEmployeeId()
                + "_" + SupplyChainService.getInstance().getCurrentSupplyChainId();
    }

    @Nullable
    public CourierInfoDomain getCourierInfo() {
        // The typed overload is needed because the stored object parses back as fastjson JSON. A
        // null default means null is returned when nothing is stored.
        return get(getCourierInfoKey(), new TypeReference<CourierInfoDomain>() {}, null);
    }

    public String getCourierTaskResCode() {
        // A null default skips the class conversion, so the stored string is returned as parsed.
        return get(getCourierTaskResCodeKey(), null);
    }

    public boolean putCourierInfo(CourierInfoDomain courierInfoDomain) {
        // Saves asynchronously, so true is returned before the write finishes.
        return put(getCourierInfoKey(), courierInfoDomain, false);
    }

    public boolean putCourierTaskResCode(String resCode) {
        return put(getCourierTaskResCodeKey(), resCode, false);
    }
}
