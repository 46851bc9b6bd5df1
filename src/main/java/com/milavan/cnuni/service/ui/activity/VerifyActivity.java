package com.milavan.cnuni.service.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Screen of the human-verification check that a page asks for. The verification service is not
 * part of this app, so the check is never passed here: leaving the screen reports the back press.
 */
public class VerifyActivity extends Activity {

    public interface IActivityCallback {
        void onResult(int retInt, HashMap<String, String> code);

        void onNotifyBackPressed();
    }

    /**
     * Told how the check ended; set by the caller before it opens this screen.
     */
    public static IActivityCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("Verification is not available");
        setContentView(message);
    }

    @Override
    public void onBackPressed() {
        IActivityCallback current = callback;
        callback = null;
        if (current != null) {
            current.onNotifyBackPressed();
        }
        super.onBackPressed();
    }
}
