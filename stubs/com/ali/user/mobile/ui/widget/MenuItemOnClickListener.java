// Stand-in for the sign-in SDK's bottom-menu click listener (closed SDK): closes the menu, then
// hands the click to onClickMenuItem.
package com.ali.user.mobile.ui.widget;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public abstract class MenuItemOnClickListener implements View.OnClickListener {
    private final DialogFragment menu;
    private final MenuItem menuItem;

    public MenuItemOnClickListener(DialogFragment menu, MenuItem menuItem) {
        this.menu = menu;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View view) {
        if (menu != null && menu.getDialog() != null) {
            menu.dismissAllowingStateLoss();
        }
        onClickMenuItem(view, menuItem);
    }

    public abstract void onClickMenuItem(View view, MenuItem menuItem);
}
