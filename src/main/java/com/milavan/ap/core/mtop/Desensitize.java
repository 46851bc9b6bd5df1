/*
 * Strips a fixed set of sensitive keys from JSON request and response bodies before they are
 * logged. desensitize parses the text with fastjson, then removeFieldsDeeply and
 * removeNestedFieldsFromArray call each other to walk every nested object and array, removing each
 * matching key at any depth. Bodies of the listed login APIs are replaced by an empty string
 * instead. One lazily created instance holds both lookup sets, which are only read after
 * construction.
 */
package com.milavan.ap.core.mtop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Desensitize {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile Desensitize instance;
    /**
     * Keys are matched by exact, case-sensitive name at any depth, and a matching key is dropped
     * together with its whole value, nested objects and arrays included.
     */
    private static final String[] SENSITIVE_KEYS = new String[]{
            "latitude", "longitude", "operateLongitude", "operateLatitude", "hubLongitude", "hubLatitude", "ip",
            "toAddress", "toOriginalAddress", "taskWeight", "addressDetail", "courierName", "feature", "contact",
            "aggregationKey", "inputReceiverName", "name", "receiverName", "email", "mobile", "zipCodes", "cmdContent"
    };
    /**
     * Bodies of these API names are never kept: desensitize returns an empty string for them
     * before any parsing.
     */
    private static final String[] BLACKLIST_API = new String[]{
            "mtop.milavan.cnlogin.sms.login.global", "mtop.milavan.cnlogin.pwd.login.global"
    };
    private Set<String> mSensitiveKeySet = new HashSet<String>(Arrays.asList(SENSITIVE_KEYS));
    private Set<String> mBlacklistApi = new HashSet<String>(Arrays.asList(BLACKLIST_API));

    private Desensitize() {
    }

    public static Desensitize getInstance() {
        if (instance == null) {
            synchronized (Desensitize.class) {
                if (instance == null) {
                    instance = new Desensitize();
                }
            }
        }
        return instance;
    }

    /**
     * Demo with its own key set: "ip" is removed at the top level, "a" from the first address
     * entry and "d" from the second, leaving {"b":"b"} and {"c":"c"}. "name" stays because it is
     * not in this set.
     */
    public static void main(String[] args) {
        String[] keys = new String[]{"ip", "a", "d"};
        HashSet<String> sensitiveKeys = new HashSet<String>(Arrays.asList(keys));

        // 包含嵌套对象和数组的 JSON 字符串
        String complexJsonStr = "{" +
                "\"ip\":\"203.0.113.65\", " +
                "\"name\":\"wan\", " +
                "\"age\":45, " +
                "\"frids\":[" +
                "{\"name\":\"zan\", \"age\":42}, " +
                "{\"name\":\"liu\", \"age\":22, " +
                "\"address\":[{\"a\":\"a\", \"b\":\"b\"}, {\"c\":\"c\", \"d\":\"d\"}]" +
                "}" +
                "], " +
                "\"home\":\"sldsgrewtrwt\", " +
                "\"address\":\"sdsfdgdfg\"}";

        // 1. 解析原始的复杂 JSONObject
        JSONObject originalComplexJsonObject = JSON.parseObject(complexJsonStr);

        // 输出原始的 JSONObject
        System.out.println("\n原始 JSONObject:");
        System.out.println(JSON.toJSONString(originalComplexJsonObject));

        // 2. 递归移除敏感字段
        Desensitize.getInstance().removeFieldsDeeply(originalComplexJsonObject, sensitiveKeys);

        // 3. 输出处理后的 JSONObject
        System.out.println("\n处理后的 JSONObject:");
        System.out.println(JSON.toJSONString(originalComplexJsonObject));
    }

    private void removeFieldsDeeply(JSONObject jsonObject, Set<String> sensitiveKeys) {
        // A null or empty key set means nothing can match, so the object is left untouched.
        if (jsonObject == null || sensitiveKeys == null || sensitiveKeys.isEmpty()) {
            return;
        }

        // Keys are gathered first and removed after the loop, because removing entries while
        // iterating the entry set would break the iteration.
        Set<String> keysToRemove = new HashSet<>();

        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // 标记要移除的键
            if (sensitiveKeys.contains(key)) {
                keysToRemove.add(key);
            }

            // 递归处理嵌套的对象
            if (value instanceof JSONObject) {
                removeFieldsDeeply((JSONObject) value, sensitiveKeys);
            } else if (value instanceof JSONArray) {
                removeNestedFieldsFromArray((JSONArray) value, sensitiveKeys);
            }
        }

        // 移除所有标记的字段
        for (String key : keysToRemove) {
            jsonObject.remove(key);
        }
    }

    /**
     * 辅助方法：递归处理 JSONArray 中的嵌套对象
     */
    private void removeNestedFieldsFromArray(JSONArray jsonArray, Set<String> sensitiveKeys) {
        if (jsonArray == null) {
            return;
        }

        // Scalar items are skipped; nested arrays recurse, so objects inside arrays of arrays are
        // still reached.
        for (Object item : jsonArray) {
            if (item instanceof JSONObject) {
                removeFieldsDeeply((JSONObject) item, sensitiveKeys);
            } else if (item instanceof JSONArray) {
                removeNestedFieldsFromArray((JSONArray) item, sensitiveKeys);
            }
        }
    }


    /**
     * The blacklist check comes first, so a blacklisted API yields an empty string even for null
     * input. Otherwise null or empty text is returned unchanged, and a top-level scalar or text
     * fastjson cannot parse also ends as an empty string.
     */
    public String desensitize(String apiName, String jsonString) {
        if (mBlacklistApi.contains(apiName)) {
            return "";
        }
        if (jsonString == null || jsonString.isEmpty()) {
            return jsonString;
        }
        try {
            Object parsed = JSON.parse(jsonString);
            if (parsed instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) parsed;
                removeFieldsDeeply(jsonObject, mSensitiveKeySet);
                return jsonObject.toJSONString();
            }
            if (parsed instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) parsed;
                removeNestedFieldsFromArray(jsonArray, mSensitiveKeySet);
                return jsonArray.toJSONString();
            }
        } catch (Exception e) {
        }
        return "";
    }
}
