package com.milavan.cnlogin.biz.common.widget.menu;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/** Click on a menu item: closes the menu dialog, then runs the item's action. */
public abstract class MenuItemOnClickListener implements View.OnClickListener {
    private final DialogFragment dialog;
    private final MenuItem menuItem;

    public MenuItemOnClickListener(DialogFragment dialog, MenuItem menuItem) {
        this.dialog = dialog;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        onClickMenuItem(view, menuItem);
    }

    public abstract void onClickMenuItem(View view, MenuItem menuItem);
}
