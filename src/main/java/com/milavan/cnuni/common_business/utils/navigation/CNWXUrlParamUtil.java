/*
 * Turns two kinds of string into String maps without decoding anything. URL queries are split on
 * "&" and "=", and flat JSON-like objects are split on "," and ":" after every double quote is
 * removed. Nesting, escapes and percent-encoding are not handled, so a value that contains a
 * separator is cut apart.
 */
package com.milavan.cnuni.common_business.utils.navigation;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * url 解析参数工具类
 */

public class CNWXUrlParamUtil {

    /**
     * 成成地址参数 key：value
     *
     * @param jsonParam url params
     * @return params storage  list
     */
    public static Map<String, String> saxParam(String jsonParam) {
        // The first and last characters, expected to be braces, are dropped, so input shorter than
        // two characters throws. Example: {"a":"1","t":"x:y"} yields a=1 and t=x:y.
        String paramListJson = jsonParam.substring(1, jsonParam.length() - 1);
        //由于json解析成String putExt出现添加引号 这里去除
        paramListJson = paramListJson.replace("\"", "");

        Map<String, String> stringMap = new HashMap<String, String>();
        String[] paramArray = paramListJson.split(",");
        for (String param : paramArray) {
            // The limit of 2 keeps any later colons inside the value.
            String[] paramEach = param.split(":", 2);
            if (paramEach.length > 1) {
                stringMap.put(paramEach[0], paramEach[1]);
            } else {
                // A bare key maps to an empty value. Empty pieces, such as the one left from "{}",
                // are skipped.
                if (!TextUtils.isEmpty(paramEach[0])) {
                    stringMap.put(paramEach[0], "");
                }
            }
        }
        return stringMap;
    }

    /**
     * 成成地址参数 key：value
     *
     * @param urlStr URL strings
     * @return params storage  list
     */
    public static Map<String, String> saxURLRequest(String urlStr) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        // A URL without a query yields an empty map rather than null.
        String strUrl = truncateUrlPage(urlStr);
        if (strUrl == null) {
            return mapRequest;
        }

        String[] arrSplit = strUrl.split("[&]");
        for (String strSplit : arrSplit) {
            // Without a limit, "a=b=c" splits into three parts and only "b" is kept as the value.
            // "a=" splits into just ["a"] and so maps to "". Empty segments, as from "&&", are
            // skipped below.
            String[] arrSplitEqual = strSplit.split("[=]");

            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

            } else {
                if (!TextUtils.isEmpty(arrSplitEqual[0])) {
                    //只有参数没有值，值置为空串
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }


    /**
     * 获取?后面的参数部分
     *
     * @param strURL url with ？
     * @return params string
     */
    private static String truncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;

        strURL = strURL.trim();
        // Only the part between the first and second "?" is returned, so "p?x=1?y=2" gives "x=1".
        // A trailing "?" or a one-character string gives null.
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }


    /**
     * 成成地址参数 key：value
     *
     * @param jsonParam url params
     * @return params storage  list
     */
    public static Map<String, String> saxParam(String jsonParam, Map<String, String> stringMaps) {
        String paramListJson = jsonParam.substring(1, jsonParam.length() - 1);
        //由于json解析成String putExt出现添加引号 这里去除
        paramListJson = paramListJson.replace("\"", "");

        // Both branches parse each piece the same way, writing into the caller's map and replacing
        // existing keys.
        if (paramListJson.contains(",")) {
            String[] paramArray = paramListJson.split(",");
            for (String param : paramArray) {
                String[] paramEach = param.split(":", 2);
                if (paramEach.length > 1) {
                    stringMaps.put(paramEach[0], paramEach[1]);
                } else {
                    if (!TextUtils.isEmpty(paramEach[0])) {
                        stringMaps.put(paramEach[0], "");
                    }
                }
            }
        } else {
            String[] paramEach = paramListJson.split(":", 2);
            if (paramEach.length > 1) {
                stringMaps.put(paramEach[0], paramEach[1]);
            } else {
                if (!TextUtils.isEmpty(paramEach[0])) {
                    stringMaps.put(paramEach[0], "");
                }
            }
        }
        return stringMaps;
    }
}
