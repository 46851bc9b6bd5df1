package com.milavan.cnuni.ui.service;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adapter.orange.OrangeAdaptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lazy singleton. Every query returns null, false or an empty object until init has run with a
 * non-null context.
 */
public class STWifiService {
    private boolean isInit;
    private WifiManager mWifiManager;
    private Timer mWifiScanTimer;
    private TimerTask mWifiScanTask;
    /**
     * Scan period in milliseconds (20 s), also used when the configured value is not positive.
     */
    private int DEFAULT_WIFI_SCAN_PERIOD = 20000;
    private final static String TAG = STWifiService.class.getSimpleName();

    public static STWifiService getInstance() {
        if (mInstance == null) {
            mInstance = new STWifiService();
        }
        return mInstance;
    }

    public static STWifiService mInstance;

    public List<ScanResult> getScanResultList() {
        if (!isInit) {
            return null;
        }
        return mWifiManager != null ? mWifiManager.getScanResults() : null;
    }

    public JSONObject getWifiListForJson() {
        return getWifiListForJson(10);
    }

    /**
     * Removes every double quote, e.g. "\"Office\"" becomes "Office". Null or empty input is
     * returned unchanged.
     */
    private String ignoreColon(String colonString) {
        if (!TextUtils.isEmpty(colonString)) {
            if (colonString.contains("\"")) {
                colonString = colonString.replace("\"", "");
            }
        }

        return colonString;
    }

    /**
     * Keeps at most max networks with distinct SSIDs, in scan order. A repeated SSID keeps only
     * its first entry. With no scan results the object is empty, without isWifiEnable or wifiList
     * keys.
     */
    public JSONObject getWifiListForJson(int max) {
        JSONObject jsonObject = new JSONObject();
        List<ScanResult> scanResultList = getScanResultList();

        int nUnique = 0;
        if (scanResultList != null && scanResultList.size() != 0) {
            JSONArray jsonArray = new JSONArray();
            List<String> wifiSsidList = new ArrayList<>();
            for (ScanResult scanResult : scanResultList) {
                String wifiSsid = ignoreColon(scanResult.SSID);

                if(wifiSsidList.contains(wifiSsid)) {
                    continue;
                }

                wifiSsidList.add(wifiSsid);
                // The counter rises before the check, so the (max+1)th distinct SSID ends the
                // loop. With max 10, entries 1 to 10 are written. With max 0, none are.
                ++nUnique;

                if(nUnique > max) {
                    break;
                }

                JSONObject object = new JSONObject();
                object.put("level", scanResult.level);
                object.put("bssid", ignoreColon(scanResult.BSSID));
                object.put("ssid", ignoreColon(scanResult.SSID));
                object.put("frequency", scanResult.frequency);

                jsonArray.add(object);
            }

            jsonObject.put("isWifiEnable", isWifiEnable());
            jsonObject.put("wifiList", jsonArray);
        }
        return jsonObject;
    }

    public void init(Context context){
        if (isInit) {
            return;
        }
        if (context == null) {
            return;
        }

        // isInit is set even if getSystemService yields null, so the getters also check
        // mWifiManager.
        isInit = true;

        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiEnable() {
        if (!isInit) {
            return false;
        }
        return mWifiManager != null ? mWifiManager.isWifiEnabled() : false;
    }

    public synchronized void startWifiScanTimer() {
        // Any running timer is stopped first, so two never scan at once. A config value of -99
        // disables scanning, and other non-positive values fall back to 20000 ms.
        stopWifiScanTimer();
        int iScanInterval = DEFAULT_WIFI_SCAN_PERIOD;
        int iConfigInterval = OrangeAdaptor.getConfig("common", "wifiscaninterval", DEFAULT_WIFI_SCAN_PERIOD);
        // -99 表示关闭定时扫描
        if (iConfigInterval == -99) {
            return;
        }
        if (iConfigInterval > 0) {
            iScanInterval = iConfigInterval;
        }

        mWifiScanTimer = new Timer();
        mWifiScanTask = new TimerTask(){
            @Override
            public void run() {
                if (mWifiManager != null) {
                    try {
                        mWifiManager.startScan();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // The first scan comes after one full interval, then one every interval on the Timer's own
        // thread.
        mWifiScanTimer.schedule(mWifiScanTask, iScanInterval, iScanInterval);
    }

    /**
     * Synchronized with startWifiScanTimer, so the timer and task are always replaced together.
     */
    public synchronized void stopWifiScanTimer() {
        if(mWifiScanTimer != null){
            mWifiScanTimer.cancel();
            mWifiScanTimer.purge();
            mWifiScanTask.cancel();
            mWifiScanTimer = null;
            mWifiScanTask = null;
        }
    }
}
