/*
 * Exposes an "mtop" network request to hybrid pages under the "network" domain. requestMtop parses
 * the page's JSON parameters into MtopRequestParams, adds a "pageName" header worked out by
 * getPageName, and hands the request to the HxNetworkSdk singleton. The listener it passes turns
 * each SDK outcome into a bridge reply: the task result goes under "data", and the response
 * headers go under "responseHeaders" only when the caller asked for them. Parameter errors are
 * answered as PARAM_ERROR before any request is made.
 */
package com.milavan.wireless.hybridx.ecology.api.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.hybridx.ecology.api.network.impl.mtop.MtopRequestParams;
import com.milavan.wireless.hybridx.ecology.api.network.listener.HxRequestListener;
import com.milavan.wireless.hybridx.framework.he.CustomApi;
import com.milavan.wireless.hybridx.framework.he.HeDomain;
import com.milavan.wireless.hybridx.framework.he.HeMethod;
import com.milavan.wireless.hybridx.framework.he.IHybridContext;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@HeDomain(name = "network")
public class HxNetworkApi extends CustomApi {
    /**
     * Looks in a fixed order: a "pageName" key in the "urlParams" object, then a non-empty
     * "pageName" in the extra info itself, then "bundleUrl" with its query cut off. For example,
     * "a/b.html?x=1" gives "a/b.html". Any exception, such as a cast failure on an entry, is
     * printed and yields whatever was found so far, often "".
     */
    private String getPageName(IHybridContext iHybridContext) {
        // 先从 URL 参数中取，如果不存在则取 URL
        String ret = "";

        try {
            Map<String, Object> extraInfo = iHybridContext.getExtraInfo();
            if (extraInfo == null) {
                return ret;
            }
            JSONObject urlParams = (JSONObject) extraInfo.get("urlParams");
            // When urlParams holds the key, its value is returned as is, even if empty or null;
            // the URL fallback is not tried.
            if (urlParams !=  null && urlParams.containsKey("pageName")) {
                ret = urlParams.getString("pageName");
                return ret;

            } else if (extraInfo.containsKey("pageName")) {
                ret = (String) extraInfo.get("pageName");

                // An empty value here falls through to the URL fallback instead of being returned.
                if (!TextUtils.isEmpty(ret)) {
                    return ret;
                }
            }

            // 如果没有取到，则从 URL 中取
            String url = (String) extraInfo.get("bundleUrl");
            if (url != null) {
                int index = url.indexOf("?");

                // Without a "?" the whole URL is used.
                if (index != -1) {
                    ret = url.substring(0, index);
                } else {
                    ret = url;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    @HeMethod
    public void requestMtop(final IHybridContext iHybridContext) {
        MtopRequestParams requestParams = null;
        try {
            // If parsing throws, or yields null so that the headers access below throws, the catch
            // reports PARAM_ERROR with the exception message and returns before any network call.
            requestParams = JSON.parseObject(iHybridContext.getParams(), MtopRequestParams.class);
            // JSON input can set headers to null even though the field has a default, so it is
            // checked again before use.
            if (requestParams.headers == null) {
                requestParams.headers = new HashMap<>();
            }
            // 将 pageName 添加到 Headers 中转发出去
            requestParams.headers.put("pageName", getPageName(iHybridContext));
        } catch (Exception e) {
            e.printStackTrace();
            _failure(iHybridContext, "PARAM_ERROR", String.valueOf(e.getMessage()), new JSONObject());
            return;
        }

        // The anonymous listener below can only capture an effectively final local, and it reads
        // needResponseHeaders from it.
        final MtopRequestParams finalRequestParams = requestParams;
        
        try {
            HxNetworkSdk.getInstance().requestMtop(iHybridContext.getActivity(), requestParams, new HxRequestListener<JSONObject, JSONObject>() {
                @Override
                public void onSuccess(final JSONObject taskResult, Map<String, List<String>> responseHeaders) {
                    final JSONObject result = new JSONObject();
                    result.put("data", taskResult);

                    // Headers are copied only if the caller asked for them and some came back.
                    // Entries with a null key are skipped, so only named headers reach the page.
                    if (finalRequestParams.needResponseHeaders && responseHeaders != null && responseHeaders.size() != 0) {
                        Map<String, List<String>> header = new HashMap<>();

                        for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
                            if (entry.getKey() != null) {
                                header.put(entry.getKey(), entry.getValue());
                            }
                        }

                        result.put("responseHeaders", header);
                    }

                    _success(iHybridContext, result);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage, Map<String, List<String>> responseHeaders, JSONObject taskResult) {
                    JSONObject result = new JSONObject();

                    // "data" is left out entirely when the SDK gives no task result.
                    if (taskResult != null) {
                        result.put("data", taskResult);
                    }

                    if (finalRequestParams.needResponseHeaders && responseHeaders != null && responseHeaders.size() != 0) {
                        Map<String, List<String>> header = new HashMap<>();

                        for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
                            if (entry.getKey() != null) {
                                header.put(entry.getKey(), entry.getValue());
                            }
                        }

                        result.put("responseHeaders", header);
                    }

                    // The SDK's own error code and message are passed through unchanged to the
                    // page.
                    _failure(iHybridContext, errorCode, errorMessage, result);
                }
            });
        } catch (HeApiException e) {
            handleHeApiException(e, iHybridContext);
        }
    }
}
