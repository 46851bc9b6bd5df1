/*
 * A progress dialog that inflates its own layout and shows an optional loading message beside the
 * spinner. The message is stored by setContent and applied in onStart, so it is picked up each
 * time the dialog is shown.
 */
package com.milavan.cnuni.common_business.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milavan.station.common_business.R;

public class STUIKProgressDialog extends ProgressDialog {
	private ProgressBar mProgressBar;
	private TextView mTvLoadingMessage;
	private String mLoadMessage;
	public STUIKProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.st_milavan_progress_dialog);
		mTvLoadingMessage = findViewById(R.id.message);
		mProgressBar = findViewById(R.id.pb_page_loading);
	}

	@Override
	public void onStart() {
		super.onStart();

		// The views exist only after onCreate has inflated the layout. A message set while the
		// dialog is already showing appears on the next start.
		if(mProgressBar != null) {
			// A non-empty message is shown; an empty or null one hides the text view entirely.
			if (!TextUtils.isEmpty(mLoadMessage)) {
				mTvLoadingMessage.setVisibility(View.VISIBLE);
				mTvLoadingMessage.setText(mLoadMessage);
			} else {
				mTvLoadingMessage.setVisibility(View.GONE);
			}
		}
		animate(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		animate(false);
	}

	private void animate(boolean isStart) {
	}
	
	
	public void setContent(String content){
		this.mLoadMessage = content;
	}
}
