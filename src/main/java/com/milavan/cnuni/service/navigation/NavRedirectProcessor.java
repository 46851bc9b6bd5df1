/*
 * Rewrites an Intent before Nav opens it. beforeNavTo first tries the "routerMap" JSON kept in
 * shared preferences, which maps a URL without its query to a target and picks a weex container,
 * an h5 webview or a native page. Only when no routerMap entry is found does it look up the same
 * kind of key in the OrangeAdaptor "redirect" group and replace the Intent data. In both cases the
 * source query parameters are appended to the target, so arguments survive the redirect. For
 * container pages, the key and the query come from the "url" extra instead of the data URI.
 */
package com.milavan.cnuni.service.navigation;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.orange.OrangeAdaptor;
import com.milavan.cnuni.common_business.utils.SharePreferenceHelper;
import com.milavan.cnuni.common_business.utils.navigation.Nav;
import com.milavan.cnuni.service.CNUniApp;

import java.util.Set;

public class NavRedirectProcessor implements Nav.NavPreprocessor {


    private static final String ORANGE_GROUP_REDIRECT = "redirect";


    private boolean redirectByCommonConfig(Intent intent){
        Uri uri = intent.getData();
        // The key is the data string without its query; the "" default means no redirect, and the
        // method returns true whether or not it redirected.
        String redirectConfig = OrangeAdaptor.getConfig(ORANGE_GROUP_REDIRECT, getRedirectKey(intent.getDataString()),"");
        if(!TextUtils.isEmpty(redirectConfig)){
            Uri redirectUri = copyQueryParams(Uri.parse(redirectConfig), uri);
            intent.setData(redirectUri);
        }
        return true;
    }

    @Nullable
    private Uri copyQueryParams(@Nullable Uri dest, @Nullable Uri src){
        // Returns dest unchanged when either side is null; otherwise every source parameter is
        // appended, so dest "a?b=1" and src "x?id=7" give "a?b=1&id=7", and names present in both
        // appear twice.
        if(null != dest && null != src){
            Uri.Builder builder = dest.buildUpon();
            Set<String> queryNames = src.getQueryParameterNames();
            for(String name : queryNames){
                builder.appendQueryParameter(name, String.valueOf(src.getQueryParameter(name)));
            }
            dest = builder.build();
        }
        return dest;
    }

    @NonNull
    private String getRedirectKey(@NonNull String orangeKey){
        if(!TextUtils.isEmpty(orangeKey)){
            int index = orangeKey.indexOf("?");
            // Only a '?' after the first character cuts the string, so "p?id=7" becomes "p" while
            // "?id=7" stays whole.
            if(index > 0){
                orangeKey = orangeKey.substring(0, index);
            }
        }
        return orangeKey;
    }

    private boolean redirectBySpecialConfig(Intent intent) {
        boolean isNav = false;
        SharePreferenceHelper sharePreferenceHelper = SharePreferenceHelper.getInstance(CNUniApp.getInstance().getApplicationContext());
        String routerMapStr = sharePreferenceHelper.getStringStorage("routerMap");
        if (!TextUtils.isEmpty(routerMapStr)) {
            JSONObject routerMapObject = JSON.parseObject(routerMapStr);
            if (null != routerMapObject) {
                String tempUrl = null;
                // A null data string throws here; beforeNavTo catches it and the Intent stays
                // unchanged.
                if (intent.getDataString().equals("cnuni://milavan.com/stwx_container") || intent.getDataString().equals("cnuni://milavan.com/new_webview")) {
                    //容器页面取 url 参数作为重定向键
                    if (null != intent.getExtras() && null != intent.getExtras().getString("url")) {
                        tempUrl = getRedirectKey(intent.getExtras().getString("url"));
                    }
                } else {
                    tempUrl = getRedirectKey(intent.getDataString());
                }
                if (!TextUtils.isEmpty(tempUrl)) {
                    String redirectUrl = routerMapObject.getString(tempUrl);
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        Uri redirectUri = Uri.parse(redirectUrl);
                        // A navType query parameter on the target wins, compared
                        // case-insensitively; any other value falls through to the suffix rules
                        // below.
                        String navType = redirectUri.getQueryParameter("navType");
                        if (!TextUtils.isEmpty(navType)) {
                            if (navType.toLowerCase().equals("weex")) {
                                redirect2weex(intent, redirectUrl);
                                return true;
                            } else if (navType.toLowerCase().equals("h5")) {
                                redirect2h5(intent, redirectUrl);
                                return true;
                            } else if (navType.toLowerCase().equals("native")) {
                                redirect2native(intent, redirectUrl);
                                return true;
                            }
                        }
                        // Without a known navType, ".js" selects the weex container, ".html" or a
                        // trailing "htm" selects the webview, and anything else is treated as a
                        // native URI.
                        if (redirectUrl.endsWith(".js")) {
                            redirect2weex(intent, redirectUrl);
                        } else if (redirectUrl.endsWith(".html") || redirectUrl.endsWith("htm")) {
                            redirect2h5(intent, redirectUrl);
                        } else {
                            redirect2native(intent, redirectUrl);
                        }
                        // isNav is true only when routerMap has an entry for the key, which stops
                        // beforeNavTo from trying the common config.
                        isNav = true;

                    }
                }
            }
        }
        return isNav;
    }

    private void redirect2weex(Intent intent, String redirectUrl) {
        // The source URI must be read before setData, because afterwards the data would be the
        // container URI and sourceUri would return the old "url" extra.
        Uri uri = sourceUri(intent);
        Uri redirectUri = copyQueryParams(Uri.parse(redirectUrl), uri);
        intent.putExtra("url",redirectUri.toString());
        intent.setData(Uri.parse("cnuni://milavan.com/stwx_container"));
    }
    private void redirect2h5(Intent intent, String redirectUrl) {
        Uri uri = sourceUri(intent);
        Uri redirectUri = copyQueryParams(Uri.parse(redirectUrl), uri);
        intent.putExtra("url",redirectUri.toString());
        intent.setData(Uri.parse("cnuni://milavan.com/new_webview"));
    }
    private void redirect2native(Intent intent, String redirectUrl) {
        Uri uri = sourceUri(intent);
        Uri redirectUri = copyQueryParams(Uri.parse(redirectUrl), uri);
        // The native target replaces only the data; existing extras, including any "url", stay on
        // the Intent.
        intent.setData(redirectUri);
    }
    // Container pages take their query from the "url" extra, as the redirect key does.
    private Uri sourceUri(Intent intent) {
        // Uses the "url" extra only when the data is one of the two container URIs and the extra
        // exists; otherwise it uses the Intent data.
        String containerUrl = intent.getStringExtra("url");
        if (null != containerUrl && ("cnuni://milavan.com/stwx_container".equals(intent.getDataString()) || "cnuni://milavan.com/new_webview".equals(intent.getDataString()))) {
            return Uri.parse(containerUrl);
        }
        return intent.getData();
    }
    @Override
    public boolean beforeNavTo(Intent intent) {
        try {
            if(redirectBySpecialConfig(intent)){
                return true;
            }
            if(redirectByCommonConfig(intent)){
                return true;
            }
        }catch (Exception e){

        }
        return true;
    }
}
