/*
 * Hosts the picture selection screen. It inflates activity_pic, then creates a
 * PictureSelectFragment and passes it to FragmentInjectManager under the fragment's TAG.
 */
package com.milavan.wireless.imgservice.mutil_img.select;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.milavan.wireless.imgservice.R;
import com.milavan.wireless.imgservice.mutil_img.select.fragent.PictureSelectFragment;
import com.milavan.wireless.imgservice.mutil_img.select.manager.FragmentInjectManager;

public class PictureSelectActivity extends AppCompatActivity {

    private void setUpFragment() {

        PictureSelectFragment fragment = PictureSelectFragment.newInstance();
        FragmentInjectManager.injectFragment(this, PictureSelectFragment.TAG, fragment);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);

        // Runs after setContentView, so the activity_pic layout is already in place when the
        // fragment is handed over for injection.
        setUpFragment();
    }

}
