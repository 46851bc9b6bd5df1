/*
 * Callbacks for menu clicks, passing the chosen entry, or the clicked view and current entry.
 */
package com.milavan.cs.home.listener;

import android.view.View;

import com.milavan.cs.home.model.HomeFragmentInfo;

public interface OnMenuClickListener {

    void onMenuClick(HomeFragmentInfo mHomeFragmentInfo);

    void onHomeClick(View view, HomeFragmentInfo currentHomeFragmentInfo);
}
