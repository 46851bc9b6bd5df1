/*
 * Hosts a WindVane WVWebViewFragment that shows one page given by URL and title extras.
 * startWebView builds the launching intent. initViews configures the web settings, sets the title,
 * passes the URL in the fragment arguments and adds the fragment synchronously. Leaving through
 * the back button, or through back press when there is no web history, broadcasts
 * CN_NOTIFY_ACCOUNT_ACTIVATE_CANCEL locally and finishes.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	public static final String URL_PARAM = "url_param";
	public static final String TITLE_PARAM = "title_param";
	private String url;
	private String title;
	private WVWebViewFragment webFragment;

	private TextView titleView;
	private View backButton;

	@Override
	protected int getLayoutContent() {
		return R.layout.cnloginsdk_activity_webview;
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		backButton = findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		webFragment = new WVWebViewFragment(this);
		// Settings are applied before the fragment is added: images load, and DOM storage and
		// JavaScript are enabled.
		WebSettings webSettings = webFragment.getWebView().getSettings();
		webSettings.setBlockNetworkImage(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		url = getIntent().getStringExtra(URL_PARAM);
		title = getIntent().getStringExtra(TITLE_PARAM);

		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}

		// With an empty URL the fragment gets no arguments at all.
		if (!TextUtils.isEmpty(url)) {
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			webFragment.setArguments(bundle);
		}
		fragmentTransaction.add(R.id.root_contaniner, webFragment);
		fragmentTransaction.commit();
		// Runs the add now instead of on a later main-loop pass.
		fragmentManager.executePendingTransactions();
	}

	@Override
	public void onBackPressed() {
		// Back press walks the web history first and only leaves the page once there is none.
		if (webFragment != null && webFragment.getWebView() != null && webFragment.getWebView().canGoBack()) {
			webFragment.getWebView().goBack();
		} else {
			cancelAndFinish();
		}
	}

	private void cancelAndFinish() {
		// Every exit path sends this cancel broadcast before finishing.
		Intent intent = new Intent(CNLoginAction.CN_NOTIFY_ACCOUNT_ACTIVATE_CANCEL.name());
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		finish();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back_btn) {
			cancelAndFinish();
		}
	}

	public static void startWebView(Context context, String url, String title) {
		Intent intent = new Intent();
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra(URL_PARAM, url);
		intent.putExtra(TITLE_PARAM, title);

		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
