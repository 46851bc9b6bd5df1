/*
 * Helpers for request text and HTTP calls. byte2hex renders bytes as uppercase hex, getBeforeSign
 * appends sorted key-value pairs to a buffer, getResult posts a UTF-8 body over HttpURLConnection
 * and returns the response text, and isTopRequest tests an API name against a dotted pattern. The
 * methods share no state and can be called in any order.
 */
package com.milavan.cs.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Top 工具类
 */

public class TopUtil {

    /**
     * 用于格式化成16进制字符串.
     * 
     * @param data
     *            要生成的16进制的byte数组
     * @return byte[]装换成的16进制字符串
     */
    public static String byte2hex(byte[] data) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF keeps negative bytes positive, e.g. -1 becomes "ff" rather than
            // "ffffffff"; single digits get a leading zero, so {10, -1} gives "0AFF".
            String tmp = Integer.toHexString((data[i] & 0xFF));
            if (tmp.length() == 1) {
                sb.append("0");
                sb.append(tmp);
            } else {
                sb.append(tmp);
            }
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 用于拼接签名前的字符.
     * 
     * @param params
     *            拼接字符params的map
     * @return params的key和value的拼接字符
     */
    public static StringBuffer getBeforeSign(TreeMap<String, String> params, StringBuffer query) {
        if (params == null) {
            return null;
        }
        // Keys are appended in ascending order with no separators, e.g. {b=2, a=1} appends "a1b2",
        // and null values appear as the text "null". An empty map leaves query unchanged, while a
        // null map returns null without touching query.
        Map<String, String> keyMap = new TreeMap<String, String>();
        keyMap.putAll(params);

        Set<String> keySet = keyMap.keySet();
        Iterator<String> inter = keySet.iterator();
        while (inter.hasNext()) {
            String key = inter.next();
            query.append(key).append(String.valueOf(params.get(key)));
        }
        return query;
    }

    /**
     * 
     * 用于获取返回数据的字符串.
     * 
     * @param urlString
     *            url路径
     * @param param
     *            参数
     * @return 返回数据的字符串
     */
    public static String getResult(String urlString, String param) {
        HttpURLConnection connection = null;
        try {
            URL urlObj = new URL(urlString);
            connection = (HttpURLConnection)urlObj.openConnection();

            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.connect();

            // POST请求
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(param.getBytes("utf-8"));
            out.flush();
            out.close();

            // 读取响应
            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
            String line;
            StringBuffer res = new StringBuffer();
            // readLine drops line breaks, so a multi-line response comes back joined into one
            // line.
            while ((line = reader.readLine()) != null) {
                res.append(line);
            }
            reader.close();
            return res.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /***
     * 用于判断某api是否为top调用
     */
    public static boolean isTopRequest(String api) {
        // Matches a letter followed by one or more dots and optional letters anywhere in api, e.g.
        // "a.b" and "x." match while "ab" and ".b" do not.
        Pattern pattern = Pattern.compile("[a-zA-Z]\\.+[a-zA-Z]*");
        Matcher matcher = pattern.matcher(api);
        if (matcher.find()) {
            return true;
        }
        return false;
    }
}
