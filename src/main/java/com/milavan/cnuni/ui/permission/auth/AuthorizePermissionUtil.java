/*
 * Runs a two-button consent flow built from the static mGlobalAuthBean texts, which must be set
 * before showAuthenticationDialog or nothing is shown. In both dialogs, action value 1 means
 * refuse and 2 means agree. Refusing in the first dialog hides it and shows the second. Agreeing
 * in the second re-shows the first. Agreeing in the first, or refusing in the second, releases
 * both dialogs and then reports true or false to the callback. No other path invokes the callback.
 */
package com.milavan.cnuni.ui.permission.auth;

import android.content.Context;

import com.milavan.station.foundation.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the two-step consent flow: a first dialog, and on refusal a second confirmation dialog.
 * Both are cached in static fields and reused while non-null and built for the same context.
 */
public class AuthorizePermissionUtil {

	private static final String TAG = "AuthorizePermissionUtil";

	private static AuthorizeDialog popDialogFirst;
	private static AuthorizeDialog popDialogSecond;
	private static WeakReference<Context> dialogContext;

	public static CnGlobalAuth.GlobalAuthBean mGlobalAuthBean;


	/**
	 * Hides, cancels and clears both cached dialogs, so the next show call rebuilds them from the
	 * current texts.
	 */
	private static void releaseDialog() {
		if (popDialogFirst != null) {
			popDialogFirst.hide();
			popDialogFirst.cancel();
			popDialogFirst = null;
		}
		if (popDialogSecond != null) {
			popDialogSecond.hide();
			popDialogSecond.cancel();
			popDialogSecond = null;
		}

	}

	/**
	 * Only newly built dialogs pick up the new texts; cached ones keep their old text.
	 */
	public static void setGlobalAuthBean(CnGlobalAuth.GlobalAuthBean globalAuthBean) {
		mGlobalAuthBean = globalAuthBean;
	}


	/**
	 * Receives true when the user agrees in the first dialog and false when they refuse in the
	 * second.
	 */
	public interface IAuthorizePermissionCallback {

		void onCallback(boolean hasAuthorized);
	}

	/**
	 * 展示首个授权弹窗
	 *
	 * @param activity 上下文
	 * @param listener 回调
	 */
	public static void showAuthenticationDialog(Context activity, IAuthorizePermissionCallback listener) {

		// Returns without showing anything or calling the listener, so the caller gets no result.
		if (null == mGlobalAuthBean) {
			return;
		}

		GlobalPopupDTO globalPopupDTO = new GlobalPopupDTO();

		GlobalPopuoAction cancelAction = new GlobalPopuoAction();
		// The click handler checks valueLong, not the button text, to tell refuse (1) from agree
		// (2).
		cancelAction.setValueLong(1L);
		cancelAction.setName( mGlobalAuthBean.btn_cancel_text_d1);

		GlobalPopuoAction confirmAction = new GlobalPopuoAction();
		confirmAction.setName(mGlobalAuthBean.btn_ok_text_d1);
		confirmAction.setValueLong(2L);

		List<GlobalPopuoAction> actionList = new ArrayList<>();
		actionList.add(cancelAction);
		actionList.add(confirmAction);
		globalPopupDTO.actions = actionList;
		globalPopupDTO.title = mGlobalAuthBean.title_d1;
		globalPopupDTO.content = mGlobalAuthBean.content_d1;

		// The dialog is built once per context. Later calls with the same context reuse it, keeping
		// the first call's text and listener until releaseDialog runs.
		if (popDialogFirst != null && (dialogContext == null || dialogContext.get() != activity)) {
			// Built for another context; drop both without touching their old windows.
			popDialogFirst = null;
			popDialogSecond = null;
		}
		if (popDialogFirst == null) {
			dialogContext = new WeakReference<>(activity);
			// The activity and listener are captured here and stay in use for as long as this
			// dialog is reused.
			popDialogFirst = new AuthorizeDialog(activity, dialogAction -> {
				//不同意，展示二次确认弹窗
				if (dialogAction.getValueLong() == 1L) {
					showSecondAuthenticationDialog(activity, listener);
					// Hidden rather than dismissed, so the agree button in the second dialog can
					// show this same instance again.
					popDialogFirst.hide();
				} else if (dialogAction.getValueLong() == 2L) {
					//同意
					releaseDialog();
					listener.onCallback(true);
				}
			}, globalPopupDTO);
			// Fixes the content scroll area at the 300dp dimension, converted to pixels.
			popDialogFirst.setContentHeight(activity.getResources().getDimension(R.dimen.default_size_300dp));
			// canClose is never set here and defaults to false, so neither a touch outside nor
			// Back closes the dialog.
			popDialogFirst.setCanceledOnTouchOutside(globalPopupDTO.canClose);
			popDialogFirst.setCancelable(globalPopupDTO.canClose);
		}

		popDialogFirst.show();
	}

	private static void showSecondAuthenticationDialog(Context activity, IAuthorizePermissionCallback listener) {

		if (null == mGlobalAuthBean) {
			return;
		}

		// No title is set, so the second dialog shows the padded empty title instead.
		GlobalPopupDTO globalPopupDTO1 = new GlobalPopupDTO();

		GlobalPopuoAction cancel = new GlobalPopuoAction();
		cancel.setValueLong(1L);
		cancel.setName(mGlobalAuthBean.btn_cancel_text_d2);

		GlobalPopuoAction confirm = new GlobalPopuoAction();
		confirm.setName(mGlobalAuthBean.btn_ok_text_d2);
		confirm.setValueLong(2L);

		List<GlobalPopuoAction> actionList1 = new ArrayList<>();
		actionList1.add(cancel);
		actionList1.add(confirm);

		globalPopupDTO1.actions = actionList1;
		globalPopupDTO1.content = mGlobalAuthBean.content_d2;

		// A cached second dialog keeps the activity and listener from when it was first built.
		if (popDialogSecond == null) {
			popDialogSecond = new AuthorizeDialog(activity, dialogAction -> {
				//用户拒绝隐私政策
				if (dialogAction.getValueLong() == 1L) {
					releaseDialog();
					listener.onCallback(false);
				} else if (dialogAction.getValueLong() == 2L) {
					// With the same context, this re-shows the cached hidden first dialog instead
					// of building a new one.
					showAuthenticationDialog(activity, listener);

				}

				// The null check is needed because refusing runs releaseDialog, which has already
				// cleared this field.
				if (popDialogSecond != null) {
					popDialogSecond.hide();
				}
			}, globalPopupDTO1);
			popDialogSecond.setCanceledOnTouchOutside(globalPopupDTO1.canClose);
			popDialogSecond.setCancelable(globalPopupDTO1.canClose);
		}
		popDialogSecond.show();
	}


}
