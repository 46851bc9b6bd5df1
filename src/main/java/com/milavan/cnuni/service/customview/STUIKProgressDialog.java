/*
 * A ProgressDialog with its own layout and an optional message line. setContent stores the message
 * before the dialog is shown, and onStart applies it, hiding the text view when the message is
 * null or empty rather than showing blank text.
 */
package com.milavan.cnuni.service.customview;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milavan.cnuni.core.service.R;

public class STUIKProgressDialog extends ProgressDialog {

    private String mLoadMessage;

    private TextView mTvLoadingMessage;
    private ProgressBar mProgressBar;

    public STUIKProgressDialog(Context context, int theme) {
        super(context, theme);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both views are looked up only here, so they stay null until the dialog is first created.
        setContentView(R.layout.st_milavan_progress_dialog);
        mTvLoadingMessage = (TextView) findViewById(R.id.message);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_page_loading);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Before onCreate has run, the views are null and this block skips the message update.
        if(mProgressBar != null) {
            if(!TextUtils.isEmpty(mLoadMessage)){
                mTvLoadingMessage.setVisibility(View.VISIBLE);
                mTvLoadingMessage.setText(mLoadMessage);
            } else {
                mTvLoadingMessage.setVisibility(View.GONE);
            }
        }

        animate(true);

    }

    @Override
    public void onStop() {
        super.onStop();
        animate(false);
    }

    /**
     * The text is applied only in onStart, so a change made while the dialog is showing appears
     * the next time it starts.
     */
    public void setContent(String content){
        mLoadMessage = content;
    }

    private void animate(boolean start) {}

}
