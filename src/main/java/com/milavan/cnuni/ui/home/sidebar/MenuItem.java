/*
 * Data for one sidebar row: HomeSideBar reads title and iconId to build the row and hands the item
 * back to onMenuClickListener when it is clicked.
 */
package com.milavan.cnuni.ui.home.sidebar;

import java.util.Map;

public class MenuItem {

    /**
     * menuCode
     */
    public String menuCode;

    /**
     * title
     */
    public String title;

    /**
     * iconId
     */
    public int iconId;

    /**
     * contTips
     */
    public int contTips;

    /**
     * action
     */
    public String action;

    /**
     * 页面实例
     */
    public Object pageInstance;

    /**
     * 额外参数，null表示无额外参数
     */
    public Map<String, String> extInfo;

    /**
     * Called with this item on a debounced row click; when null the row gets no click handling.
     */
    public HomeSideBar.OnItemClick onMenuClickListener;

    /**
     * Leaves out pageInstance, extInfo and the listener.
     */
    @Override public String toString() {
        return "MenuItem{" +
            "menuCode='" + menuCode + '\'' +
            ", title='" + title + '\'' +
            ", iconId=" + iconId+
            ", contTips=" + contTips +
            ", action='" + action + '\'' +
            '}';
    }
}
