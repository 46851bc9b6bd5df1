/*
 * Static facade over NumberAuthService: each method looks the service up through ServiceFactory on
 * every call and forwards its arguments unchanged. When no service is returned, the method logs a
 * warning that names itself and falls back to a neutral result. Void methods do nothing, the
 * enable checks return false and convertCarrierName returns an empty string. Callers can use the
 * facade whether or not the service is present, but a false from an enable check then covers both
 * a disabled feature and a missing service.
 */
package com.milavan.cnlogin.base.service.sim;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.service.NumberAuthService;
import com.milavan.cnlogin.base.utils.log.LogAdapter;

public class NumberAuthAdapter {
    private static final String TAG = "NumberAuthAdapter";
    public static void preFetch() {
        NumberAuthService service = ServiceFactory.getService(NumberAuthService.class);
        if (null != service) {
            service.preFetch();
        } else {
            LogAdapter.w(TAG, "Service is null!---preFetch");
        }
    }

    /**
     * Nothing is kept in this class, so the config reaches only a service that is present at the
     * time of this call.
     */
    public static void init(@NonNull SimConfig simConfig) {
        NumberAuthService service = ServiceFactory.getService(NumberAuthService.class);
        if (null != service) {
            service.init(simConfig);
        } else {
            LogAdapter.w(TAG, "Service is null!---init");
        }
    }

    public static void openPage(Context activity, Intent intent, String filePath) {
        NumberAuthService service = ServiceFactory.getService(NumberAuthService.class);
        if (null != service) {
            service.openPage(activity, intent, filePath);
        } else {
            LogAdapter.w(TAG, "Service is null!---openPage");
        }
    }


    /**
     * False means either that the service is missing or that it rejected the intent; only the log
     * line tells the two apart.
     */
    public static boolean enableSimAuth(@NonNull Intent intent) {
        NumberAuthService service = ServiceFactory.getService(NumberAuthService.class);
        if (null != service) {
          return  service.enableSimAuth(intent);
        } else {
            LogAdapter.w(TAG, "Service is null!---enableSimAuth");
            return false;
        }
    }

    public static boolean enableSimLogin() {
        NumberAuthService service = ServiceFactory.getService(NumberAuthService.class);
        if (null != service) {
            return  service.enableSimLogin();
        } else {
            LogAdapter.w(TAG, "Service is null!---enableSimLogin");
            return false;
        }
    }

    public static boolean enableSimRegister() {
        NumberAuthService service = ServiceFactory.getService(NumberAuthService.class);
        if (null != service) {
            return  service.enableSimRegister();
        } else {
            LogAdapter.w(TAG, "Service is null!---enableSimRegister");
            return false;
        }
    }
    /**
     * Returns an empty string rather than null when the service is missing.
     */
    public static String convertCarrierName(String operatorType){
        NumberAuthService service = ServiceFactory.getService(NumberAuthService.class);
        if (null != service) {
            return  service.convertCarrierName(operatorType);
        } else {
            LogAdapter.w(TAG, "Service is null!---convertCarrierName");
            return "";
        }
    }
}
