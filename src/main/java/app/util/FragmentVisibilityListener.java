package app.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Fragment 变更监听器
 */
public interface FragmentVisibilityListener {

    /**
     * Fragment 变更
     */
    void onFragmentVisibilityChanged(Activity activity, Fragment fragment, String moduleName, long time);

}
