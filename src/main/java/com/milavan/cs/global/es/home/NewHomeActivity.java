package com.milavan.cs.global.es.home;

import com.milavan.lds.biz.base.R;
import com.milavan.lds.biz.base.home.BaseHomeActivity;
import com.milavan.lds.biz.base.home.menu.MenuItem;
import com.milavan.lds.biz.base.page.PageCode;
import com.milavan.lds.biz.base.page.PageKey;

import java.util.ArrayList;
import java.util.List;

/**
 * The Spanish app's home screen (cnuni://milavan.com/new_home_activity): its side menu of H5 pages
 * (the finance center and the qualification page show once the courier's server menu names them),
 * and it asks for the new privacy policy to be signed.
 */
public class NewHomeActivity extends BaseHomeActivity {

    @Override
    public boolean needCheckNewPrivacyPolicy() {
        return true;
    }

    @Override
    public List<MenuItem> getMenus() {
        List<MenuItem> menus = new ArrayList<>();
        menus.add(menu(PageKey.MY_HOME, R.string.tab_home, R.drawable.ic_home, null));
        menus.add(menu(PageKey.HISTORY, R.string.history, R.drawable.ic_history, null));
        menus.add(menu(PageKey.DRAFT_BOX, R.string.drafts_title, R.drawable.ic_drafts, PageCode.DRAFTS));
        MenuItem financeCenter = menu(PageKey.FINANCE_CENTER, R.string.home_menu_bill, R.drawable.ic_finance_center, PageCode.FINANCE_CENTER);
        financeCenter.setVisible(false);
        menus.add(financeCenter);
        MenuItem authentication = menu(PageKey.AUTHENTICATION, R.string.home_menu_qualification,
                com.milavan.cs.global.es.R.drawable.ic_authentication, PageCode.AUTHENTICATION);
        authentication.setVisible(false);
        menus.add(authentication);
        menus.add(menu(PageKey.FEEDBACK, R.string.user_feedback, R.drawable.ic_feedback, null));
        menus.add(menu(PageKey.ME, R.string.home_overview_me, R.drawable.ic_me, null));
        menus.add(menu(PageKey.FUNCTION_APP_UPGRADE, R.string.home_menu_app_new_version, R.drawable.ic_app_upgrade, null));
        return menus;
    }

    private MenuItem menu(String key, int title, int icon, String code) {
        MenuItem item = new MenuItem(key, getString(title), icon, null);
        item.code = code;
        return item;
    }
}
