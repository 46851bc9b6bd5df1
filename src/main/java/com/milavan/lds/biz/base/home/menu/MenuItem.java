/*
 * Mutable node of the two-level menu: it holds display data, an optional fragment and a child
 * list, plus the isSelected and isExpanded flags that the adapter reads and writes directly. A
 * node with children takes its visibility from them, ignoring its own flag, and pageFlags is a bit
 * set changed with OR and AND-NOT.
 */
package com.milavan.lds.biz.base.home.menu;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单项数据结构
 */
public class MenuItem {
    public String title; // 菜单标题
    @DrawableRes
    public int icon; // 菜单图标
    public String key;// 菜单项标识
    public Fragment fragment;//菜单对应的Fragment
    public List<MenuItem> children; // 子菜单项列表
    public String tip;// 菜单描述文案
    public String numBubble;// 提示气泡数字
    private boolean isVisible = true;//菜单可见性控制
    public boolean isSelected = false;//菜单选中状态
    public boolean isExpanded = false; //是否展开，只对有子菜单的菜单有用
    public String code;
    public int pageFlags; //页面标识位

    /**
     * 构造函数
     */
    public MenuItem(String key, String title, int icon, Fragment fragment) {
        this.title = title;
        this.icon = icon;
        this.key = key;
        this.fragment = fragment;
    }

    /**
     * 添加子菜单项
     */
    public void addChild(MenuItem child) {
        // A null child is ignored, and the list is created lazily, so children stays null until
        // the first add.
        if (child != null) {
            if (children == null) {
                children = new ArrayList<>();
            }
            children.add(child);
        }
    }

    public void addPageFlag(int pageFlag){
        // E.g. pageFlags 0b0101 with addPageFlag(0b0010) gives 0b0111, and removePageFlag(0b0100)
        // then gives 0b0011.
        this.pageFlags |= pageFlag;
    }

    public void removePageFlag(int pageFlag){
        this.pageFlags &= ~pageFlag;
    }


    /**
     * 是否有子菜单
     */
    public boolean hasChildren() {
        return children != null && !children.isEmpty();
    }

    /**
     * 有子菜单时，只要有一个子菜单可见即可见
     */
    public boolean isVisible(){
        if (hasChildren()){
            for (MenuItem menuItem : children){
                // Reads each child's own field rather than calling isVisible(), so grandchildren
                // are not consulted.
                if (menuItem.isVisible){
                    return true;
                }
            }
            return false;
        }else {
            return isVisible;
        }
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
