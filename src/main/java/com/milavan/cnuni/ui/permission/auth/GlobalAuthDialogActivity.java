/*
 * Hosts the consent dialogs. It takes its texts from the intent, or from string resources when
 * none are passed, and hands them to AuthorizePermissionUtil. It then shows the first dialog with
 * itself as the context. On agreement it stores the consent flag and clears preview mode; on
 * refusal it sets preview mode. Either way it reports once through the static listener and
 * finishes without an animation. Any exception during setup finishes the activity and drops the
 * listener without reporting.
 */
package com.milavan.cnuni.ui.permission.auth;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.milavan.cnuni.ui.utils.SharedPreUtils;
import com.milavan.station.foundation.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class GlobalAuthDialogActivity extends AppCompatActivity{

	public static final int PERMISSION_REQUEST_CODE = 64;

	//弹框的bean类
	public CnGlobalAuth.GlobalAuthBean mGlobalAuthBean;

	//弹框的参数类
	public static final String AUTH_CONTENT = "auth_content";

	public static final String DEVICE_TYPE = "DEVICE_TYPE";

	//弹框的类型
	public static int DEVICE_TYPE_PDA = 0;
	public static int DEVICE_TYPE_PHONE = 1;

	public static OnAuthorizedListener sOnAuthorizedListener;

	/**
	 * Starts at 1, but onCreate overwrites it with the extra, or with 0 when the extra is absent.
	 */
	private int mDeviceType = 1;

	private boolean mHasBeanDenied = false;

	private void onGlobalAuthResult(boolean isAgree) {
		//弹框结果接口
		if (sOnAuthorizedListener != null) {
			sOnAuthorizedListener.onGlobalAuthResult(isAgree);
			// Cleared after one call so no second result reaches the caller.
			sOnAuthorizedListener = null;
		}

		finish();
		// Zero animation resources remove the exit transition.
		overridePendingTransition(0, 0);
	}

	public CnGlobalAuth.GlobalAuthBean buildDefaultBean() {
		CnGlobalAuth.GlobalAuthBean globalAuthBean = new CnGlobalAuth.GlobalAuthBean();
		//自定义弹框 标题1
		globalAuthBean.title_d1 = getResources().getString(R.string.authorize_title_default);

		//自定义弹框 正文1
		String content_d1_1 = getResources().getString(R.string.authorize_content_1_default);
		String content_d1_2 = getResources().getString(R.string.authorize_content_2_default);
		String content_d1_3 = getResources().getString(R.string.authorize_content_3_default);
		// The first dialog's default body joins three strings with no separator between them.
		globalAuthBean.content_d1 = content_d1_1 + content_d1_2 + content_d1_3;

		//自定义弹框 同意 按钮1
		globalAuthBean.btn_ok_text_d1 = getResources().getString(R.string.btn_ok_text_d1_default);

		//自定义弹框 不同意 按钮1
		globalAuthBean.btn_cancel_text_d1 = getResources().getString(R.string.btn_cancel_text_d1_default);

		//自定义弹框 正文2
		globalAuthBean.content_d2 = getResources().getString(R.string.authorize_content_again_default);

		//自定义弹框 同意 按钮2
		globalAuthBean.btn_ok_text_d2 = getResources().getString(R.string.btn_ok_text_d2_default);

		//自定义弹框 不同意 按钮2
		globalAuthBean.btn_cancel_text_d2 = getResources().getString(R.string.btn_cancel_text_d2_default);

		return globalAuthBean;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			if (getIntent() != null) {
				//获取弹框类型
				mDeviceType = getIntent().getIntExtra(DEVICE_TYPE, DEVICE_TYPE_PDA);

				// Android 13 (API 33) adds the typed getParcelableExtra; older versions use the
				// untyped overload.
				if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
					mGlobalAuthBean = getIntent().getParcelableExtra(AUTH_CONTENT, CnGlobalAuth.GlobalAuthBean.class);
				} else {
					mGlobalAuthBean = getIntent().getParcelableExtra(AUTH_CONTENT);
				}
			}


			if (mGlobalAuthBean == null) {
				// A missing extra, or an explicitly null bean, falls back to the resource texts.
				mGlobalAuthBean = buildDefaultBean();
			}

			//设置自定义文案
			AuthorizePermissionUtil.setGlobalAuthBean(mGlobalAuthBean);

			AuthorizePermissionUtil.showAuthenticationDialog(this, hasAuthorized -> {
				if (hasAuthorized) {
					// Uses the application context so the stored flag does not depend on this
					// activity.
					SharedPreUtils sharedPreference = SharedPreUtils.getInstance(getApplicationContext());
					sharedPreference.saveStorage("HAS_AUTHORIZE_ALERT", true);

					CnGlobalAuth.isPreviewMode = false;
					onGlobalAuthResult(true);
				} else {
					//授权预览模式
					CnGlobalAuth.isPreviewMode = true;
					onGlobalAuthResult(false);
				}
			});

		} catch (Exception e) {
			// This path finishes without calling the listener, so the caller receives no result.
			e.printStackTrace();
			finish();
			sOnAuthorizedListener = null;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Passes each touch to the AppMethodBeat tracer before normal dispatch.
		AppMethodBeat.traceTouchEvent(this, ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		AppMethodBeat.at(this, hasFocus);
	}
}
