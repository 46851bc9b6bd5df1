/*
 * Turns selected fields of an MTOP response into one JSON string and writes it to the info log
 * under the cnm_login tag. logMtopResponse is the public entry and getResponseJSONString does the
 * building. A null response logs "{}". A JSONException stops adding fields and leaves whatever was
 * already put.
 */
package com.milavan.cnlogin.ext.utils;

import com.milavan.cnlogin.base.utils.log.LogAdapter;

import java.util.Arrays;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class MtopLogUtil {

    private static final String X_EAGLEEYE_ID = "x-eagleeye-id";

    private static String getResponseJSONString(MtopResponse response) {
        JSONObject responseJsonObj = new JSONObject();
        if (response == null) {
            return responseJsonObj.toString();
        }
        try {
            responseJsonObj.put("api", response.getApi());
            responseJsonObj.put("v", response.getV());
            responseJsonObj.put("retCode", response.getRetCode());
            responseJsonObj.put("retMsg", response.getRetMsg());
            responseJsonObj.put("mappingCode", response.getMappingCode());
            responseJsonObj.put("mappingCodeSuffix", response.mappingCodeSuffix);
            // Arrays.toString flattens the ret array into one string such as "[a, b]".
            responseJsonObj.put("ret", Arrays.toString(response.getRet()));

            // A missing data object becomes an empty object, so the "data" key is still written.
            if (response.getDataJsonObject() != null) {
                responseJsonObj.put("data", response.getDataJsonObject());
            } else {
                responseJsonObj.put("data", new JSONObject());
            }

            responseJsonObj.put("responseCode", response.getResponseCode());
            responseJsonObj.put("headerFields", response.getHeaderFields());
            // The trace id header is also copied to a top-level key, in addition to its place
            // inside headerFields.
            if (response.getHeaderFields() != null && response.getHeaderFields().containsKey(X_EAGLEEYE_ID)) {
                responseJsonObj.put(X_EAGLEEYE_ID, response.getHeaderFields().get(X_EAGLEEYE_ID));
            }
        } catch (JSONException e) {
        }
        return responseJsonObj.toString();
    }

    public static void logMtopResponse(MtopResponse response) {
        String responseString = getResponseJSONString(response);
        LogAdapter.i("cnm_login", responseString);
    }
}
