package com.milavan.wireless.imgservice.mutil_img.select.manager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Puts a fragment into the activity's content view under its tag, replacing the one shown.
 */
public class FragmentInjectManager {

    public static void injectFragment(FragmentActivity activity, String tag, Fragment fragment) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, tag)
                .commitAllowingStateLoss();
    }
}
