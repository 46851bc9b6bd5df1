/*
 * Holds one home menu entry: its fragment or activity target, label, icon, lookup key and
 * page-flag bitmask, plus a tag derived from the fragment.
 */
package com.milavan.cs.home.model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.milavan.cs.home.listener.OnMenuClickListener;
import com.milavan.cs.listener.GetClassTag;

public class HomeFragmentInfo {
    private Fragment fragment;
    @DrawableRes
    public int iconId;
    public String title;
    /**
     * Position in the menu list, assigned by BaseHomeService.homeFragmentInfoAddListener.
     */
    public int index;
    public int pageFlags;
    public View homeListItem;
    public boolean visible = true;
    public boolean restoreOpen = false;
    public String tag;
    public String key;
    public String tip;
    public String menuCode;
    public Class<? extends Activity> activityClass;
    public OnMenuClickListener onMenuClickListener;

    public void addPageFlag(int pageFlag){
        pageFlags |= pageFlag;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Clears only the given bits: with pageFlags 0x101, removing 0x1 leaves 0x100.
     */
    public void removePageFlag(int pageFlag){
        pageFlags &= ~pageFlag;
    }

    /**
     * Tag precedence is the fragment's own GetClassTag tag, then its FragmentManager tag, then its
     * class name when that tag is null or empty. Callers that set tag afterwards override this.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
        if (fragment instanceof GetClassTag){
            this.tag = ((GetClassTag) fragment).getClassTag();
            return;
        }
        String tag = fragment.getTag();
        if (TextUtils.isEmpty(tag)){
            this.tag = fragment.getClass().getName();
            return;
        }
        this.tag = tag;
    }

}
