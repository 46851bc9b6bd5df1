/*
 * Provides fastjson helpers plus a lazily created singleton that holds a Context for reading asset
 * files. isJsonFormat and both object2Json overloads are static and need no instance. object2Json
 * falls back from fastjson serialization to toString() and then to the text "null", so it does not
 * throw. Only getJsonFromAssetFile uses the stored Context.
 */
package com.milavan.cs.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

@SuppressWarnings({"unused", "EmptyTryBlock", "ResultOfMethodCallIgnored"})
public class JsonUtil {
    private Context mContext;
    private static JsonUtil mInstance;

    private JsonUtil(Context context) {
        this.mContext = context;
    }

    public static synchronized JsonUtil getInstance(Context context) {
        // Only the first caller's Context is kept, and later arguments are ignored; synchronized
        // ensures concurrent first calls create a single instance.
        if (null == mInstance) {
            mInstance = new JsonUtil(context);
        }
        return mInstance;
    }

    public static boolean isJsonFormat(String strJson) {
        try {
            // Any exception while parsing as a JSON object counts as not JSON.
            JSON.parseObject(strJson);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    // 读取 assets 中的 json 文件内容
    public String getJsonFromAssetFile(String fileName) {

        String json = null;
        try {
            InputStream is = mContext.getAssets().open(fileName);
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine strips line breaks, so lines are joined with no separator. An I/O error
            // leaves json null.
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();
            reader.close();
            json = builder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return json;
    }
    // Object 生成 Json
    public static String object2Json(Object object) {
        // A null object gives the text "null" rather than a null reference.
        if (object == null) {
            return "null";
        }
        String json = "";
        try {
            // IgnoreNonFieldGetter skips getters without a backing field, and IgnoreErrorGetter
            // skips getters that throw.
            json = JSON.toJSONString(object, SerializerFeature.IgnoreNonFieldGetter,
                    SerializerFeature.IgnoreErrorGetter);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                json = object.toString();
            } catch (Exception e1) {
                e1.printStackTrace();
                json = "null";
            }
        }
        return json;
    }
    public static String object2Json(Object object, SerializeFilter filter) {
        if (object == null) {
            return "null";
        }
        String json = "";
        try {
            // Same as the one-argument version, with the filter applied during serialization.
            json = JSON.toJSONString(object, filter, SerializerFeature.IgnoreNonFieldGetter,
                    SerializerFeature.IgnoreErrorGetter);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                json = object.toString();
            } catch (Exception e1) {
                e1.printStackTrace();
                json = "null";
            }
        }
        return json;
    }
}
