/*
 * Holds the process-wide switch for the consent flow, its result listener and the preview-mode
 * flag. Consent is read from the stored boolean "HAS_AUTHORIZE_ALERT", which
 * GlobalAuthDialogActivity writes after the user agrees. When the flow is enabled and consent is
 * not yet stored, showGlobalAuthDialog starts that activity with the texts parcelled in the
 * intent. The result then comes back through the listener the activity shares. Set the listener
 * before showing the dialog so the activity can report to it.
 */
package com.milavan.cnuni.ui.permission.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.milavan.cnuni.ui.utils.SharedPreUtils;

public class CnGlobalAuth {

	private static boolean enableGlobalAuth;
	/**
	 * Set to true by the activity after a refusal and false after agreement.
	 */
	public static boolean isPreviewMode;
	private static OnAuthorizedListener sOnAuthorizedListener;

	/**
	 * 设置 主应用是否启动全局授权
	 * @param enable true 启动
	 */
	public static void enableGlobalAuth(boolean enable) {
		enableGlobalAuth = enable;
	}

	public static void setOnAuthorizedListener(OnAuthorizedListener onAuthorizedListener) {
		sOnAuthorizedListener = onAuthorizedListener;
		// The activity clears its own copy after reporting one result, so a later flow reports
		// nothing unless this is called again.
		GlobalAuthDialogActivity.sOnAuthorizedListener = sOnAuthorizedListener;
	}

	/**
	 * 是否已阅读相关弹窗
	 * @param context context
	 * @return false 未阅读弹窗  true 已阅读弹窗
	 */
	public  static boolean hasAuthorizeAlert(Context context) {
		if (!enableGlobalAuth) {
			// When the flow is disabled, consent counts as already given.
			return true;
		}
		SharedPreUtils sharedPreference = SharedPreUtils.getInstance(context);
		boolean isAgree = sharedPreference.getBooleanStorage("HAS_AUTHORIZE_ALERT", false);
		return isAgree;
	}

	/**
	 * 主应用是否启用全局授权
	 * @return true 启动  false 不启动
	 */
	public static boolean isGlobalAuthEnable() {
		return enableGlobalAuth;
	}

	public static boolean isPreviewMode() {
		return isPreviewMode;
	}

	/**
	 * 展示 隐私合规弹窗
	 * @param context context
	 * @param globalAuthBean 文案配置
	 */
	public static void showGlobalAuthDialog(Context context, GlobalAuthBean globalAuthBean) {
		if (!enableGlobalAuth) {
			// When the flow is disabled, this returns without calling the listener at all.
			return;
		}

		if (context == null) {
			if (sOnAuthorizedListener != null) {
				// Without a context nothing can be shown or read, so the result is reported as
				// refused.
				sOnAuthorizedListener.onGlobalAuthResult(false);
			}
			return;
		}

		SharedPreUtils sharedPreference = SharedPreUtils.getInstance(context);
		boolean isAgree = sharedPreference.getBooleanStorage("HAS_AUTHORIZE_ALERT", false );
		if (isAgree) {
			 // Consent already stored: reports success at once and shows no UI.
			 if (sOnAuthorizedListener != null){
			 	sOnAuthorizedListener.onGlobalAuthResult(true);
			}
			return;
		}
		Intent intent = new Intent(context, GlobalAuthDialogActivity.class);
		// The bean may be null; the activity then falls back to its default texts.
		intent.putExtra(GlobalAuthDialogActivity.AUTH_CONTENT, globalAuthBean);
		// Needed when the context is not an activity, since Android requires a new task to start
		// an activity from elsewhere.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static class GlobalAuthBean implements Parcelable {

		//自定义弹框 标题1
		public String title_d1;

		//自定义弹框 正文1
		public String content_d1;

		//自定义弹框 同意 按钮1
		public String btn_ok_text_d1;

		//自定义弹框 不同意 按钮1
		public String btn_cancel_text_d1;

		//自定义弹框 标题2
		public String title_d2;

		//自定义弹框 正文2
		public String content_d2;

		//自定义弹框 同意 按钮2
		public String btn_ok_text_d2;

		//自定义弹框 不同意 按钮2
		public String btn_cancel_text_d2;

		public GlobalAuthBean() {

		}

		@Override
		public void writeToParcel(@NonNull Parcel dest, int flags) {
			// The write order must match the read order in the Parcel constructor; a new field has
			// to be added to both in the same position.
			dest.writeString(title_d1);
			dest.writeString(content_d1);
			dest.writeString(btn_ok_text_d1);
			dest.writeString(btn_cancel_text_d1);
			dest.writeString(title_d2);
			dest.writeString(content_d2);
			dest.writeString(btn_ok_text_d2);
			dest.writeString(btn_cancel_text_d2);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public GlobalAuthBean(Parcel in) {
			title_d1 = in.readString();
			content_d1 = in.readString();
			btn_ok_text_d1 = in.readString();
			btn_cancel_text_d1 = in.readString();
			title_d2 = in.readString();
			content_d2 = in.readString();
			btn_ok_text_d2 = in.readString();
			btn_cancel_text_d2 = in.readString();
		}

		/**
		 * Parcelable types need this creator so the activity can rebuild the bean from the intent.
		 */
		public static final Parcelable.Creator<GlobalAuthBean> CREATOR = new Parcelable.Creator<GlobalAuthBean>() {
			@Override
			public GlobalAuthBean createFromParcel(Parcel in) {
				return new GlobalAuthBean(in);
			}

			@Override
			public GlobalAuthBean[] newArray(int size) {
				return new GlobalAuthBean[size];
			}
		};
	}
}
