/*
 * Picks a readable error code and message out of a failed MTop call result for display. Each
 * picker prefers the field set on the result itself, then falls back to the MtopResponse's ret
 * code or ret message, but only when that response is not a success, and otherwise yields an empty
 * string. obtainSimpleCombineErrorMessage runs both pickers and joins whatever they found.
 */
package com.milavan.lds.biz.base.util;

import android.app.Application;
import android.text.TextUtils;

import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.mtop.model.MtopListenerOnFailResult;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.lds.biz.base.R;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ErrorConstant;

/**
 * <p>MTop工具类</p>
 *
 */

public class LdsMtopUtils {

    private static final String TAG = "LdsMtopUtils";

    /**
     * Never returns null: a null result, a missing response, a success ret code or any exception
     * thrown while reading all give an empty string.
     */
    public static String obtainBestErrorCode(MtopListenerOnFailResult result) {
        if (result == null) {
            return "";
        }
        try {
            if (!TextUtils.isEmpty(result.errorCode)) {
                return result.errorCode;
            }

            MtopResponse mtopResponse = result.mtopResponse;
            if (mtopResponse == null) {
                return "";
            }

            // A response whose ret code counts as success has no error code to offer, so the
            // method falls through to the empty string.
            if (!ErrorConstant.isSuccess(mtopResponse.getRetCode())) {
                String retCode = result.mtopResponse.getRetCode();
                if (retCode != null) {
                    return retCode;
                }

            }
        } catch (Exception e) {
            ApLog.e(TAG, "obtainBestErrorCode", "", e);
            return "";
        }

        return "";
    }

    public static String obtainBestErrorMessage(MtopListenerOnFailResult result) {
        if (result == null) {
            return "";
        }
        // System errors ignore the result's own message and use a localized resource string
        // instead, chosen by whether the error code is a network error; a null runtime or
        // application gives an empty string.
        if (result.systemError) {
            MilavanRuntime milavanRuntime = MilavanRuntime.getInstance();
            if (milavanRuntime == null) {
                return "";
            }
            Application application = milavanRuntime.getApplication();
            if (application == null) {
                return "";
            }
            if (ErrorConstant.isNetworkError(result.errorCode)) {
                return application.getString(R.string.network_error);
            } else {
                return application.getString(R.string.error_occurred_please_contact_tech);
            }
        }
        // Outside system errors, a non-empty message on the result wins over anything in the
        // response.
        if (!TextUtils.isEmpty(result.errorMessage)) {
            return result.errorMessage;
        }

        MtopResponse mtopResponse = result.mtopResponse;
        if (mtopResponse == null) {
            return "";
        }
        if (!ErrorConstant.isSuccess(mtopResponse.getRetCode())) {
            String retMsg = result.mtopResponse.getRetMsg();
            if (retMsg != null) {
                return retMsg;
            }
        }

        return "";
    }

    /**
     * Example: code E1 and message Timeout give "E1:Timeout"; if only one is non-empty, that one
     * is returned alone; if both are empty, the result is an empty string.
     */
    public static String obtainSimpleCombineErrorMessage(MtopListenerOnFailResult result) {
        final String retCode = obtainBestErrorCode(result);
        final String retMessage = obtainBestErrorMessage(result);

        if (TextUtils.isEmpty(retCode) && TextUtils.isEmpty(retMessage)) {
            return "";
        }
        if (TextUtils.isEmpty(retCode)) {
            return retMessage;
        }
        if (TextUtils.isEmpty(retMessage)) {
            return retCode;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(retCode)
                .append(":")
                .append(retMessage);
        return builder.toString();
    }
}
