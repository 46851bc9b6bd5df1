/*
 * Serves getCourierInfo, which combines the courier record stored in user shared preferences with
 * values for the current session. It returns the stored user type and helper-invite flag, the
 * service and privacy agreement URLs for the current language, and the hub resource code from the
 * app runtime. When no record is stored, the page gets a success with no data. The response is
 * assembled through a self-typed builder, and build() copies the builder's fields into a new
 * CourierInfoResponse.
 */
package com.milavan.cs.bridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cs.LdsAppRuntime;
import com.milavan.cs.courierinfo.model.CourierInfoDomain;
import com.milavan.cs.language.LanguageUtil;
import com.milavan.cs.mtop.enums.CourierBizUserTypeEnum;
import com.milavan.cs.protocol.CnProtocolUtil;
import com.milavan.cs.sp.UserSharedPreferencesClient;

public class WvCnLdsCourier extends WvCnApiPlugin {
    private static final String TAG = "WvCnLdsCourier";

    public static final String MODULE = "CnLdsCourier";

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ("getCourierInfo".equals(action)) {
            getCourierInfo(action, callbackContext);
            return true;
        }
        return super.execute(action, params, callbackContext);
    }
    /**
     * A missing courier record is not treated as an error: it yields success with null data, so
     * the page has to handle an empty result.
     */
    private void getCourierInfo(String action, WVCallBackContext callbackContext) {
        CourierInfoDomain courierInfoDomain = UserSharedPreferencesClient.getInstance().getCourierInfo();
        if(courierInfoDomain==null){
            executeSuccessCallbackOnUiThread(action, callbackContext, null);
            return;
        }

        // The one language read here selects both agreement URLs, so they always match each other.
        String currentLanguage = LanguageUtil.getCurrentLanguage(getContext());
        CourierInfoResponse response = CourierInfoResponse.builder()
            .userType(courierInfoDomain.userType)
            .canInviteHelper(courierInfoDomain.canInviteHelper)
            .serviceAgreementUrl(CnProtocolUtil.getServiceProtocol(currentLanguage))
            .privacyAgreementUrl(CnProtocolUtil.getPrivacyProtocol(currentLanguage))
            .hubResCode(LdsAppRuntime.getTaskResCode())
            .build();
        executeSuccessCallbackOnUiThread(action, callbackContext, response);
    }

    /**
     * Payload returned to the page; any field not set on the builder, or every field when the
     * no-arg constructor is used, stays null.
     */
    public static class CourierInfoResponse{
        public CourierBizUserTypeEnum userType;
        
        /**
         * 是否有邀请他人协作的权利，false 则不能
         */
        public Boolean canInviteHelper;
        /*serviceAgreementUrl 服务协议,*/
        public String serviceAgreementUrl;
    
        /*隐私协议*/
        public String privacyAgreementUrl;
        /*快递员当前所在驿站编码*/
        public String hubResCode;
        
        

        /**
         * Returns the only concrete builder, typed with wildcards, so callers just chain setters
         * and finish with build().
         */
        public static CourierInfoResponseBuilder<?, ?> builder() {

            return new CourierInfoResponseBuilderImpl();
        }



        /**
         * C is the response type and B is the builder's own type, so each setter returns B through
         * self() and calls chain without casts.
         */
        public static abstract class CourierInfoResponseBuilder<C extends CourierInfoResponse, B extends CourierInfoResponseBuilder<C, B>> {
            private CourierBizUserTypeEnum userType;

            private Boolean canInviteHelper;

            private String serviceAgreementUrl;

            private String privacyAgreementUrl;

            private String hubResCode;

            /**
             * Each setter stores its value, null included, and returns self(); nothing reaches a
             * response until build() runs.
             */
            public B userType(final CourierBizUserTypeEnum userType) {


                this.userType = userType;
                return self();
            }

            public B canInviteHelper(final Boolean canInviteHelper) {


                this.canInviteHelper = canInviteHelper;
                return self();
            }

            public B serviceAgreementUrl(final String serviceAgreementUrl) {


                this.serviceAgreementUrl = serviceAgreementUrl;
                return self();
            }

            public B privacyAgreementUrl(final String privacyAgreementUrl) {


                this.privacyAgreementUrl = privacyAgreementUrl;
                return self();
            }

            public B hubResCode(final String hubResCode) {


                this.hubResCode = hubResCode;
                return self();
            }

            /**
             * Implementations return this typed as B, which keeps chained calls on the concrete
             * builder.
             */
            protected abstract B self();

            public abstract C build();

            @Override
            public String toString() {
                return "WvCnLdsCourier.CourierInfoResponse.CourierInfoResponseBuilder(userType=" + this.userType
                        + ", canInviteHelper=" + this.canInviteHelper
                        + ", serviceAgreementUrl=" + this.serviceAgreementUrl
                        + ", privacyAgreementUrl=" + this.privacyAgreementUrl
                        + ", hubResCode=" + this.hubResCode + ")";
            }

        }

        /**
         * Each build() call creates a new response, so one builder can produce several responses
         * that share the same values.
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
         * Copies the five builder fields at build time, so later setter calls on the builder do
         * not change a response that has already been built.
         */
        protected CourierInfoResponse(final CourierInfoResponseBuilder<?, ?> b) {

            this.userType = b.userType;
            this.canInviteHelper = b.canInviteHelper;
            this.serviceAgreementUrl = b.serviceAgreementUrl;
            this.privacyAgreementUrl = b.privacyAgreementUrl;
            this.hubResCode = b.hubResCode;
        }

        public CourierInfoResponse() {
        }


    }
}
