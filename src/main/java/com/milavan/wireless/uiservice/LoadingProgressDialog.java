/*
 * A progress dialog with its own layout, whose message line is shown only when the message is
 * non-empty. The message can be set before or after the dialog builds its view. It is kept in a
 * field that onCreate applies, and once the view exists it is also pushed to the view directly.
 */
package com.milavan.wireless.uiservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 加载对话框
 * */

public class LoadingProgressDialog extends ProgressDialog {

    private TextView msgView;
    private String message;

    public LoadingProgressDialog(Context context, int resourceID) {
        super(context, resourceID);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_progress_dialog);
        msgView = findViewById(R.id.message);
        if (!TextUtils.isEmpty(message)) {
            msgView.setText(message);
            msgView.setVisibility(View.VISIBLE);
        }else{
            msgView.setVisibility(View.GONE);
        }

    }


    public void setMessage(String message) {
        this.message = message;
        // msgView stays null until onCreate runs, so a message set before show() is only stored
        // and is applied later by onCreate.
        if(msgView!=null) {
            msgView.setText(message);
            msgView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
