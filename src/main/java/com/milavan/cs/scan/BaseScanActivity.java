/*
 * Reads an optional "nextPageParams" extra from the launching intent when the activity is created
 * and keeps the result in nextPageParams for subclasses to use after a scan. The extra is a JSON
 * string with a "url" and an optional "data" field. nextPageParams stays null when there is no
 * intent, the extra is empty, the JSON fails to parse or the url is empty.
 */
package com.milavan.cs.scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.lds.biz.base.activity.LDSActivity;

/** 扫描页面基础 */
public class BaseScanActivity extends LDSActivity {

    private final static String TAG = "BaseScanActivity";
    private final static String MODULE = "BaseScanActivity";

    /**
     * Set once in onCreate; null means there is no follow-up page to open.
     */
    protected ScanToNavNextPageParam nextPageParams = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            nextPageParams = parseNextPageParams(intent);
            CLog.i(TAG, MODULE, "NextPageParams=" + (nextPageParams == null ? "null" : nextPageParams.toString()));
        } else {
            CLog.e(TAG, MODULE,"onCreate. intent is null.");
        }
    }


    /**
     * Protected, so subclasses can change the format. For {"url":"u","data":"{\"a\":1}"} the
     * result has url u and data {"a":1}. A data value is kept only when a url is present, and a
     * failure parsing data is caught on its own, so the url survives with data left null.
     */
    protected ScanToNavNextPageParam parseNextPageParams(Intent intent) {
        String params = intent.getStringExtra("nextPageParams");
        CLog.i(TAG, "The next page param of scan:" + params);
        ScanToNavNextPageParam postNavParams = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = JSON.parseObject(params);
                if (jsonObject != null) {
                    String urlString = jsonObject.getString("url");
                    String dataString = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(urlString)) {
                        postNavParams = new ScanToNavNextPageParam();
                        postNavParams.url = urlString;
                    }
                    if (!TextUtils.isEmpty(dataString) && postNavParams != null) {
                        try {
                            postNavParams.data = JSON.parseObject(dataString);
                        } catch (Exception e) {
                            CLog.w(TAG, "Next page param data parse failed." + e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    }
                }
                CLog.i(TAG, "The next page param of scan." + params + ", nextPageParams is null?" + (postNavParams == null));
            } catch (Exception e) {
                CLog.w(TAG, "The next page param of scan is null.");
                e.printStackTrace();
            }
        }
        return postNavParams;
    }


    /**
     * Non-static inner class, so each instance is tied to the activity that created it.
     */
    public class ScanToNavNextPageParam {

        /** 跳转页面的地址 */
        public String url;
        /** 跳转页面的参数 */
        public JSONObject data;

        @Override
        public String toString() {
            return "url='" + url + '\'' +
                    ", data=" + (data == null ? "null" : data.toString());
        }
    }
}
