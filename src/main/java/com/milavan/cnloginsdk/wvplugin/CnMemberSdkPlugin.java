/*
 * Exposes the login SDK's account features to JavaScript through one WindVane plugin. execute maps
 * each action name to a private handler and returns that handler's boolean, which tells the bridge
 * whether the action was taken; unknown names leave it false. Several handlers return false unless
 * mContext, the hosting context, is an Activity. Some reply at once; others reply later from an
 * SDK callback. Failures reported by SDK callbacks are mostly sent through success with
 * success:false in the payload, so the page has to read that flag rather than rely on the error
 * channel.
 */
package com.milavan.cnloginsdk.wvplugin;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.base.ui.BaseActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.rp.RPSDK;
import com.milavan.cnloginsdk.CnAccountManager;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.CnJsBridgeMtopSendService;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;
import com.milavan.cnloginsdk.network.callback.MtopCompletionCallback;
import com.milavan.cnloginsdk.network.callback.SeizeMobileLogoutCallback;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.milavan.cnloginsdk.ui.activity.UpdateAvatarActivity;
import com.milavan.cnloginsdk.ui.activity.WebViewActivity;
import com.milavan.cnloginsdk.utils.AlipayAuthorizeHelper;
import com.milavan.cnloginsdk.utils.CnAlipayAuthorizeHelper;
import com.milavan.cnloginsdk.utils.CnProtocolUtil;
import com.taobao.login4android.Login;
import com.taobao.login4android.membercenter.security.AccountSecurityJSbridge;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.StringUtils;

import tb.AccountManager;
import tb.AlipayAuthorizeCallback;
import tb.AppRuntimeConfig;
import tb.CorrectDataResult;
import tb.MessageDialog;
import tb.RpAuthCallback;
import tb.RpAuthHelper;

public class CnMemberSdkPlugin extends WVApiPlugin {

    private static final String TAG = "CnMemberSdkPlugin";


    /**
     * The constants from here on are mainly action names that pages send, matched against the
     * incoming action in execute's string switch.
     */
    private static final String MODIFY_MOBILE = "modifyMobile";
    private static final String OPEN_ACCOUNT_SECURITY_CENTER = "openAccountSecurityCenter";
    /**
     * This is not one of this plugin's actions; modifyMobile forwards it to
     * AccountSecurityJSbridge.
     */
    private static final String ACCOUNT_SECURITY_ACTION = "accountSecurityAction";
    /**
     * These are the protocol types that putProtocolConfig switches on; they are not action names.
     */
    private static final String SERVICE_AGREEMENT_TYPE = "serviceAgreement";
    private static final String PRIVACY_POLICY_TYPE = "privacyPolicy";
    private static final String GET_SERVICE_AGREEMENT = "getServiceAgreement";
    private static final String GET_PRIVACY_POLICY = "getPrivacyPolicy";
    private static final String SESSION_ID = "getSessionId";
    private static final String SEND_MTOP_REQUEST = "sendMtopRequest";
    private static final String GET_SDK_VERSION = "getSdkVersion";
    private static final String NOTIFY_RP_AUTH_RESULT = "notifyRpAuthResult";
    private static final String NOTIFY_SEIZE_MOBILE_RESULT = "notifySeizeMobileResult";
    private static final String GET_FULL_INFO = "getSessionInfo";
    private static final String CLOSE_WEB_VIEW_PAGE = "closeCurPage";
    private static final String RP_AUTH = "rpAuth";
    private static final String NOTIFY_ALIPAY_AUTHORIZE = "callAlipayAuth";
    private static final String NOTIFY_ACCOUNT_DELETE = "notifyAccountDelete";
    private static final String UPDATE_AVATAR = "updateAvatar";
    private static final String SWITCH_COMPANY = "switchCompany";
    private static final String API = "api";
    private static final String PLATFORM = "Android";
    private static final String DATA = "data";
    private static final String ECODE = "ecode";
    private static final String VERSION = "v";
    /**
     * openSeizeMobileWebView opens the confirmation page only for this resultCode.
     */
    private static final int RP_AUTH_FAILED_CODE = 2;
    /**
     * When the seize-mobile "type" equals this value, the "mobile updated" dialog is shown; any
     * other type shows the retry prompt.
     */
    private static final int SEIZE_MOBILE_TYPE_USE_NEW = 1;

    

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {

        boolean result = false;               
        // A string switch on a null action throws NullPointerException before any case is tried.
        switch (action) {
            case MODIFY_MOBILE:
                result = modifyMobile(callbackContext);
                break;

            case OPEN_ACCOUNT_SECURITY_CENTER:
                result = openAccountSecurityCenter(callbackContext);
                break;

            case GET_SERVICE_AGREEMENT:
                result = putProtocolConfig(SERVICE_AGREEMENT_TYPE, callbackContext);
                break;

            case GET_PRIVACY_POLICY:
                result = putProtocolConfig(PRIVACY_POLICY_TYPE, callbackContext);
                break;

            case SESSION_ID:
                result = getSessionId(callbackContext);
                break;

            case SEND_MTOP_REQUEST:
                result = handleSendMtopRequest(params, callbackContext);
                break;

            case GET_SDK_VERSION:
                result = getCnLoginSdkVersion(callbackContext);
                break;

            // The real-name auth result decides whether the seize-mobile confirmation page opens,
            // so this action goes to openSeizeMobileWebView.
            case NOTIFY_RP_AUTH_RESULT:
                result = openSeizeMobileWebView(params, callbackContext);
                break;

            case NOTIFY_SEIZE_MOBILE_RESULT:
                result = seizeMobileResultHandler(params, callbackContext);
                break;

            case GET_FULL_INFO:
                result = getFullInfo(callbackContext);
                break;

            case CLOSE_WEB_VIEW_PAGE:
                result = closeWebViewCurrentPage(callbackContext);
                break;

            case RP_AUTH:
                result = rpAuth(callbackContext);
                break;

            case NOTIFY_ALIPAY_AUTHORIZE:
                result = notifyAlipayAuthorize(callbackContext);
                break;

            case NOTIFY_ACCOUNT_DELETE:
                // The broadcast goes through LocalBroadcastManager, so only receivers inside this
                // app that are registered for the CN_ACCOUNT_DELETE name get it. The page is
                // answered without waiting for them.
                Intent intent = new Intent(CNLoginAction.CN_ACCOUNT_DELETE.name());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                callbackContext.success();
                result = true;
                break;

            case UPDATE_AVATAR:
                result = updateAvatar(callbackContext);
                break;

            case SWITCH_COMPANY:
                result = switchCompany(params, callbackContext);
                break;

            default:break;
        }

        return result;
    }

    //切换公司身份
    private boolean switchCompany(String param, final WVCallBackContext callbackContext) {
        // A missing employeeId yields null, and Long.parseLong(null) throws NumberFormatException
        // out of execute before any callback runs.
        JSONObject jsonParam = JSON.parseObject(param);
        String employeeId = jsonParam.getString("employeeId");
        if(mContext != null && mContext instanceof Activity) {
            // The page is answered asynchronously with a JSON string holding success, platform
            // "Android" and data set to the returned CnLoginInfo, which fastjson serialises.
            CNSDKConfig.switchCompany(mContext,Long.parseLong(employeeId),new CNCommonCallBack(){

                @Override
                public void onSuccess(Object response) {
                    CnLoginInfo cnLoginInfo = (CnLoginInfo) response;
                    JSONObject result = new JSONObject();
                    result.put("success",true);
                    result.put("platform",PLATFORM);
                    result.put(DATA,cnLoginInfo);
                    callbackContext.success(result.toString());
                }

                @Override
                public void onFailure(int errorCode, String description) {
                    JSONObject result = new JSONObject();
                    result.put("success",false);
                    result.put("platform",PLATFORM);
                    result.put("errorCode",errorCode);
                    result.put("errorMsg",description);
                    callbackContext.success(result.toString());
                }
            });
            return true;
        }
        return false;
    }


    //打开头像修改界面
    private boolean updateAvatar(final WVCallBackContext callbackContext) {
        // The callback is kept in a static field on UpdateAvatarActivity so that activity can
        // answer the page later. A second call replaces the stored callback.
        UpdateAvatarActivity.wVCallBackContext = callbackContext;
        Intent intent = new Intent(mContext, UpdateAvatarActivity.class);
        //Activity外启动需设置标志
        if(!(mContext instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        return true;
    }

    // 拉起支付宝授权登录
    private boolean notifyAlipayAuthorize(final WVCallBackContext callbackContext) {
        if(mContext != null && mContext instanceof Activity){
            // All three outcomes answer through success with a success flag. A cancel reports
            // errorCode as the string "6001", while onError passes the SDK's int code.
            AlipayAuthorizeCallback authorizeCallback = new AlipayAuthorizeCallback() {
                @Override
                public void onSuccess(CorrectDataResult data) {
                    WVResult result = new WVResult(WVResult.SUCCESS);
                    result.addData("success",true);
                    result.addData("authCode",data.getAuthCode());
                    result.addData("targetId",data.getTargetId());
                    result.addData("scope",data.getScope());
                    callbackContext.success(result);
                }

                @Override
                public void onCancel() {
                    WVResult result = new WVResult(WVResult.SUCCESS);
                    result.addData("success",false);
                    result.addData("errorCode","6001");
                    result.addData("errorMsg","用户取消支付宝授权");
                    callbackContext.success(result);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    WVResult result = new WVResult(WVResult.SUCCESS);
                    result.addData("success",false);
                    result.addData("errorCode",errorCode);
                    result.addData("errorMsg",errorMsg);
                    callbackContext.success(result);
                }
            };

            // Returning true only means the flow was started; the page gets its answer later from
            // the callback.
            AlipayAuthorizeHelper.notifyAlipayAuthorize((Activity) mContext,authorizeCallback);
            return true;
        }
        return false;

    }

    // 拉起菜鸟支付宝授权登录
    private boolean notifyCnAlipayAuthorize(final WVCallBackContext callbackContext) {
        if(mContext != null && mContext instanceof Activity){

            // The page gets the same payload shape as in notifyAlipayAuthorize, but this helper
            // reports through CNCommonCallBack, and its success response is cast to
            // CorrectDataResult.
            CnAlipayAuthorizeHelper.notifyCnAlipayAuthorize((Activity) mContext, new CNCommonCallBack() {
                @Override
                public void onSuccess(Object response) {
                    CorrectDataResult data = (CorrectDataResult) response;
                    WVResult result = new WVResult(WVResult.SUCCESS);
                    result.addData("success",true);
                    result.addData("authCode",data.getAuthCode());
                    result.addData("targetId",data.getTargetId());
                    result.addData("scope",data.getScope());
                    callbackContext.success(result);
                }

                @Override
                public void onFailure(int errorCode, String description) {
                    WVResult result = new WVResult(WVResult.SUCCESS);
                    result.addData("success",false);
                    result.addData("errorCode",errorCode);
                    result.addData("errorMsg",description);
                    callbackContext.success(result);
                }
            });

            return true;
        }
        return false;

    }

    //实名认证
    private boolean rpAuth(final WVCallBackContext callbackContext) {
        // instanceof is false for null, so this one check also rejects a null context.
        if(!(mContext instanceof Activity)){
            return false;
        }
        RpAuthCallback authCallback = new RpAuthCallback() {
            @Override
            public void onAudit(RPSDK.AUDIT audit) {
                Map<String,Object> result = new HashMap<>();
                result.put("success",true);
                callbackContext.success(JSON.toJSONString(result));
            }

            @Override
            public void onFailed(String code, String msg) {
                Map<String,Object> result = new HashMap<>();
                result.put("success",false);
                result.put("errorCode",code);
                result.put("errorMsg",msg);
                callbackContext.success(JSON.toJSONString(result));
            }
        };
        RpAuthHelper.startRpAuth((Activity) mContext,authCallback);
        return true;
    }


    //关闭当前webview
    private boolean closeWebViewCurrentPage(final WVCallBackContext callbackContext) {
        if(mContext != null && mContext instanceof Activity){
            ((Activity)mContext).finish();
        }
        // finish() only schedules teardown of the Activity, so the callback still goes out
        // afterwards.
        callbackContext.success();
        return true;
    }

    //获取全链路信息
    private boolean getFullInfo(final WVCallBackContext callbackContext) {
        if(mContext != null && mContext instanceof Activity){
            // The reply has the same shape as in switchCompany, with data holding the CnFullInfo.
            CNSDKConfig.queryFullInfo(mContext,new CNCommonCallBack() {

                @Override
                public void onSuccess(Object response) {
                    JSONObject result = new JSONObject();
                    result.put("success",true);
                    result.put("platform",PLATFORM);
                    result.put(DATA,(CnFullInfo)response);
                    callbackContext.success(result.toString());
                }

                @Override
                public void onFailure(int errorCode, String description) {
                    JSONObject result = new JSONObject();
                    result.put("success",false);
                    result.put("platform",PLATFORM);
                    result.put("errorCode",errorCode);
                    result.put("errorMsg",description);
                    callbackContext.success(result.toString());
                }
            });
            return true;
        }
        return false;
    }

    //获取留资确认URL
    private String fetchSeizeMobileUrl() {
        // The ONLINE environment selects the production confirmation page; any other environment
        // value selects the other host.
        String seizeMobileUrl = CNSDKConfig.getEnvType() == CNEvnEnum.ONLINE ? "https://i.login-portal.example/setting/seizeMobile.htm" : "https://pre-i.login-portal.example/setting/seizeMobile.htm";
        return seizeMobileUrl;
    }

    //打开修改手机号界面
    private boolean modifyMobile(final WVCallBackContext callbackContext) {
        if(mContext != null && mContext instanceof Activity){
            // Builds {"menuStyle":"native","scene":"changeMobile"} and hands it, along with this
            // page's callback, to the account-security bridge. That bridge then answers the page
            // directly.
            Map<String, String> param = new HashMap<>();
            param.put("menuStyle", "native");
            param.put("scene", "changeMobile");
            String scene = JSON.toJSONString(param);
            new AccountSecurityJSbridge().execute(ACCOUNT_SECURITY_ACTION, scene, callbackContext);
            return true;
        }
        return false;
    }

    //拉起mtop请求
    private boolean handleSendMtopRequest(String param, final WVCallBackContext callbackContext) {
        // The raw param string is passed through unparsed; the service builds and sends the
        // request and reports back through onCompletion.
        CnJsBridgeMtopSendService.getInstance().sendRequest(mContext, param, new MtopCompletionCallback() {

            @Override
            public void onCompletion(String ecode, String msg, String data) {
                // The page gets error("参数错误") only when all three values are blank. For example,
                // ecode null, msg "" and data "  " all count as blank.
                if(StringUtils.isBlank(ecode) && StringUtils.isBlank(msg) && StringUtils.isBlank(data)){
                    callbackContext.error("参数错误");
                    return;
                }
                // Only non-blank fields are copied, and ecode is renamed to "code". For example,
                // ecode "0", msg blank and data {"a":1} give {"code":"0","data":{"a":1}}.
                JSONObject result = new JSONObject();
                if(!StringUtils.isBlank(ecode)){
                    result.put("code",ecode);
                }
                if(!StringUtils.isBlank(msg)){
                    result.put("msg",msg);
                }
                if(!StringUtils.isBlank(data)){
                    // data must hold a JSON object string, because it is parsed into a Map and
                    // nested as an object rather than as text.
                    Map map = JSON.parseObject(data, Map.class);
                    result.put("data",map);
                }
                StringBuilder sb = new StringBuilder();
                sb.append("data: ").append(result.toJSONString());
                callbackContext.success(result.toString());
            }
        });
        return true;
    }

    //获取sessionId
    private boolean getSessionId(final WVCallBackContext callbackContext) {
        WVResult result = new WVResult(WVResult.SUCCESS);
        String sessionId = AccountManager.instance().getSessionId();
        // A blank session id leaves the key out but still answers success, so a missing sessionId
        // tells the page there is no session.
        if(!StringUtils.isBlank(sessionId)){
            result.addData("sessionId",sessionId);
        }
        callbackContext.success(result);
        return true;
    }



    //实名认证失败时打开留资确认页
    private boolean openSeizeMobileWebView(String param, final WVCallBackContext callbackContext) {
        JSONObject jsonParam = JSON.parseObject(param);
        // resultCode stays a boxed Integer. It is unboxed only if the first two checks below pass,
        // and only then would a missing value throw NullPointerException.
        Integer resultCode = jsonParam.getInteger("resultCode");

        CnUserInfo userInfo = CnAccountManager.getCurrentUserInfo();
        String certNo = userInfo.getCertNo();

        // Example: mobile set, certNo null and resultCode 2 opens the page; with resultCode 0, or
        // when a certNo exists, the method only answers success.
        if (userInfo.getMobile() != null
                && certNo == null &&
                resultCode == RP_AUTH_FAILED_CODE) {
            String seizeMobileUrl = fetchSeizeMobileUrl();
            // The current Activity is finished first, and startWebView still receives that same
            // mContext to launch the confirmation page.
            if (mContext != null && mContext instanceof Activity) {
                ((Activity)mContext).finish();
            }
            WebViewActivity.startWebView(mContext, seizeMobileUrl, "确认信息");
        }
        // success is sent in every path, so the page is not told whether the confirmation page was
        // opened.
        callbackContext.success();

        return true;
    }

    //获取sdk版本
    private boolean getCnLoginSdkVersion(final WVCallBackContext callbackContext) {
        WVResult result = new WVResult(WVResult.SUCCESS);
        // The version is a fixed literal written in this method.
        result.addData("version","2.5.0.1");
        callbackContext.success(result);
        return true;
    }

    //打开账户中心
    private boolean openAccountSecurityCenter(final WVCallBackContext callbackContext) {
        // The account centre opens with the "AccountList" entry, and the page is answered
        // immediately.
        CnAccountManager.openAccountCenter(mContext,"AccountList");
        callbackContext.success();
        return true;
    }

    //返回服务协议或隐私政策的标题与链接
    private boolean putProtocolConfig(String accountSecurityAction, final WVCallBackContext callbackContext) {
        // An unknown type would leave title and url null and still answer success. Both callers
        // pass only the two known types.
        String title = null;
        String url = null;
        switch (accountSecurityAction) {
            case SERVICE_AGREEMENT_TYPE:
                // The title comes from a string resource and the url from CnProtocolUtil, so the
                // two can be changed separately.
                title = mContext.getResources().getString(R.string.cnloginsdk_milavan_service_agreement);
                url = CnProtocolUtil.getServiceProtocol();
                break;

            case PRIVACY_POLICY_TYPE:
                title = mContext.getResources().getString(R.string.cnloginsdk_privacy_policy);
                url = CnProtocolUtil.getPrivacyProtocol();
                break;
        }
        WVResult wvResult = new WVResult(WVResult.SUCCESS);
        wvResult.addData("title",title);
        wvResult.addData("url",url);
        callbackContext.success(wvResult);

        return true;
    }

    /**
     * 留资结果回调处理
     */
    private boolean seizeMobileResultHandler(String data, final WVCallBackContext callbackContext) {

        // type and mobile are read before anything runs, and the page is answered right away.
        // Logout and relogin then happen without further replies.
        final JSONObject dataJson = JSON.parseObject(data);
        final Integer type = dataJson.getInteger("type");
        final String mobile = dataJson.getString("mobile");

        callbackContext.success();

        // Order matters here: the dialog callback is stored in AppRuntimeConfig before the host is
        // finished and Login.login(true) starts. It is then ready when a login activity calls it.
        CnAccountManager.logoutWithCallback(new CnLogoutCallback() {
            @Override
            public void onSuccess(Object response) {
                // response is cast to Boolean. When it is false, nothing else happens.
                if ((Boolean) response) {
                    AppRuntimeConfig.setSeizeMobileCallback(new SeizeMobileLogoutCallback() {
                        @Override
                        public void onResult(BaseActivity activity) {
                            String dialogTitle;
                            String dialogMsg;
                            // A null type would throw NullPointerException when unboxed here. Type
                            // 1 shows the "updated" title, and any other value shows the retry
                            // tip; both format mobile into their message.
                            if (type == SEIZE_MOBILE_TYPE_USE_NEW) {
                                dialogTitle = activity.getResources().getString(R.string.cnloginsdk_mobile_update_success);
                                dialogMsg = String.format(activity.getResources().getString(R.string.cnloginsdk_mobile_has_change), mobile);
                            } else {
                                dialogTitle = activity.getResources().getString(R.string.cnloginsdk_tip);
                                dialogMsg = String.format(activity.getResources().getString(R.string.cnloginsdk_mobile_login_retry), mobile);
                            }
                            String confirmText = activity.getResources().getString(R.string.cnloginsdk_check_out);
                            MessageDialog messageDialog = new MessageDialog(activity, dialogTitle, dialogMsg, confirmText);
                            messageDialog.show();
                        }
                    });
                    if (mContext != null && mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                    Login.login(true);
                }
            }

            // A logout failure is ignored; the page was already answered with success.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
        return true;
    }


}
