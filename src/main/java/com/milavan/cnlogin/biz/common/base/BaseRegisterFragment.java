/*
 * Registration fragment base that replaces the options menu with the shared login menu and keeps
 * its more item hidden.
 */
package com.milavan.cnlogin.biz.common.base;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.login.fragment.ProtocolFragment;

public abstract class BaseRegisterFragment extends ProtocolFragment {

    public BaseRegisterFragment() {
        super();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Items added earlier are cleared first, so rebuilding the menu does not duplicate them.
        menu.clear();
        inflater.inflate(R.menu.cnuser_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Guarded in case the menu being prepared lacks this item.
        if (menu.findItem(R.id.cnuser_menu_item_more) != null) {
            menu.findItem(R.id.cnuser_menu_item_more).setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
    }

}
