/*
 * Builds the agreement text shown on the login screens and makes each agreement title in it open
 * its URL. generateProtocolModel builds a title string and a map from each linked title to its
 * URL. The titles come from the "custom_protocol" config when it yields entries, otherwise from
 * the service and privacy defaults, plus an optional host entry. generateProtocol then puts spans
 * on a TextView so that tapping a title opens WebViewerActivity with that URL. A default URL comes
 * from the data provider when it supplies one; otherwise it is a fixed base URL for the pre or
 * production environment with region, language and app key query parameters appended.
 */
package com.milavan.cnlogin.biz.common.util;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.init.CNEnv;
import com.milavan.cnlogin.base.utils.config.ConfigAdapter;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.entity.ProtocolModel;
import com.milavan.cnlogin.biz.h5.WebViewerActivity;
import com.milavan.cnlogin.biz.init.domain.CNDomains;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ProtocolHelper {

    /**
     * Base URLs used only when the data provider supplies no service or privacy URL; the PRE pair
     * is chosen when the provider's env is CNEnv.PRE.
     */
    private static  String SERVICE_PROTOCOL = "https://login.example/serviceAgreement";
    private static  String PRIVATE_PROTOCL = "https://login.example/privacyPolicy";

    private static  String PRE_SERVICE_PROTOCOL = "https://pre-login.example/serviceAgreement";
    private static  String PRE_PRIVATE_PROTOCL = "https://pre-login.example/privacyPolicy";

    private static final String TAG = "ProtocolHelper";

    private static final String KEY_TITLE = "title";

    private static final String KEY_URL = "url";

    /**
     * Appended after every title so that consecutive titles in protocolTitle stay apart.
     */
    private static final String KEY_SPLIT = " ";

    /**
     * 拼装上参数
     * @param url 协议地址
     * @return 拼装参数后的地址
     */
    private static String appendProtocolParameters(String url){
        // The query always starts with "?", so the url passed in must not already carry a query.
        // Example: overseas domain, locale zh_CN, app key k gives
        // url?protocolRegion=INTERNATIONAL&protocolLang=zh_CN&appKey=k.
        boolean isOversea = CNDomains.isOversea();
        StringBuilder result = new StringBuilder(url);
        result.append("?");
        if(isOversea){
            result.append("protocolRegion=")
                    .append(CNProtocolRegionEnum.INTERNATIONAL.name())
                    .append("&");
        }else{
            result.append("protocolRegion=")
                    .append(CNProtocolRegionEnum.CHINA.name())
                    .append("&");
        }
        // The Locale is appended in its toString form, such as en_US.
        Locale curLocal = DataProviderFactory.getDataProvider().getLocale();
        result.append("protocolLang=")
                .append(curLocal)
                .append("&");
        String appKey = DataProviderFactory.getDataProvider().getAppkey();
        result.append("appKey=")
                .append(appKey)
               ;
        return result.toString();
    }
    /**
     * 填充protocolModel
     * @param protocolModel 协议model
     * @param textView 显示协议的textView
     */
    public static void generateProtocol(ProtocolModel protocolModel, TextView textView, final boolean setUserLine) {
        // When the inputs are null or the title is empty, the method returns early, leaving the
        // TextView's text and visibility unchanged.
        if (textView == null || protocolModel == null) {
            return;
        }
        if (TextUtils.isEmpty(protocolModel.protocolTitle)) {
            return;
        }
        try {
            SpannableString spannableString = new SpannableString(protocolModel.protocolTitle);
            Map<String, String> protocolItems = protocolModel.protocolItems;
            if(protocolItems != null) {
                //循环填写span
                for (final String key : protocolItems.keySet()) {
                    // Only the first occurrence of each key in the title gets spans. A non-empty
                    // key gives endIndex > startIndex; an empty key gives a zero-length range and
                    // gets no link spans.
                    final int startIndex = protocolModel.protocolTitle.indexOf(key);
                    final int endIndex = startIndex + key.length();

                    if (endIndex > startIndex) {
                        //点击事件
                        spannableString.setSpan(new URLSpan(protocolModel.protocolItems.get(key)) {
                            @Override
                            public void onClick(View widget) {
                                if (widget == null || widget.getContext() == null) {
                                    return;
                                }

                                // The click is tracked before the activity starts, so the tracking
                                // call sees every tap that reaches navigation.
                                TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_protocolSpan), null, getURL(),null);

                                Context context = widget.getContext();
                                Intent router = new Intent();
                                router.setClass(context, WebViewerActivity.class);
                                router.putExtra("UrlKey", getURL());
                                context.startActivity(router);
                            }
                        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        //前景色
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                //条款颜色
                                if (protocolModel.protocolItemColor > 0) {
                                    ds.setColor(ResourceUtil.getColor(protocolModel.protocolItemColor));
                                }
                                //设置下划线
                                ds.setUnderlineText(setUserLine);
                            }

                            @Override
                            public void onClick(View widget) {
                            }
                        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Styles the single character after each title with the item color and no
                    // underline. Example: the title "《A》 《B》 " with the key "《A》" at 0..3 colors
                    // index 3, which is the separator space. This is skipped when the title ends
                    // exactly at the text end, because endIndex + 1 would pass the text length.
                    if (protocolModel.protocolTitle.length() != endIndex) {
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                //条款颜色
                                if (protocolModel.protocolItemColor > 0) {
                                    ds.setColor(ResourceUtil.getColor(protocolModel.protocolItemColor));
                                }
                                //设置下划线
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                            }
                        }, endIndex, endIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            //设置文本及点击事件
            textView.setText(spannableString);
            // LinkMovementMethod is what routes taps to ClickableSpan.onClick. The view is made
            // visible only after the text is set.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            // Any exception thrown while building spans is only printed. The TextView then keeps
            // its earlier text and visibility.
            e.printStackTrace();
        }
    }

    /**
     * 生成协议
     * @param prefix 需要显示的前缀
     * @param serviceHostTitle 服务协议主体，当以注册主体显示在条目中时，必须传入。否则不传
     * @param protocolUrl 服务协议主体对应的协议链接
     * @param suffix 需要显示的后缀
     */
    public static ProtocolModel generateProtocolModel(@Nullable String prefix, @Nullable String serviceHostTitle, @Nullable String protocolUrl, @Nullable String suffix) {
        // "none" is the sentinel default: a config equal to it means no custom list was set.
        String customProtocolTitle = "none";
        StringBuilder titleContent = new StringBuilder();
        if (!TextUtils.isEmpty(prefix)) {
            titleContent.append(prefix);
        }
        Map<String, String> model = new HashMap<>();
        // The config is read as a JSON array of objects with "title" and "url". Each title is
        // appended with a trailing space and mapped to its url. Example:
        // [{"title":"《A》","url":"u"}] adds "《A》 " to the text and 《A》→u to the map. A duplicate
        // title appears twice in the text, but the later url replaces the earlier one in the map.
        String config = ConfigAdapter.getConfig("custom_protocol", customProtocolTitle);
        if (!customProtocolTitle.equals(config)) {
            try {
                JSONArray array = JSON.parseArray(config);
                for (int i = 0; i < array.size(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    titleContent.append(object.getString(KEY_TITLE)).append(KEY_SPLIT);
                    model.put(object.getString(KEY_TITLE), object.getString(KEY_URL));
                }
            } catch (Throwable e) {
                // Entries added before a parse failure stay in both the title and the map.
                LogAdapter.e(TAG, "generateProtocolModel error in parse json string:" + config, e);
            }
        }
        //没有可用的配置时使用默认协议
        if (model.isEmpty()) {
            // Both default titles are wrapped by the bookTitleMark format string before they are
            // used as text and as map keys.
            String serviceProtocolTitle = ResourceUtil.getString(R.string.cnUserBiz_bookTitleMark_format, ResourceUtil.getString(R.string.cnUserBiz_serviceAgreement_milavan));
            String privateProtocolTitle = ResourceUtil.getString(R.string.cnUserBiz_bookTitleMark_format, ResourceUtil.getString(R.string.cnUserBiz_privacyPolicy));
            model.put(serviceProtocolTitle, getServiceProtocol());
            model.put(privateProtocolTitle, getPrivacyProtocol());
            titleContent.append(serviceProtocolTitle).append(KEY_SPLIT).append(privateProtocolTitle).append(KEY_SPLIT);
            LogAdapter.i(TAG, "generateProtocolModel there is empty config");
        }

        //如果有服务协议主体
        if (!TextUtils.isEmpty(serviceHostTitle) && !TextUtils.isEmpty(protocolUrl)) {
            serviceHostTitle = ResourceUtil.getString(R.string.cnUserBiz_bookTitleMark_format, serviceHostTitle);
            titleContent.append(serviceHostTitle).append(KEY_SPLIT);
            model.put(serviceHostTitle, protocolUrl);
        }

        // The prefix and suffix are joined to the titles with no separator of their own, so any
        // spacing must be inside them.
        if (!TextUtils.isEmpty(suffix)) {
            titleContent.append(suffix);
        }

        ProtocolModel targetModel = new ProtocolModel();
        targetModel.protocolTitle = titleContent.toString();
        targetModel.protocolItems = model;
        targetModel.protocolItemColor = R.color.cnloginsdk_register_Protocol_bg;

        return targetModel;
    }
    /**
     * A non-empty URL from the data provider is returned as is, with no parameters appended.
     * Otherwise the environment picks the base URL, which then gets region, language and app key
     * appended.
     */
    public static String getServiceProtocol(){

        if(!TextUtils.isEmpty(DataProviderFactory.getDataProvider().getServiceProtocol())){
            return DataProviderFactory.getDataProvider().getServiceProtocol();
        }
        if(DataProviderFactory.getDataProvider().getEnv() == CNEnv.PRE){
            return appendProtocolParameters(PRE_SERVICE_PROTOCOL);

        }else{
            return appendProtocolParameters(SERVICE_PROTOCOL);
        }
    }
    public static String getPrivacyProtocol(){

        // Follows the same order as getServiceProtocol: the provider URL first, then the
        // environment-specific base with parameters.
        if(!TextUtils.isEmpty(DataProviderFactory.getDataProvider().getPrivacyProtocol())){
            return DataProviderFactory.getDataProvider().getPrivacyProtocol();
        }
        if(DataProviderFactory.getDataProvider().getEnv() == CNEnv.PRE){
            return appendProtocolParameters(PRE_PRIVATE_PROTOCL);

        }else{
            return appendProtocolParameters(PRIVATE_PROTOCL);
        }
    }
}
