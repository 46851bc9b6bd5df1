/*
 * Progress dialog that swaps in the loading_progress_dialog layout and shows an optional text
 * line. The message can be set before or after the view exists: setMessage stores it, and onCreate
 * applies the stored value.
 */
package com.milavan.ap.feature.impl.img.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.ap.feature.impl.img.R;

public class LoadingProgressDialog extends ProgressDialog {

    private ImageView progressIconView;
    private TextView msgView;
    private String message;

    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_progress_dialog);
        msgView = findViewById(R.id.message);
        // A null or empty message hides the text view entirely instead of leaving a blank line.
        if (!TextUtils.isEmpty(message)) {
            msgView.setText(message);
            msgView.setVisibility(View.VISIBLE);
        } else {
            msgView.setVisibility(View.GONE);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        // msgView stays null until onCreate runs, so before show() only the field is updated.
        if (msgView != null) {
            msgView.setText(message);
            msgView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
