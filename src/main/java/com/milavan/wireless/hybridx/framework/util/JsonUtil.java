/*
 * Wraps one mutable fastjson JSONObject as a parameter set. It is filled through chained add*
 * calls, read back through typed getParam* calls that take defaults, and emitted with
 * buildParamJSONObject or buildParamString. Static helpers convert between JSON text, JSONObject,
 * Java objects, Bundles and string maps. Most errors are printed and end in a null result or an
 * unchanged object instead of being thrown. The instance keeps no copy: initParam and
 * buildParamJSONObject share the same object with the caller, so later changes show on both sides.
 */
package com.milavan.wireless.hybridx.framework.util;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class JsonUtil {

    /**
     * Starts empty and can only be replaced through initParam, which rejects null, so it is never
     * null.
     */
    private JSONObject mParamJSONObject = new JSONObject();

    public JsonUtil() {
    }

    /**
     * Unparsable text leaves the empty object in place, because toJsonObject then returns null and
     * initParam ignores null.
     */
    public JsonUtil(String jsonStr) {
        JSONObject json = toJsonObject(jsonStr);
        initParam(json);
    }

    public JsonUtil(JSONObject json) {
        initParam(json);
    }

    /**
     * Copies each Bundle entry as its raw value, so nested Bundles or arrays go in as they are. A
     * null or empty bundle gives an empty object.
     */
    public static JSONObject bundle2json(Bundle bundle) {

        JSONObject json = new JSONObject();

        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            if (keys != null && keys.size() > 0) {
                for (String key : keys) {
                    Object value = bundle.get(key);

                    json.put(key, value);
                }
            }

        }

        return json;
    }

    /**
     * Every value is stored with putString as its string form: the number 5 becomes "5" and a
     * nested object becomes its JSON text. The typed Bundle getters will therefore not find these
     * entries.
     */
    public static Bundle json2Bundle(JSONObject json) {

        Bundle bundle = new Bundle();

        if (json != null) {
            Set<String> keys = json.keySet();
            if (keys != null && keys.size() > 0) {
                for (String key : keys) {
                    Object value = json.getString(key);
                    bundle.putString(key, (String) value);
                }
            }
        }

        return bundle;
    }

    /**
     * Keeps the key order through LinkedHashMap. Values become strings, as in json2Bundle.
     */
    public static Map<String, String> json2Map(JSONObject json) {

        Map<String, String> map = new LinkedHashMap<String, String>();

        if (json != null) {
            Set<String> keys = json.keySet();
            if (keys != null && keys.size() > 0) {
                for (String key : keys) {
                    String value = json.getString(key);
                    map.put(key, value);
                }
            }
        }

        return map;
    }

    /**
     * Declared with Object values, but each value put in is the String from getString, not the
     * original typed value.
     */
    public static Map<String, Object> json2MapO(JSONObject json) {

        Map<String, Object> map = new LinkedHashMap<String, Object>();

        if (json != null) {
            Set<String> keys = json.keySet();
            if (keys != null && keys.size() > 0) {
                for (String key : keys) {
                    String value = json.getString(key);
                    map.put(key, value);
                }
            }
        }

        return map;
    }

    /**
     * Returns null when the text cannot be parsed or does not fit clz.
     */
    public static <T> T json2Object(String jsonStr, Class<T> clz) {
        T t = null;
        try {
            t = JSON.parseObject(jsonStr, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Round-trips through JSON text so fastjson's normal binding to clz applies. A null json
     * throws inside the try, and null is returned.
     */
    public static <T> T jsonObject2Object(JSONObject json, Class<T> clz) {
        T t = null;
        try {
            String jsonStr = json.toJSONString();
            t = JSON.parseObject(jsonStr, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Invalid text yields an empty map rather than null, since json2Map treats a null object as
     * empty.
     */
    public static Map<String, String> jsonStr2Map(String jsonStr) {
        JSONObject json = toJsonObject(jsonStr);
        Map<String, String> map = json2Map(json);

        return map;
    }

    public static String object2Json(Object obj) {
        String jsonStr = null;
        try {
            jsonStr = JSON.toJSONString(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * The cast fails for values whose JSON form is not an object; a list, for example, becomes a
     * JSONArray. In that case null is returned.
     */
    public static JSONObject object2JsonObject(Object obj) {
        JSONObject json = null;
        if (obj != null) {
            try {
                json = (JSONObject) JSON.toJSON(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static JSONObject toJsonObject(String jsonStr) {
        JSONObject json = null;

        try {
            json = JSON.parseObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Each add* method stores the value under key, replacing any earlier value, and returns this
     * for chaining. A null key is ignored, and the object-valued variants also ignore a null
     * value.
     */
    public JsonUtil addParamBoolean(String key, boolean value) {
        if (key != null) {
            try {
                mParamJSONObject.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public JsonUtil addParamDouble(String key, double value) {
        if (key != null) {
            try {
                mParamJSONObject.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public JsonUtil addParamFloat(String key, float value) {
        if (key != null) {
            try {
                mParamJSONObject.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public JsonUtil addParamInt(String key, int value) {
        if (key != null) {
            try {
                mParamJSONObject.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public JsonUtil addParamJsonArray(String key, JSONArray value) {
        if (key != null && value != null) {
            try {
                mParamJSONObject.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public JsonUtil addParamJsonObject(String key, JSONObject value) {
        if (key != null && value != null) {
            try {
                mParamJSONObject.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * The map is wrapped in a new JSONObject before it is stored under key.
     */
    public JsonUtil addParamJsonObject(String key, Map<String, Object> value) {
        if (key != null && value != null) {
            try {
                JSONObject values = new JSONObject(value);
                mParamJSONObject.put(key, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public JsonUtil addParamLong(String key, long value) {
        if (key != null) {
            try {
                mParamJSONObject.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public JsonUtil addParamObject(String key, Object value) {
        if (key != null && value != null) {
            try {
                mParamJSONObject.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public JsonUtil addParamString(String key, String value) {
        if (key != null && value != null) {
            try {
                mParamJSONObject.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Returns the live object, not a snapshot, so later add* or merge calls on this instance
     * change it.
     */
    public JSONObject buildParamJSONObject() {
        return mParamJSONObject;
    }

    public String buildParamString() {
        String result = null;
        if (mParamJSONObject != null) {
            result = mParamJSONObject.toString();
        }
        return result;
    }

    /**
     * A key rejected by StringUtil.isTrimEmptyOrNull gives false without any lookup.
     */
    public boolean contains(String key) {
        boolean result = false;
        if (!StringUtil.isTrimEmptyOrNull(key)) {
            result = mParamJSONObject.containsKey(key);
        }
        return result;
    }

    /**
     * def is returned only for a null key or when the conversion throws. A missing key gives
     * fastjson's own default instead (false here, zero in the numeric getters), so use contains to
     * tell absent keys apart.
     */
    public boolean getParamBoolean(String key, boolean def) {

        boolean result = def;
        if (key != null) {
            try {
                result = mParamJSONObject.getBooleanValue(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public double getParamDouble(String key, double def) {
        double result = def;
        if (key != null) {
            try {
                result = mParamJSONObject.getDoubleValue(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public float getParamFloat(String key, float def) {

        float result = def;
        if (key != null) {
            try {
                result = mParamJSONObject.getFloatValue(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public int getParamInt(String key, int def) {
        int result = def;
        if (key != null) {
            try {
                result = mParamJSONObject.getIntValue(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * In this and the following object-valued getters, a missing key gives null, not def.
     */
    public JSONArray getParamJsonArray(String key, JSONArray def) {
        JSONArray result = def;
        if (key != null) {
            try {
                result = mParamJSONObject.getJSONArray(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public JSONObject getParamJsonObject(String key, JSONObject def) {
        JSONObject result = def;
        if (key != null) {
            try {
                result = mParamJSONObject.getJSONObject(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public long getParamLong(String key, long def) {
        long result = def;
        if (key != null) {
            try {
                result = mParamJSONObject.getLongValue(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public Object getParamObject(String key, Object def) {
        Object result = def;
        if (key != null) {
            try {
                result = mParamJSONObject.get(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public String getParamString(String key, String def) {
        String result = def;
        if (key != null) {
            try {
                result = mParamJSONObject.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Adopts json as the backing object by reference. A null argument keeps the current object.
     */
    public JsonUtil initParam(JSONObject json) {
        if (json != null) {
            mParamJSONObject = json;
        }
        return this;
    }

    /**
     * putAll copies the entries in, and keys that already exist take the incoming values.
     */
    public JsonUtil mergeParams(JSONObject json) {
        if (json != null) {
            try {
                mParamJSONObject.putAll(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public JsonUtil mergeParams(Map<String, String> kvs) {
        if (kvs != null) {
            try {
                mParamJSONObject.putAll(kvs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

}
