/*
 * Activity base that hides the title bar, so subclasses must call super.onCreate before
 * setContentView, because window features are requested before content is installed.
 */
package com.milavan.ui;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
