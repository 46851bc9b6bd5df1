/*
 * Keeps one visible fragment in a single container by hiding the current fragment and then adding
 * or showing the next one in a single transaction. The only state is the current fragment, and
 * callers switch pages through addOrShowFragment.
 */
package com.milavan.cs.home.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class HomePageFragmentManager {
    private final FragmentManager mFragmentManager;
    private int mFragmentShowBlockId;

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    private Fragment mCurrentFragment;

    public HomePageFragmentManager(FragmentManager fragmentManager, int fragmentShowBlockId) {
        mFragmentShowBlockId = fragmentShowBlockId;
        mFragmentManager = fragmentManager;
    }

    public void addOrShowFragment(Fragment fragment, android.os.Bundle bundle) {
        // Selecting the fragment that is already current does nothing, so its arguments are not
        // replaced.
        if(mCurrentFragment == fragment){
            return;
        }
        if(bundle != null){
            // setArguments can throw once the fragment's state is saved, so the error is logged
            // and the switch still goes ahead.
            try{
                fragment.setArguments(bundle);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        try {
            if (!fragment.isAdded()) {// 如果当前fragment未被添加，则添加到Fragment管理器中
                // On the first switch there is nothing to hide.
                if (mCurrentFragment == null) {
                    mFragmentManager.beginTransaction().add(mFragmentShowBlockId, fragment)
                            .commit();

                } else {
                    mFragmentManager.beginTransaction().hide(mCurrentFragment)
                            .add(mFragmentShowBlockId, fragment).commit();
                }
            } else {
                if (mCurrentFragment == null) {
                    mFragmentManager.beginTransaction().show(fragment).commit();
                } else {
                    mFragmentManager.beginTransaction().hide(mCurrentFragment).show(fragment)
                            .commit();
                }
            }
            // This runs only if no exception was thrown. Since commit is asynchronous, this field
            // can change before the fragment is actually on screen.
            mCurrentFragment = fragment;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void removeFragment() {
    }

}
