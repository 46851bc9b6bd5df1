/*
 * Serves the "CnMtop" bridge module, which lets a page issue MTOP requests through
 * MtopRequestService, either asynchronously ("send") or blocking ("syncSend"). Both paths parse
 * the params into MtopParam and ask for a WvMtopOutDo response. On success they share onSuccess,
 * which returns only the response's raw JSON data to the page on the UI thread. Request failures
 * and thrown exceptions are turned into failure callbacks carrying an error code and message.
 */
package com.milavan.cnuni.service.jsbridge.mtop;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.base.ErrorCodeEnum;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cnuni.service.request.model.MtopListenerOnFailResult;
import com.milavan.cnuni.service.request.model.MtopParam;
import com.milavan.cnuni.service.request.model.MyMtopResponseDTO;

import mtopsdk.mtop.domain.BaseOutDo;

public class WvCnMtop extends WvCnApiPlugin {

	private static final String TAG = WvCnMtop.class.getSimpleName();

	public static final String MODULE = "CnMtop";

	/**
	 * Returning false means this plugin does not handle the action; every other action name falls
	 * through to that.
	 */
	@Override
	public boolean execute(final String action, final String params, final WVCallBackContext callbackContext) {
		if ("send".equals(action)) {
			send(action, params, callbackContext);
			return true;
		} else if ("syncSend".equals(action)) {
			syncSend(action, params, callbackContext);
			return true;
		}
		return false;
	}


	/**
	 * The whole response object is logged as JSON, but only its data field reaches the page.
	 */
	protected void onSuccess(String action, WvMtopOutDo WvMtopOutDo, final WVCallBackContext callbackContext) {
		CLog.i(TAG, action + ". onSuccess baseOutDo=" + JSON.toJSONString(WvMtopOutDo));
		WvCnApiPlugin.executeSuccessCallbackOnUiThread(action, callbackContext, WvMtopOutDo.data);
	}

	protected void send(final String action, final String params, final WVCallBackContext callbackContext) {
		try {
			// Anything thrown while parsing params or starting the request lands in the catch
			// below and is reported with the EXCEPTION code and an "errMsg=" prefixed message.
			MtopParam mtopParam = JSON.parseObject(params, MtopParam.class);

			MtopRequestService.callMTOPSerivce(
					new MtopRequestService.CommonListener<WvMtopOutDo>() {
						@Override
						public void onSuccess(WvMtopOutDo WvMtopOutDo) {
							WvCnMtop.this.onSuccess(action, WvMtopOutDo, callbackContext);
						}

						@Override
						public void onFail(MtopListenerOnFailResult mtopListenerOnFailResult) {
							// Unlike the exception path, the request failure path also forwards
							// errorData to the page.
							WvCnApiPlugin.handlerSimpleFailedResult(mtopListenerOnFailResult.errorCode,
									mtopListenerOnFailResult.errorMessage, mtopListenerOnFailResult.errorData, callbackContext);
						}
					},
					mtopParam,
					WvMtopOutDo.class
			);

		} catch (Exception e) {
			WvCnApiPlugin.handlerSimpleFailedResult(ErrorCodeEnum.EXCEPTION.getValue(),
					"errMsg=" + e.getMessage(), callbackContext);
		}

	}

	/**
	 * Waits on the calling thread for the response, then reports through the same success and
	 * failure helpers as send.
	 */
	protected void syncSend(final String action, final String params, final WVCallBackContext callbackContext) {
		try {
			MtopParam mtopParam = JSON.parseObject(params, MtopParam.class);

			final Activity activity = (Activity) getContext();

			MyMtopResponseDTO myMtopResponseDTO = MtopRequestService.syncCallMTOPService(
					mtopParam,
					WvMtopOutDo.class);
			// A null result DTO throws here and is reported by the catch as an EXCEPTION failure;
			// the cast below relies on WvMtopOutDo being the requested response class.
			if (myMtopResponseDTO.success) {
				this.onSuccess(action, (WvMtopOutDo) myMtopResponseDTO.response, callbackContext);
			} else {
				WvCnApiPlugin.handlerSimpleFailedResult(myMtopResponseDTO.errorCode,
						myMtopResponseDTO.errorMessage, callbackContext);
			}
		} catch (Exception e) {
			WvCnApiPlugin.handlerSimpleFailedResult(ErrorCodeEnum.EXCEPTION.getValue(),
					"errMsg=" + e.getMessage(), callbackContext);
		}
	}

	/**
	 * Response type for both request paths; keeping data as an untyped JSONObject lets any
	 * business payload pass to the page without a dedicated model.
	 */
	public static class WvMtopOutDo extends BaseOutDo {

		public JSONObject data;

		public java.lang.Boolean success;

		public void setData(JSONObject data) {
			this.data = data;
		}
		@Override
		public JSONObject getData() {
			return this.data;
		}
	}

}
