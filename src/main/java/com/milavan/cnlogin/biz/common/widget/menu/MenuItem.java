/*
 * Holds one menu entry: its text, the listener run when it is tapped, and optional colour and size
 * overrides that MenuItemAdapter applies to the row.
 */
package com.milavan.cnlogin.biz.common.widget.menu;

/**
 * 菜单项
 */
public class MenuItem {
    /**
     * 菜单内容
     */
    private String text;

    /**
     * 点击菜单时的回调
     */
    private MenuItemOnClickListener menuItemOnClickListener;

    /**
     * Left at 0, the row keeps the layout's own colour; any nonzero value is passed to
     * setTextColor.
     */
    public int    textColor;
    /**
     * Read as pixels; only values above 0 replace the layout's text size.
     */
    public float textSize;

    public MenuItemOnClickListener getMenuItemOnClickListener() {
        return menuItemOnClickListener;
    }

    public String getText() {
        return text;
    }

    public void setMenuItemOnClickListener(MenuItemOnClickListener menuItemOnClickListener) {
        this.menuItemOnClickListener = menuItemOnClickListener;
    }

    public void setText(String text) {
        this.text = text;
    }

    public MenuItem(String text, MenuItemOnClickListener menuItemOnClickListener) {
        this.text = text;
        this.menuItemOnClickListener = menuItemOnClickListener;
    }

    public MenuItem() {
    }
}
