/*
 * Connects feature calls to Android: dial and SMS intents, a string key-value store over
 * SharedPreferences, and one loading dialog kept in a static field. showLoading destroys any
 * earlier dialog before creating a new one, and hideLoading only dismisses the current one, so a
 * hide before any show does nothing. The storage methods fall back to the file name "wxdata"
 * whenever the given name is null or empty.
 */
package com.milavan.cnuni.common_business.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.common_business.model.CNGeoLocation2D;
import com.milavan.cnuni.common_business.model.CNWXLocationErrorMessage;
import com.milavan.cnuni.common_business.widget.SingletonProgressDialog;

public class CNWXFeaturesModuleUtil {

	public static interface ILocationResultListener {

		void onLocateSuccess(CNGeoLocation2D location);

		void onLocateFail(CNWXLocationErrorMessage errorMessage);

		void onLocateTimeout(CNWXLocationErrorMessage errorMessage);
	}

	/**
	 * With showSms set, it shows a two-item list: item 0 ("拨打电话") opens the dialer and item 1
	 * ("发送短信") opens an SMS composer for the number. Without it, the dialer opens directly.
	 * ACTION_DIAL only fills in the number, so no call starts until the user places it.
	 */
	public static void callPhoneDialog(final Context context, final String phone, boolean showSms) {
		CLog.e("dailPhoneNumberWithAlert", "", "callPhoneDialog: " + phone + " showSMS: " + showSms);
		if (showSms) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			String[] items = new String[]{"拨打电话", "发送短信"};
			builder.setItems(items, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case 0:
							Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
							context.startActivity(myIntentDial);
							break;
						case 1:
							Intent myIntentMessage = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + phone));
							context.startActivity(myIntentMessage);
							break;
					}
				}
			});
			builder.show();
		} else {
			CLog.e("dailPhoneNumberWithAlert", "", "callPhoneDialog: " + phone);
			Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			context.startActivity(myIntentDial);
		}

	}

	public static void hideLoading() {
		if (null != commonProgressDialog) {
			commonProgressDialog.dismissDialog();
		}
	}

	/**
	 * A missing key returns an empty string, so an absent key and a stored empty value look the
	 * same.
	 */
	public static String loadStorage(Context context, String storageName, String key) {
		storageName = TextUtils.isEmpty(storageName) ? "wxdata" : storageName;

		SharedPreferences sp = context.getSharedPreferences(
				storageName, Context.MODE_APPEND);

		return sp.getString(key, "");
	}

	/**
	 * commit writes synchronously, but its boolean result is ignored, so true only means nothing
	 * threw.
	 */
	public static boolean removeStorage(Context context, String storageName, String key) {
		storageName = TextUtils.isEmpty(storageName) ? "wxdata" : storageName;
		try {
			SharedPreferences sp = context.getSharedPreferences(storageName, Context.MODE_APPEND);
			SharedPreferences.Editor editor = sp.edit();
			editor.remove(key);
			editor.commit();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Writes synchronously with commit on the calling thread, replacing any earlier value under
	 * the same key.
	 */
	public static void saveStorage(Context context, String storageName, String key, String value) {
		storageName = TextUtils.isEmpty(storageName) ? "wxdata" : storageName;

		SharedPreferences sp = context.getSharedPreferences(
				storageName, Context.MODE_APPEND);

		SharedPreferences.Editor editor = sp.edit();

		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Prefills the composer body through the "sms_body" extra.
	 */
	public static void sendMessageSMS(final Context context, final String phone, final String content) {
		Intent myIntentMessage = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + phone));
		myIntentMessage.putExtra("sms_body", content);
		context.startActivity(myIntentMessage);
	}

	/**
	 * Holds the dialog created by the most recent showLoading call; it stays null until the first
	 * one.
	 */
	private static SingletonProgressDialog commonProgressDialog;

	/**
	 * Calls destroy, not dismiss, on the earlier dialog so that only one stays referenced, then
	 * shows a new one bound to the given context.
	 */
	public static void showLoading(Context context) {
		if (null != commonProgressDialog) {
			commonProgressDialog.destroy();
		}

		commonProgressDialog = new SingletonProgressDialog(context);
		commonProgressDialog.showDialog();
	}
}
