package com.milavan.cnloginsdk.utils;

import com.milavan.cnloginsdk.config.CNSDKConfig;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.intf.MtopBuilder;

/**
 * Tells the server which language the login SDK shows, so that its messages come in that language.
 */
public class MultiLanguageUtil {

    public static final String HEADER_LANGUAGE = "x-cnmember-lang";

    public static void addMtopMultiLangHeader(MtopBuilder builder) {
        if (builder == null) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_LANGUAGE, CNSDKConfig.getLanguage());
        builder.headers(headers);
    }
}
