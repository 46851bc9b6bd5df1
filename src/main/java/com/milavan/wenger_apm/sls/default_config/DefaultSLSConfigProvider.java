/*
 * Default provider that fetches the destination and credentials from an MTOP query and keeps the
 * last reply in a static field shared by all instances. Config lookups answer from that cache when
 * it is set. Otherwise they query the server, persist a good reply to SharedPreferences and fall
 * back to the persisted copy on network error. A reply without data gets a built-in destination.
 * Credential lookups hand out cached credentials once and then clear the cache, so the next lookup
 * goes to the server.
 */
package com.milavan.wenger_apm.sls.default_config;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_apm.sls.ISLSConfigProvider;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;

public class DefaultSLSConfigProvider implements ISLSConfigProvider {
    private static final String TAG = "DefaultSLSConfigProvider";
    /**
     * Written by a successful config query and cleared by a credential lookup.
     */
    private static SLSCredentialData lastSlsCredentialData;
    @Override
    public void getSLSConfigAsync(ISLSConfigCallback callback) {
        // A local copy keeps the null check and the three reads on one object even if another
        // thread clears the field.
        SLSCredentialData cached = lastSlsCredentialData;
        if (cached != null) {
            callback.onSuccess(cached.getEndpoint(), cached.getProject(), cached.getLogStore());
            return;
        }
        HttpHelper.asyncRequest(new SLSConfigRequest(WBasic.getProductCode(), WBasic.getUniqueId()), SLSConfigResponse.class, new HttpHelper.CallBack<SLSConfigResponse>() {
            @Override
            public void onError(HttpResponse.Error error) {
                WLog.e(TAG, "requestAccessKey error: " + error.msg);
                // With no context, or no readable stored copy, the callback is never called and
                // the clients stay null.
                if (WBasic.getContext() != null) {
                    SharedPreferences sharedPreferences = WBasic.getContext().getSharedPreferences("MONE_CONFIG", Context.MODE_PRIVATE);
                    String slsCredentialData = sharedPreferences.getString("lastSlsCredentialData", null);
                    SLSCredentialData data = JSON.parseObject(slsCredentialData, SLSCredentialData.class);
                    if (data != null) {
                        callback.onSuccess(data.getEndpoint(), data.getProject(), data.getLogStore());
                    }
                }
            }

            @Override
            public void onSuccess(SLSConfigResponse result) {
                SLSCredentialData data = result.getData();
                // Assigned even when null, which clears any earlier cache.
                lastSlsCredentialData = data;
                if(WBasic.getContext() != null && data != null) {
                    SharedPreferences sharedPreferences = WBasic.getContext().getSharedPreferences("MONE_CONFIG", Context.MODE_PRIVATE);
                    sharedPreferences.edit().putString("lastSlsCredentialData", JSON.toJSONString(data)).apply();
                    callback.onSuccess(data.getEndpoint(), data.getProject(), data.getLogStore());
                } else {
                    // Used whenever context or data is missing, e.g. a null context with non-null
                    // data still gets these values, while the cache keeps the server's data.
                    String endpoint = "cn-zhangjiakou.log.aliyuncs.com";
                    String projectName = "xone-common-report-sls";
                    String logStore = "xone-common-logstore";
                    callback.onSuccess(endpoint, projectName, logStore);
                }
            }
        });

    }

    @Override
    public synchronized void getSLSCredentialAsync(ISLSCredentialCallback callback) {
        if (lastSlsCredentialData != null) {
            callback.onSuccess(lastSlsCredentialData.getSlsAccessKeyId(), lastSlsCredentialData.getSlsAccessKeySecret(), lastSlsCredentialData.getSlsSecurityToken());
            // Example: the first rejected send gets the cached keys; the next rejection, and any
            // later config lookup, goes to the server.
            lastSlsCredentialData = null;
            return;
        }
        HttpHelper.asyncRequest(new SLSConfigRequest(WBasic.getProductCode(), WBasic.getUniqueId()), SLSConfigResponse.class, new HttpHelper.CallBack<SLSConfigResponse>() {
            @Override
            public void onError(HttpResponse.Error error) {
                // The client keeps its current keys until another rejected send starts a new
                // lookup.
                WLog.e(TAG, "requestAccessKey error: " + error.msg);
            }

            @Override
            public void onSuccess(SLSConfigResponse result) {
                SLSCredentialData data = result.getData();
                if (data != null) {
                    callback.onSuccess(data.getSlsAccessKeyId(), data.getSlsAccessKeySecret(), data.getSlsSecurityToken());
                }
            }
        });

    }
}
