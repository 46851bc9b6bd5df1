/*
 * Serves the "CnNavigation" bridge module: execute maps each action name to a handler that opens
 * routes, finishes or backs out of the host screen, shows toasts and loading masks, launches other
 * apps, a browser or the date settings, or preloads a web view. Most handlers treat getContext()
 * as the host Activity and answer through the WVCallBackContext. openUrl with needResult stores a
 * request code and callback in instance fields, and onActivityResult later reads them to send the
 * opened page's "result" extra back to that callback. changeWebViewContainer picks between a
 * system and a UC web view container route.
 */
package com.milavan.cnuni.service.jsbridge.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.view.Gravity;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.login.AccountType;
import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.ali.user.mobile.login.ui.BaseLoginView;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.RpcResponse;
import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.common_business.constants.CNWXConstant;
import com.milavan.cnuni.common_business.utils.navigation.HybridNavigatorUtils;
import com.milavan.cnuni.common_business.utils.navigation.Nav;
import com.milavan.cnuni.common_business.utils.navigation.RuntimeGlobals;
import com.milavan.cnuni.common_business.utils.navigation.UCCoreParam;
import com.milavan.cnuni.service.bridge.base.ErrorCodeEnum;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.home.IHomePageHandler;
import com.milavan.cnuni.service.jsbridge.DeviceInfoModule;
import com.milavan.cnuni.service.navigation.NavParam;
import com.milavan.cnuni.service.webview.CnWebViewPool;
import com.milavan.cnuni.service.webview.NewCNWebView;
import com.milavan.cnuni.service.webview.utils.CNUniWebViewUtils;
import com.milavan.cnuni.ui.toast.ToastParam;
import com.milavan.cnuni.ui.toast.ToastUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WVCnNavigation extends WvCnApiPlugin {

	private static final String TAG = WVCnNavigation.class.getSimpleName();

	public static final String MODULE = "CnNavigation";

	/**
	 * Used when a page asks for a result but sends requestCode 0 or none.
	 */
	private static final int NAV_REQUEST_CODE = 16;

	/**
	 * Only one pending result is tracked: each openUrl with needResult overwrites this and
	 * mCurrentCallback, so an earlier waiting page no longer gets its result.
	 */
	private int mCurrentRequestCode = NAV_REQUEST_CODE;

	private WVCallBackContext mCurrentCallback;

	@Override
	public boolean execute(final String action, final String params, final WVCallBackContext callbackContext) {
		if ("navToUrl".equals(action)) {
			navToUrl(params, callbackContext);
			return true;
		} else if ("openUrl".equals(action)) {
			openUrl(action, params, callbackContext);
			return true;
		} else if ("pop".equals(action)) {
			pop(callbackContext);
			return true;
		} else if ("goBack".equals(action)) {
			goBack(callbackContext);
			return true;
		}else if ("goHome".equals(action)) {
			goHome(callbackContext);
			return true;
		} else if ("showHomeMenu".equals(action)) {
			showHomeMenu(action, callbackContext);
			return true;
		} else if ("hideNativeLoading".equals(action)) {
			hideNativeLoading(callbackContext);
			return true;
		} else if ("showNativeLoading".equals(action)) {
			showNativeLoading(callbackContext);
			return true;
		} else if ("showToast".equals(action)) {
			showToast(params, callbackContext);
			return true;
		} else if("goToDingDing".equals(action)){
			goToDingDing(params,callbackContext);
			return true;
		}else if("openOtherApp".equals(action)){
			openOtherApp(getContext(),params,callbackContext);
			return true;
		}else if("isAppInstalled".equals(action)){
			// The raw params string is passed unchanged as the app identifier; the page receives
			// the string "1" or "0".
			if(callbackContext != null){
				callbackContext.success(DeviceInfoModule.isAppInstalled(getContext(),params)?"1":"0");
			}
			return true;
		}else if("openBrowser".equals(action)){
			openBrowser(getContext(),params,callbackContext);
			return true;
		}else if("goTimeSetting".equals(action)){
			goTimeSetting(callbackContext);
			return true;
		}else if("forgetPassword".equals(action)) {
			// Builds a login presenter around a view whose UI hooks do nothing, only to reach its
			// password-retrieval page through fetchUrlAndToWebView; this action never answers
			// callbackContext.
			new UserLoginPresenter(new BaseLoginView() {
				@Override
				public Activity getBaseActivity() {
					// Assumes the plugin's context is an Activity.
					return (Activity) WVCnNavigation.this.getContext();
				}

				@Override
				public void showLoading() {

				}

				@Override
				public boolean loginFailHandler(RpcResponse rpcResponse) {
					return false;
				}

				@Override
				public void dismissLoading() {

				}

				@Override
				public void toast(String s, int i) {

				}

				@Override
				public void alert(String s, String s1, String s2, DialogInterface.OnClickListener onClickListener, String s3, DialogInterface.OnClickListener onClickListener1) {
				}

				@Override
				public void dismissAlertDialog() {

				}

				@Override
				public void alertList(String[] strings, DialogInterface.OnClickListener onClickListener, boolean b) {

				}

				@Override
				public boolean isActive() {
					return true;
				}

				@Override
				public HistoryAccount getHistoryAccount() {
					return null;
				}

				@Override
				public boolean isHistoryMode() {
					return false;
				}

				@Override
				public int getLoginSite() {
					return DataProviderFactory.getDataProvider().getSite();
				}

				@Override
				public AccountType getLoginType() {
					return AccountType.TAOBAO_ACCOUNT;
				}

				@Override
				public String getPageName() {
					return "Page_Login1";
				}

				@Override
				public void onError(RpcResponse response) {

				}

				@Override
				public void onPostSuccess(LoginParam loginParam, RpcResponse response) {

				}

				@Override
				public void onGetRegion(List<RegionInfo> regionInfoList) {

				}

				@Override
				public void onNotify(RpcResponse rpcResponse) {

				}

				@Override
				public void onSuccess(LoginParam rpcRequest, RpcResponse rpcResponse) {

				}

				@Override
				public void setLoginAccountInfo(String ivToken) {

				}

				@Override
				public String getPageSpm() {
					// Yields "a21et.Page_Login1" with the page name above.
					return "a21et." + getPageName();
				}

			},null).fetchUrlAndToWebView(getContext(), "", "retrivePwd","");
			return true;
		}else if("preloadUrl".equals(action)) {
			preLoadUrl(action,params,callbackContext);
			return true;
		}
		return false;
	}

	/**
	 * For a URL containing "navType=h5", the original URL is stored in the extras under
	 * WEEX_URL_KEY before navUrl is replaced by a container route, so the container receives the
	 * real page; this relies on the order of the put and the rewrite. Other URLs are routed
	 * directly.
	 */
	private void navToUrl(String params, WVCallBackContext callbackContext) {
		try {
			NavParam navParam = JSON.parseObject(params, NavParam.class);
			String navUrl = navParam.getNavUrl();
			if (!TextUtils.isEmpty(navUrl) && navUrl.contains("navType=h5")) {
				Bundle bundle = new Bundle();
				bundle.putString(CNWXConstant.WEEX_URL_KEY,navUrl);
				bundle.putBoolean("autoTitle",true);
				// This calls RuntimeGlobals' version, not the static changeWebViewContainer in
				// this class.
				navUrl = RuntimeGlobals.changeWebViewContainer(navUrl);
				new StringBuilder().append("WebViewContainer url:").append(navUrl);
				Nav.from(getContext()).withExtras(bundle).toUri(navUrl);
			}else {
				Nav.from(getContext()).toUri(navUrl);
			}
			// Any exception, including a null parsed param, gives error() with no message.
			callbackContext.success();
		} catch (Exception e) {
			callbackContext.error();
		}
	}

	/**
	 * Only needResult equal to Boolean.TRUE opens for a result; null or false hands the raw params
	 * to HybridNavigatorUtils instead.
	 */
	private void openUrl(final String action, final String params, final WVCallBackContext callbackContext) {

		try {
			final CnNavigationRequest navigationRequest = JSON.parseObject(params,CnNavigationRequest.class);
			if (navigationRequest != null && Boolean.TRUE == navigationRequest.needResult) {
				int requestCode = navigationRequest.requestCode;
				// Example: requestCode 0 becomes 16 and 5 stays 5; that value is stored for
				// onActivityResult to match.
				if (requestCode == 0) {
					requestCode = NAV_REQUEST_CODE;
				}
				mCurrentRequestCode = requestCode;
				mCurrentCallback = callbackContext;

				Bundle bundle = parseH5Data(navigationRequest.param);
				// 设置了callback，返回结果在onActivityResult中回调
				Nav.from(getContext()).forResult(requestCode).withExtras(bundle).toUri(navigationRequest.url);
			} else {
				HybridNavigatorUtils.getInstance().openUrl(getContext(), params,"");
			}
			// Success is sent as soon as navigation starts; with needResult the same callback is
			// later used again from onActivityResult.
			WvCnApiPlugin.executeSuccessCallbackOnUiThread(action, callbackContext, null,true);
		} catch (Exception e) {
			WvCnApiPlugin.handlerSimpleFailedResult("EXCEPTION",
					e.getLocalizedMessage(), callbackContext);
		}
	}

	/**
	 * Turns a JSON object string into Bundle extras, one per top-level key. When parsing yields
	 * null or no keys, an empty Bundle is returned. A value that cannot be cast to Serializable is
	 * logged and skipped, so the other keys still pass through; for example {"id":3,"name":"a"}
	 * gives extras id and name.
	 */
	private Bundle parseH5Data(String params) {
		Bundle intentData = new Bundle();
		com.alibaba.fastjson.JSONObject paramObject = JSON.parseObject(params);
		if (paramObject == null) {
			return intentData;
		}
		Map<String, Object> innerMap = paramObject.getInnerMap();
		if (innerMap == null || innerMap.size() <= 0) {
			return intentData;
		}
		for (String key: innerMap.keySet()) {
			try {
				Object value = innerMap.get(key);
				intentData.putSerializable(key, (Serializable) value);
			} catch (Exception e) {
				CLog.e(TAG,"Navigation parse param error. key:" + key);
				e.printStackTrace();
			}
		}
		return intentData;
	}


	/**
	 * Finishes the host activity outright; if the context is not an Activity the exception is only
	 * printed and the page gets no callback.
	 */
	private void pop(WVCallBackContext callbackContext) {
		try {
			Activity activity = (Activity) getContext();
			activity.finish();
			callbackContext.success();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void goBack(WVCallBackContext callbackContext) {
		try {
			Activity activity = (Activity) getContext();
			// Unlike pop, this runs the activity's own back handling, which decides whether the
			// screen closes.
			activity.onBackPressed();
			callbackContext.success();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void goHome(WVCallBackContext callbackContext) {
		try {
			if(getContext() instanceof IHomePageHandler) {
				((IHomePageHandler)getContext()).goHome();
			}
			// Reports success even when the host is not a home-page handler and nothing happened.
			callbackContext.success();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs a non-empty url and a non-empty tag derived from it by CNUniWebViewUtils.getTag,
	 * otherwise it fails with "EXCEPTION".
	 */
	private void preLoadUrl(String action,String params, WVCallBackContext callbackContext) {
		try {
			final Activity activity = (Activity) getContext();
			CnNavigationRequest navigationRequest = JSON.parseObject(params, CnNavigationRequest.class);
			if (navigationRequest == null || TextUtils.isEmpty(navigationRequest.url)) {
				WvCnApiPlugin.handlerSimpleFailedResult("EXCEPTION", "params parse exception", callbackContext);
				return;
			}
			final String tag = CNUniWebViewUtils.getTag(navigationRequest.url);
			if (TextUtils.isEmpty(tag)) {
				WvCnApiPlugin.handlerSimpleFailedResult("EXCEPTION", "tag is null", callbackContext);
				return;
			}
			CnWebViewPool.getInstance().preLoadWebView(activity, tag, navigationRequest.url, true,new CnWebViewPool.PreLoadWebViewCallback() {
				@Override
				public void onPreLoadFinished() {
				}
			});
			// Success is sent right after the preload is started; the finish callback above does
			// nothing, so the page is not told when loading ends.
			WvCnApiPlugin.executeSuccessCallbackOnUiThread(action, callbackContext, null,false);
		}catch (Exception e) {
			WvCnApiPlugin.handlerSimpleFailedResult("EXCEPTION", e.getMessage(), callbackContext);
		}

	}
	private void goTimeSetting(WVCallBackContext callbackContext) {
		try {
			Activity activity = (Activity) getContext();
			Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
			// Checking for a handler first means a device without a date settings screen gets a
			// failure callback instead of an exception.
			if (intent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(intent);
				WvCnApiPlugin.executeSuccessCallbackOnUiThread(null, callbackContext, null);
			}else {
				WvCnApiPlugin.handlerSimpleFailedResult(ErrorCodeEnum.UNKNOWN.getValue(), "Can not go to time setting", callbackContext);
			}
		}catch (Exception e) {
			CLog.e(TAG,"goTimeSetting", "errMsg=" + e.getMessage(), e);
			WvCnApiPlugin.handlerSimpleFailedResult(ErrorCodeEnum.EXCEPTION.getValue(), "Can not go to time setting", callbackContext);
		}
	}

	private void showHomeMenu(String action, WVCallBackContext callbackContext) {
		try {
			if (getContext() instanceof IHomePageHandler) {
				IHomePageHandler homePageHandler = (IHomePageHandler) getContext();
				homePageHandler.showHomeMenu();
				WvCnApiPlugin.executeSuccessCallbackOnUiThread(action, callbackContext);
			}else {
				// Fails with an empty error code when the host does not implement
				// IHomePageHandler.
				WvCnApiPlugin.handlerSimpleFailedResult("", "Not home page", callbackContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void goToDingDing(final String params, WVCallBackContext callbackContext) {
		try {
			NavParam navParam = JSON.parseObject(params, NavParam.class);
			// A DingTalk code takes priority over a phone number; either value is appended to the
			// dingtalk URI as it is, and only when both are empty does the page get "phone is
			// null".
			if (!TextUtils.isEmpty(navParam.getDingTalkCode())) {
				Intent intent = new Intent();
				intent.setData(Uri.parse("dingtalk://dingtalkclient/action/sendmsg?dingtalk_id=" + navParam.getDingTalkCode()));
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an
				// Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
				if(callbackContext != null){
					callbackContext.success();
				}
			}else if (!TextUtils.isEmpty(navParam.getPhone())){
				Intent intent = new Intent();
				intent.setData(Uri.parse("dingtalk://dingtalkclient/page/profile?phone=" + navParam.getPhone()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
				if(callbackContext != null){
					callbackContext.success();
				}
			}else{
				if(callbackContext != null){
					callbackContext.error("phone is null");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if(callbackContext != null){
				callbackContext.error("Exception: " +e.getMessage());
			}
		}
	}

	private void showNativeLoading(WVCallBackContext callbackContext) {
		try {
			// The mask is toggled only when the context is a NewCNWebView; success is reported
			// either way.
			if(getContext() instanceof NewCNWebView) {
				NewCNWebView webView = (NewCNWebView)getContext();
				webView.showProgressMask(true);
			}
			callbackContext.success();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void hideNativeLoading(WVCallBackContext callbackContext) {
		try {
			if(getContext() instanceof NewCNWebView) {
				NewCNWebView webView = (NewCNWebView)getContext();
				webView.showProgressMask(false);
			}
			callbackContext.success();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showToast(final String params, WVCallBackContext callbackContext) {
		try {
			// Empty params do nothing and send no callback.
			if (!TextUtils.isEmpty(params)) {
				ToastParam toastData = JSON.parseObject(params,ToastParam.class);

				// NO_GRAVITY uses the plain toast call; CENTER and CENTER_HORIZONTAL pass their
				// gravity with the page's offsets, and every other value goes to the default
				// branch.
				switch (toastData.gravity) {
					case Gravity.NO_GRAVITY:
						ToastUtil.show(getContext(), toastData.title,toastData.message, toastData.isSuccessType);
						break;
					case Gravity.CENTER:
						ToastUtil.show(getContext(), toastData.title,toastData.message, toastData.isSuccessType,
								Gravity.CENTER, toastData.xOffset, toastData.yOffset,0);
						break;
					case Gravity.CENTER_HORIZONTAL:
						ToastUtil.show(getContext(), toastData.title,toastData.message, toastData.isSuccessType,
								Gravity.CENTER_HORIZONTAL, toastData.xOffset, toastData.yOffset,0);
						break;
						default:
							// Example: gravity TOP with yOffset 0 is shown at yOffset 48; a
							// page-given yOffset of 20 is kept.
							if (toastData.gravity == Gravity.TOP && toastData.yOffset == 0) {
								toastData.yOffset = 48;
							}
							ToastUtil.show(getContext(), toastData.title,toastData.message, toastData.isSuccessType,
									toastData.gravity, toastData.xOffset, toastData.yOffset,0);
				}
				callbackContext.success();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Acts only when requestCode equals the one stored by openUrl. A cancel sends a failure whose
	 * code is the result code as a string ("0"), then clears the pending state. Any other result
	 * sends the "result" string extra, or null when the intent is null, and keeps the state, so a
	 * later result with the same code reaches the same callback again. Example: openUrl with
	 * requestCode 0 stores 16; RESULT_OK with result "x" returns "x".
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode,resultCode,intent);

		CLog.i(TAG, "Navigation page result: " + resultCode + "," + requestCode);
		if (resultCode == Activity.RESULT_CANCELED && mCurrentRequestCode == requestCode) {
			WvCnApiPlugin.handlerSimpleFailedResult(resultCode +"", "Navigation error." , mCurrentCallback);
			// Setting -1 stops a later result that reuses the old code from matching.
			this.mCurrentRequestCode = -1;
			mCurrentCallback = null;
			return;
		} else if (mCurrentRequestCode == requestCode) {
			String result = intent != null ? intent.getStringExtra("result") : null;
			CLog.i(TAG, "Navigation page result data: " + result +",  mCurrentCallback=" + mCurrentCallback);
			if (mCurrentCallback != null) {
				WvCnApiPlugin.executeSuccessCallbackOnUiThread(null, mCurrentCallback, result);
			}
		}
	}



	/**
	 * Params must be a JSON object with a "url" string; a missing key or parse error throws and is
	 * reported with error().
	 */
	public static void openBrowser(Context context, String params, WVCallBackContext callbackContext) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			JSONObject paramJSON = new JSONObject(params);
			String url = paramJSON.getString("url");
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			if (intent.resolveActivity(context.getPackageManager()) != null) {
				intent.resolveActivity(context.getPackageManager());
				// Wrapping the intent in a chooser asks the user which browser to use.
				context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
			}else{
				if(callbackContext != null){
					callbackContext.error();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if(callbackContext != null){
				callbackContext.error();
			}
		}
	}

	//  打开其他应用
	public static void openOtherApp(Context context, final String params, WVCallBackContext callbackContext) {
		try {
			if(DeviceInfoModule.isAppInstalled(context,params)){
				NavParam navParam = JSON.parseObject(params, NavParam.class);
				if (!TextUtils.isEmpty(navParam.getNavUrl())) {
					Intent intent = new Intent();
					intent.setData(Uri.parse(navParam.getNavUrl()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					if(callbackContext != null){
						callbackContext.success();
					}
				}else{
					if(callbackContext != null){
						JSONObject errMsg = new JSONObject();
						errMsg.put("errMsg","navUrl为空");
						errMsg.put("errCode","-1");
						callbackContext.error(errMsg.toString());
					}
				}
			}else {
				if(callbackContext != null){
					JSONObject errMsg = new JSONObject();
					errMsg.put("errMsg","应用未安装");
					errMsg.put("errCode","-2");
					callbackContext.error(errMsg.toString());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if(callbackContext != null){
				// Building the error JSON can throw, so it has its own catch to keep this path
				// from escaping.
				try {
					JSONObject errMsg = new JSONObject();
					errMsg.put("errMsg","Exception: " +e.getMessage());
					errMsg.put("errCode","-3");
					callbackContext.error(errMsg.toString());
				}catch (Exception e1) {
					e1.printStackTrace();
				}

			}
		}
	}

	/**
	 * Returns a container route, not the page URL. An explicit uccore=false selects the system web
	 * view route; otherwise the UC route is returned unless the UC settings are present and
	 * enabled, available_version_code is positive, the device SDK is at most that value, and the
	 * URL exactly equals a black-list entry. Example: SDK 29 with available_version_code 30 and
	 * the URL listed gives the system route; SDK 31 skips the list and gives the UC route.
	 */
	public static String changeWebViewContainer(String url) {
		String defaultWebView = "cnuni://milavan.com/new_webview";
		String urlParam = Uri.parse(url).getQueryParameter("uccore");
		if(!TextUtils.isEmpty(urlParam)) {
			if(urlParam.equals("false")) {
				return defaultWebView;
			}
		}
		// Also catches "uccore=false" anywhere in the string, such as a fragment, which
		// getQueryParameter does not read.
		if(url.contains("uccore=false")) {
			return defaultWebView;
		}
		String containerUrl = "cnuni://milavan.com/new_webview_uc";
		boolean inBlackList = false;
		int osVersion = Build.VERSION.SDK_INT;
		// 命中uc黑名单的url使用系统webview

		if(RuntimeGlobals.ucCoreParam != null &&
				RuntimeGlobals.ucCoreParam.use_uc_core &&
				RuntimeGlobals.ucCoreParam.available_version_code > 0 &&
				osVersion <= RuntimeGlobals.ucCoreParam.available_version_code) {
			List<String> blackListUrls = RuntimeGlobals.ucCoreParam.uc_black_urls;
			if(blackListUrls != null) {
				for(String item: blackListUrls) {
					if(url.equals(item)) {
						inBlackList = true;
						break;
					}
				}
			}
		}
		// Missing or disabled UC settings leave inBlackList false, so the UC route is returned.
		return inBlackList ? defaultWebView : containerUrl;

	}

}
