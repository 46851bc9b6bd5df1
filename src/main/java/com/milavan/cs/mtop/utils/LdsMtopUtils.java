/*
 * Turns an MTOP failure result into text for the user and for tracking. obtainBestErrorCode and
 * obtainBestErrorMessage each try the listener's own fields first, then fall back to the
 * MtopResponse return code and message, and treat a successful return code as no error.
 * obtainSimpleCombineErrorMessage joins the two results into one string. All three return an empty
 * string instead of null when nothing usable is found.
 */
package com.milavan.cs.mtop.utils;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.request.IMtopDataProvider;
import com.milavan.cnuni.service.request.MtopDataProviderFactory;
import com.milavan.cnuni.service.request.model.MtopListenerOnFailResult;
import com.milavan.cs.biz.core.R;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ErrorConstant;

/**
 * MTOP 的工具类
 */
public class LdsMtopUtils {
    private static final String TAG = "LdsMtopUtils";

    public static String obtainBestErrorCode(MtopListenerOnFailResult mtopListenerOnFailResult) {
        if (mtopListenerOnFailResult == null) {
            return "";
        }
        // The failure's own errorCode wins, and the response return code is only a fallback. Any
        // exception while reading is logged and yields an empty string.
        try {
            if (!TextUtils.isEmpty(mtopListenerOnFailResult.errorCode)) {
                return mtopListenerOnFailResult.errorCode;
            }
            MtopResponse mtopResponse = mtopListenerOnFailResult.mtopResponse;
            if (mtopResponse == null) {
                return "";
            }
            String ret = mtopResponse.getRetCode();
            if (ErrorConstant.isSuccess(ret)) {
                return "";
            }
            if (ret != null) {
                return ret;
            }
        } catch (Exception e) {
            CLog.e(TAG, "obtainBestErrorCode", "", e);
        }
        return "";
    }

    public static String obtainBestErrorMessage(MtopListenerOnFailResult mtopListenerOnFailResult) {
        if (mtopListenerOnFailResult == null) {
            return "";
        }
        // For system errors the raw fields are not shown. A localized text from the application
        // context is used instead: the network message when errorCode counts as a network error,
        // otherwise the contact-tech message. An empty string comes back if the provider or its
        // context is missing.
        if (mtopListenerOnFailResult.systemError) {
            final IMtopDataProvider iMtopDataProvider = MtopDataProviderFactory.getDataProvider();
            if (iMtopDataProvider == null) {
                return "";
            }
            final Context context = iMtopDataProvider.getApplication();
            if (context == null) {
                return "";
            }
            String errorMessage = ErrorConstant.isNetworkError(mtopListenerOnFailResult.errorCode) ?
                    context.getString(R.string.network_error) : context.getString(R.string.error_occurred_please_contact_tech);
            return errorMessage;
        }
        if (!TextUtils.isEmpty(mtopListenerOnFailResult.errorMessage)) {
            return mtopListenerOnFailResult.errorMessage;
        }
        MtopResponse mtopResponse = mtopListenerOnFailResult.mtopResponse;
        if (mtopResponse == null) {
            return "";
        }
        String ret = mtopResponse.getRetCode();
        // A success return code means there is nothing to show, even when a return message is
        // present.
        if (ErrorConstant.isSuccess(ret)) {
            return "";
        }
        String retMsg = mtopResponse.getRetMsg();
        return retMsg != null ? retMsg : "";
    }

    public static String obtainSimpleCombineErrorMessage(MtopListenerOnFailResult mtopListenerOnFailResult) {
        String errorCode = obtainBestErrorCode(mtopListenerOnFailResult);

        String errorMessage = obtainBestErrorMessage(mtopListenerOnFailResult);

        if (TextUtils.isEmpty(errorCode) && TextUtils.isEmpty(errorMessage)) {
            return "";
        }
        if (TextUtils.isEmpty(errorCode)) {
            return errorMessage;
        }
        if (TextUtils.isEmpty(errorMessage)) {
            return errorCode;
        }

        // Both parts present give "code:message", so code E1 with message Timeout gives
        // E1:Timeout. When only one part is empty, the other is returned alone.
        return errorCode + ":" + errorMessage;
    }
}
