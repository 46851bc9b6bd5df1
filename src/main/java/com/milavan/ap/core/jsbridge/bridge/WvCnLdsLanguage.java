/*
 * Lets the web page read the app's current locale and switch to another supported one. Reading
 * returns the locale's country and language codes. Switching picks a supported locale, stores it
 * as the app language, tells the login SDK, clears the cached web views and restarts at the home
 * page. Any exception in either action is reported as "EXCEPTION" with the exception's message.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.core.page.PageServiceProvider;
import com.milavan.ap.core.util.LanguageUtils;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.enums.ErrorCodeEnum;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.cnuni.service.login.adapter.CNUniLoginSDKAdapter;
import com.milavan.cnuni.service.webview.CnWebViewPool;

import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

public class WvCnLdsLanguage extends BaseWVApiPlugin{

    public static final String MODULE = "CnLdsLanguage";
    private static final String TAG = "WvCnLdsLanguage";

    private static final String ACTION_CURRENT_LANGUAGE = "currentLanguage";
    private static final String ACTION_SWITCH_LANGUAGE = "switchLanguage";

    @Override
    public String getLogTag() {
        return TAG;
    }


    /**
     * @api {JSBridge} CnLdsLanguageCurrentLanguage - 获取当前语言
     * @apiName currentLanguage
     * @apiGroup JSBridge#CnLdsLanguage
     * @apiParamExample {string} 请求数据
     * {}
     * @apiSuccess {string} result- 语言
     * @apiSuccessExample {string} result
     * {
     *      "country":"US",
     *      "language":"en"
     * }
     */
    @WindVaneAction(
            nameList = {
                    ACTION_CURRENT_LANGUAGE
            }
    )
    public void currentLanguage(WvActionParam wvActionParam) {
        try {
            // A locale of en_US, for example, is returned as {"country":"US","language":"en"}.
            Locale locale = LanguageUtils.getInstance().getCurrentAppLanguage();
            JSONObject objectResult = new JSONObject();
            objectResult.put("country", locale.getCountry());
            objectResult.put("language", locale.getLanguage());
            this.handlerSuccessResult(wvActionParam, objectResult);
        } catch (Exception e) {
            this.handlerFailedResult(wvActionParam, "EXCEPTION", e.getMessage());
        }
    }

    /**
     * First asks LanguageUtils for a direct match for the code; only when that returns null does
     * it scan the supported list. It returns null when neither step finds a locale.
     */
    private Locale findSuitableLocale(String languageCode) {
        Locale targetLocale = LanguageUtils.getInstance().findSupportedLanguage(languageCode);
        // 从目标配置中寻找语言相同的配置
        if (targetLocale == null) {
            List<Locale> localeList = LanguageUtils.getInstance().getSupportedLanguages();
            if (!CollectionUtils.isEmpty(localeList)) {
                // Takes the first supported locale whose language equals the code exactly: "en"
                // would match an en_US entry, but "en-US" never equals a bare language such as
                // "en" here.
                for (Locale locale : localeList) {
                    if (locale.getLanguage().equals(languageCode)) {
                        targetLocale = locale;
                        break;
                    }
                }
            }
        }
        // 返回最合适的语言
        return targetLocale;
    }
    
    /**
     * @api {JSBridge} CnLdsLanguageSwitchLanguage - 设置新的语言
     * @apiName switchLanguage
     * @apiGroup JSBridge#CnLdsLanguage
     * @apiParam {string} language - 语言
     * @apiParamExample {string} 请求数据
     * {"language": "en-US"}
     * @apiSuccessExample {string} result
     * {}
     */
    @WindVaneAction(
            nameList = {
                    ACTION_SWITCH_LANGUAGE
            }
    )
    public void switchLanguage(WvActionParam wvActionParam) {
        try {
            // 新的配置
            Application application = MilavanRuntime.getInstance().getApplication();
            JSONObject jsonObject = JSON.parseObject(wvActionParam.params);
            String language = jsonObject.getString("language");
            if (TextUtils.isEmpty(language)) {
                this.handlerFailedResult(wvActionParam, ErrorCodeEnum.INVALID_PARAM.getValue(), "language not valid");
                return;
            }
            // An empty language code and a code that matches no supported locale both fail with
            // the same INVALID_PARAM message.
            Locale targetLocale = findSuitableLocale(language);
            // 设置不合适
            if (targetLocale == null) {
                this.handlerFailedResult(wvActionParam, ErrorCodeEnum.INVALID_PARAM.getValue(), "language not valid");
                return;
            }
            // 设置应用的语言配置
            LanguageUtils.getInstance().setAppLanguage(targetLocale);
            // 通知其他能力进行语言切换
            CNUniLoginSDKAdapter.getInstance().switchUILanguage(targetLocale, application);

            // 清理web内存
            CnWebViewPool.getInstance().cleanWebViewCache();
            // The web view cache is cleared and the home page is restarted in a new task only
            // after the new locale has been stored, so the pages built next come after the change.
            PageServiceProvider.getInstance().getPageService().gotoHomeWithNewTask();
            this.handlerSuccessResult(wvActionParam, null);
        } catch (Exception e) {
            // A failure part-way through can leave the earlier steps already done, such as a
            // locale that was stored before the login SDK call threw.
            handlerFailedResult(wvActionParam, "EXCEPTION", e.getMessage());
        }
    }

}
