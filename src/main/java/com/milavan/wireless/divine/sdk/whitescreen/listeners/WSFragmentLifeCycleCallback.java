/*
 * Feeds fragment creation and destruction from a FragmentManager into the
 * WhiteScreenFragmentManager instance, and hands that manager's visibility listener to fragments
 * that compute their own visibility. On creation, every fragment the manager does not ignore is
 * recorded, but it is added and given a listener only once. On destruction, it is removed and its
 * listener is cleared.
 */
package com.milavan.wireless.divine.sdk.whitescreen.listeners;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.milavan.wireless.divine.sdk.whitescreen.VisibleCheckFragment;

import tb.WhiteScreenFragmentManager;

public class WSFragmentLifeCycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
    // Event called after the fragment is created.
    @Override
    public void onFragmentCreated(FragmentManager fm,
                                  Fragment fragment,
                                  Bundle savedInstanceState) {
        super.onFragmentCreated(fm, fragment, savedInstanceState);
        if (WhiteScreenFragmentManager.getInstance().isIgnoredFragment(fragment)) {
            return;
        }
        // Recording runs on each creation callback, before the duplicate check below.
        WhiteScreenFragmentManager.getInstance().recordFragment(fragment);

        // A fragment already held is not added again and keeps whatever listener it has.
        if (WhiteScreenFragmentManager.getInstance().containsFragment(fragment)) {
            return;
        }
        WhiteScreenFragmentManager.getInstance().addFragment(fragment);
        // A VisibleCheckFragment holds one listener, so a later setListener call replaces this one.
        if (fragment instanceof VisibleCheckFragment && WhiteScreenFragmentManager.getInstance().getVisibilityListener() != null) {
            ((VisibleCheckFragment) fragment).setListener(WhiteScreenFragmentManager.getInstance().getVisibilityListener());
        }
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment fragment) {
        super.onFragmentDestroyed(fm, fragment);
        // Remove fragment
        WhiteScreenFragmentManager.getInstance().removeFragment(fragment);
        // Clearing the listener stops a destroyed fragment from reporting further visibility
        // changes.
        if(fragment instanceof VisibleCheckFragment) {
            ((VisibleCheckFragment) fragment).setListener(null);
        }
    }

    /**
     * The pause and resume hooks only call the base class.
     */
    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment fragment) {
        super.onFragmentPaused(fm, fragment);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
    }
}
