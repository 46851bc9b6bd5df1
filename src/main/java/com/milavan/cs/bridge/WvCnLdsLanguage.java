/*
 * Serves switchLanguage, which takes a JSON body holding a language code and asks the language
 * service to store it. Once the language is stored, it clears the web view pool's cache, refreshes
 * the hosting activity and starts a new home screen in a new task. A missing parameter, a missing
 * service or a refused setting each answer with an error and stop before the cache is touched. The
 * file also declares a two-field CourierInfoResponse with its own self-typed builder.
 */
package com.milavan.cs.bridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.webview.CnWebViewPool;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.milavan.cs.language.ILanguageService;
import com.milavan.cs.language.LanguageService;
import com.milavan.cs.mtop.enums.CourierBizUserTypeEnum;
import com.milavan.cs.utils.Navigator;

public class WvCnLdsLanguage extends WvCnApiPlugin {
    private static final String TAG = "WvCnLdsLanguage";

    public static final String MODULE = "CnLdsLanguage";

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ("switchLanguage".equals(action)) {
            switchLanguage(action, params, callbackContext);
            return true;
        }
        return super.execute(action, params, callbackContext);
    }


    /**
     * {"language":"en_US"}
     */
    private void switchLanguage(String action, String params, WVCallBackContext callbackContext) {
        SwitchLanguageParam param = JSON.parseObject(params, SwitchLanguageParam.class);
        // A null parse result and an absent or empty language both count as missing and get the
        // base class's null-parameter failure.
        if (param == null || TextUtils.isEmpty(param.language)) {
            handlerParamNullResult(callbackContext);
            return;
        }

        ILanguageService service = LanguageService.getInstance();
        if (service == null) {
            executeFailedCallbackOnUiThread(callbackContext, ErrorCodeEnum.LANGUAGE_SERVICE_NOT_FOUND.getValue(), null);
            return;
        }
        Activity activity = (Activity) getContext();

        String language = param.language;
        // A false result means the language was not stored, so the cache, activity and navigation
        // are left as they are.
        boolean set = service.setCurrentLanguage(getContext(), language);
        if (!set) {
            executeFailedCallbackOnUiThread(callbackContext, ErrorCodeEnum.SWITCH_LANGUAGE_FAILED.getValue(), null);
            return;
        }
        // Runs only after the language has been stored, and before the activity refresh and
        // navigation.
        CnWebViewPool.getInstance().cleanWebViewCache();
        // With no activity, the refresh and navigation are skipped but the page still receives
        // success.
        if (activity != null) {
            service.refreshLanguage(activity);
            Navigator.navigateToNewHomeWithNewTask(activity, null);
        }
        // Sent last, and only when every earlier step has passed.
        executeSuccessCallbackOnUiThread(action, callbackContext, null);
    }


    /**
     * JSON body of switchLanguage; its single field is required.
     */
    public static class SwitchLanguageParam {
        public String language;
    }

    /**
     * Carries a user type and an invite flag; unset fields stay null.
     */
    public static class CourierInfoResponse {
        public CourierBizUserTypeEnum userType;

        /**
         * 是否有邀请他人协作的权利，false 则不能
         */
        public Boolean canInviteHelper;


        /**
         * Returns the concrete builder typed with wildcards, so callers only chain setters and
         * call build().
         */
        public static CourierInfoResponseBuilder<?, ?> builder() {

            return new CourierInfoResponseBuilderImpl();
        }


        /**
         * B is the builder's own type, so the setters return it through self() and chain without
         * casts.
         */
        public static abstract class CourierInfoResponseBuilder<C extends CourierInfoResponse, B extends CourierInfoResponseBuilder<C, B>> {
            private CourierBizUserTypeEnum userType;

            private Boolean canInviteHelper;


            /**
             * Each setter stores its value, null included, and returns self(); the values reach a
             * response only when build() is called.
             */
            public B userType(final CourierBizUserTypeEnum userType) {


                this.userType = userType;
                return self();
            }

            public B canInviteHelper(final Boolean canInviteHelper) {


                this.canInviteHelper = canInviteHelper;
                return self();
            }


            protected abstract B self();

            public abstract C build();

            @Override
            public String toString() {
                return "WvCnLdsLanguage.CourierInfoResponse.CourierInfoResponseBuilder(userType=" + this.userType
                        + ", canInviteHelper=" + this.canInviteHelper + ")";
            }


        }

        /**
         * Returns this from self(), and each build() call creates a new response from the current
         * values.
         */
        private static final class CourierInfoResponseBuilderImpl extends CourierInfoResponseBuilder<CourierInfoResponse, CourierInfoResponseBuilderImpl> {
            @Override
            protected CourierInfoResponseBuilderImpl self() {
                return this;
            }

            @Override
            public CourierInfoResponse build() {
                return new CourierInfoResponse(this);
            }
        }

        /**
         * Copies both builder fields at build time, so later builder changes leave the built
         * response as it is.
         */
        protected CourierInfoResponse(final CourierInfoResponseBuilder<?, ?> b) {

            this.userType = b.userType;
            this.canInviteHelper = b.canInviteHelper;
        }

        public CourierInfoResponse() {
        }


    }
}
