/*
 * RecyclerView adapter for a two-level menu. originalMenuItems holds the top-level items with
 * their children, and flatMenuItems holds each top-level item followed by the children of expanded
 * ones; adapter positions count only the visible entries of that flat list, so getItemCount and
 * getVisibleMenuItem both skip hidden items. Adding or removing items rebuilds the flat list and
 * calls notifyDataSetChanged, while tapping a parent edits the flat list in place and sends range
 * insert or remove events. Tapping a leaf clears every selection, selects that item by key and
 * passes it to the listener.
 */
package com.milavan.lds.biz.base.home.menu;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.lds.biz.base.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 菜单列表适配器
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    /**
     * 未知菜单项
     */
    private static final int VIEW_TYPE_UNKNOW = -1;
    /**
     * 一级菜单项
     */
    private static final int VIEW_TYPE_PARENT = 0;
    /**
     * 二级菜单项
     */
    private static final int VIEW_TYPE_CHILD = 1;

    /**
     * 原始菜单项列表 (包含所有父菜单和它们的子菜单数据)
     */
    private List<MenuItem> originalMenuItems;
    /**
     * 展开后的菜单列表 (包含一级菜单和已展开的子菜单)
     */
    private List<MenuItem> flatMenuItems;
    private OnMenuClickListener onMenuClickListener;

    /**
     * 菜单点击监听器
     */
    public interface OnMenuClickListener {
        void onMenuClick(MenuItem item);
    }

    /**
     * 构造函数
     */
    public MenuAdapter(List<MenuItem> items) {
        // Copied so adding or removing top-level items leaves the caller's list alone; the
        // MenuItem objects are shared, so selection and expand state are written into the caller's
        // items.
        this.originalMenuItems = new ArrayList<>(items);
        // The initial flat list follows each item's isExpanded flag as passed in.
        this.flatMenuItems = flattenMenuItems(originalMenuItems);
    }

    /**
     * 添加子菜单项到指定父菜单
     */
    public void addChildItem(String itemKey, MenuItem childItem) {

        // Only top-level keys are matched; an unknown key, or one belonging to a child, adds
        // nothing and sends no refresh, and a null itemKey throws NullPointerException.
        for (MenuItem parent : originalMenuItems) {
            if (itemKey.equals(parent.key)) {
                parent.addChild(childItem);
                // Rebuilt so that an already expanded parent shows the new child at once.
                flatMenuItems = flattenMenuItems(originalMenuItems);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 添加一级菜单到最后
     */
    public void addTopLevelItem(MenuItem item) {
        originalMenuItems.add(item);
        flatMenuItems = flattenMenuItems(originalMenuItems);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changing it directly skips the flat-list rebuild and the refresh.
     */
    public List<MenuItem> getOriginalMenuItems() {
        return originalMenuItems;
    }

    @Override
    public int getItemCount() {
        // Counts visible flat entries rather than flatMenuItems.size(), so it agrees with the
        // position lookup in getVisibleMenuItem.
        return getVisibleCount();
    }

    @Override
    public int getItemViewType(int position) {
        MenuItem item = getVisibleMenuItem(position);
        if (item != null) {
            // A parent whose children list is empty has hasChildren false and is treated as a
            // child row; UNKNOW comes back only when the position has no visible item.
            if (item.hasChildren()) {
                return VIEW_TYPE_PARENT;// 一级菜单项
            } else {
                return VIEW_TYPE_CHILD;//子菜单项
            }
        }
        return VIEW_TYPE_UNKNOW;
    }

    /**
     * 展平菜单列表，已展开的一级菜单会带上其子菜单
     *
     * @param menuItems 原始菜单列表
     * @return 展平后的菜单列表
     */
    private List<MenuItem> flattenMenuItems(List<MenuItem> menuItems) {

        // Hidden items are kept in the flat list; visibility is applied later, when positions are
        // counted.
        List<MenuItem> result = new ArrayList<>();
        for (MenuItem item : menuItems) {
            // 添加一级菜单
            result.add(item);
            // 如果有子菜单且已展开，则添加子菜单
            if (item.hasChildren() && item.isExpanded) {
                // Children follow their parent directly, e.g. [A expanded with a1, a2; B] becomes
                // [A, a1, a2, B], which toggleExpandCollapse relies on when it removes them by
                // index.
                result.addAll(item.children);
            }
        }
        return result;
    }

    /**
     * 获取可见菜单项数量
     */
    private int getVisibleCount() {

        int count = 0;
        // A null or empty flat list gives a count of 0.
        if (!CollectionUtils.isEmpty(flatMenuItems)) {
            for (MenuItem item : flatMenuItems) {
                if (item.isVisible()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 获取可见的菜单项数据
     */
    private MenuItem getVisibleMenuItem(int position) {
        // Counts only visible entries, e.g. flat [A, a1 hidden, a2, B] maps position 0 to A, 1 to
        // a2, 2 to B, and 3 or more to null.
        int currentIndex = 0;
        if (!CollectionUtils.isEmpty(flatMenuItems)) {
            for (MenuItem item : flatMenuItems) {
                if (item.isVisible()) {
                    if (currentIndex == position) {
                        return item;
                    }
                    // Reached only for a negative position, which exits at once and yields null.
                    if (currentIndex > position) {
                        break;
                    }
                    currentIndex++;
                }
            }
        }
        return null;
    }

    /**
     * 移除指定 key 的一级菜单项
     */
    public void removeTopLevelItem(String key) {

        // Removes every top-level item with that key; children are not searched, and a null key
        // throws NullPointerException.
        originalMenuItems.removeIf(item -> key.equals(item.key));
        flatMenuItems = flattenMenuItems(originalMenuItems);
        notifyDataSetChanged();
    }

    /**
     * 选中指定菜单项
     */
    public void selectItemByKey(String key) {
        // A null or empty key leaves the current selection untouched.
        if (key == null || key.isEmpty()) {
            return;
        }

        // 重置所有选中状态
        resetSelection(flatMenuItems);
        // Clearing through originalMenuItems reaches every child, including children of collapsed
        // parents that are not in the flat list.
        resetSelection(originalMenuItems);

        // 找到要选中的菜单项
        boolean found = false;
        // Only the flat list is searched, so a child of a collapsed parent is not found;
        // selections are then cleared, nothing is selected, and no refresh is sent.
        for (MenuItem item : flatMenuItems) {
            if (key.equals(item.key)) {
                item.isSelected = true;
                found = true;
                // 确保选中项的父菜单处于展开状态
                ensureParentExpanded(key);
                break;
            }
        }

        if (found) {
            // A full refresh, because both the previously selected row and the new one change.
            notifyDataSetChanged();
        }
    }

    /**
     * 递归重置所有菜单项的选中状态
     */
    private void resetSelection(List<MenuItem> items) {
        // Children are reached only through hasChildren, so a null children list is skipped.
        for (MenuItem item : items) {
            item.isSelected = false;
            if (item.hasChildren()) {
                resetSelection(item.children);
            }
        }
    }

    /**
     * 确保指定子菜单的父菜单处于展开状态
     */
    private void ensureParentExpanded(String childKey) {
        // The first parent holding that child key is expanded; a top-level key matches nothing.
        for (MenuItem parent : originalMenuItems) {
            if (parent.hasChildren()) {
                for (MenuItem child : parent.children) {
                    if (childKey.equals(child.key)) {
                        parent.isExpanded = true;
                        return;
                    }
                }
            }
        }
    }

    /**
     * 选中指定菜单项
     */
    private void selectItem(MenuItem item) {
        // Goes through the key path, so an item with a null or empty key selects nothing.
        selectItemByKey(item.key);
    }

    /**
     * 切换一级菜单的展开/收起状态
     */
    private void toggleExpandCollapse(MenuItem parentItem) {
        // Compared by identity, so only this exact object is found, not another item with the same
        // key.
        int parentFlatIndex = -1;
        if (!CollectionUtils.isEmpty(flatMenuItems)) {
            for (int i = 0; i < flatMenuItems.size(); i++) {
                if (flatMenuItems.get(i) == parentItem) {
                    parentFlatIndex = i;
                    break;
                }
            }
        }

        if (parentFlatIndex == -1) {
            return;
        }

        // The parent's adapter position is the number of visible flat entries before it, e.g. flat
        // [A hidden, B, C] with C as parent gives 1.
        int parentPosition = 0;
        for (int i = 0; i < parentFlatIndex; i++) {
            if (flatMenuItems.get(i).isVisible()) {
                parentPosition++;
            }
        }

        // Only visible children count toward the notified range.
        int itemCount = 0;
        if (!CollectionUtils.isEmpty(parentItem.children)) {
            for (int i = 0; i < parentItem.children.size(); i++) {
                if (parentItem.children.get(i).isVisible()) {
                    itemCount++;
                }
            }
        }

        // A parent with no visible child is itself reported invisible, and it is not toggled.
        if (itemCount == 0) {
            return;
        }

        parentItem.isExpanded = !parentItem.isExpanded;

        if (parentItem.isExpanded) {
            // 展开：添加子菜单项
            int startIndex = parentFlatIndex + 1;
            int currentIndex = startIndex;
            // All children, hidden ones too, are inserted just after the parent to match
            // flattenMenuItems, while the notify below covers only the visible ones.
            for (MenuItem child : parentItem.children) {
                flatMenuItems.add(currentIndex, child);
                currentIndex++;
            }
            // For example, a parent at position 2 with 3 visible children reports inserts at
            // positions 3 to 5.
            notifyItemRangeInserted(parentPosition + 1, itemCount);
        } else {
            // 收起：移除子菜单项
            int startIndex = parentFlatIndex + 1;
            for (int i = 0; i < parentItem.children.size(); i++) {
                // Removing at the same index each time works because every removal shifts the next
                // child into startIndex.
                flatMenuItems.remove(startIndex);
            }
            notifyItemRangeRemoved(parentPosition + 1, itemCount);
        }

        // 更新父菜单项状态
        notifyItemChanged(parentPosition);
    }

    /**
     * 设置菜单点击监听器
     */
    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.onMenuClickListener = listener;
    }

    @NonNull
    @Override
    public MenuAdapter.MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // Every other type, UNKNOW included, uses the child layout.
        if (viewType == VIEW_TYPE_PARENT) {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_menu_parent, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_menu_child, parent, false);
        }
        return new MenuViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuAdapter.MenuViewHolder holder, int position) {

        // The click listener below captures this item, so a tap acts on the item shown at bind
        // time.
        MenuItem visibleMenuItem = getVisibleMenuItem(position);
        if (visibleMenuItem == null) {
            return;
        }

        // An icon of 0 means none; INVISIBLE keeps the icon's space so titles stay aligned.
        if (visibleMenuItem.icon != 0) {
            holder.icon.setImageResource(visibleMenuItem.icon);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
        }

        // 设置标题
        holder.titleView.setText(visibleMenuItem.title);

        if (!TextUtils.isEmpty(visibleMenuItem.tip)) {
            holder.tipView.setText(visibleMenuItem.tip);
            holder.tipView.setVisibility(View.VISIBLE);
        } else {
            holder.tipView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(visibleMenuItem.numBubble)) {
            holder.numBubbleView.setText(visibleMenuItem.numBubble);
            holder.numBubbleView.setVisibility(View.VISIBLE);
        } else {
            holder.numBubbleView.setVisibility(View.GONE);
        }


        // 设置选中状态
        if (!visibleMenuItem.hasChildren() && visibleMenuItem.isSelected) {
            // Only leaf items show the selected background; parents always get the unselected one.
            holder.container.setBackgroundResource(R.color.design_bg_menu_selected);
        } else {
            holder.container.setBackgroundResource(R.color.design_bg_menu_unselected);
        }

        // 设置展开/收起图标
        if (visibleMenuItem.hasChildren()) {
            // arrowView is set only for parent holders, and a row with children gets the parent
            // view type.
            if (visibleMenuItem.isExpanded) {
                holder.arrowView.setImageResource(R.drawable.arrow_up);
            } else {
                holder.arrowView.setImageResource(R.drawable.arrow_down);
            }
        }

        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            if (visibleMenuItem.hasChildren()) {
                // 一级菜单：展开/收起
                toggleExpandCollapse(visibleMenuItem);

                // The arrow is updated at once here, and again when notifyItemChanged rebinds the
                // row.
                if (visibleMenuItem.isExpanded) {
                    holder.arrowView.setImageResource(R.drawable.arrow_up);
                } else {
                    holder.arrowView.setImageResource(R.drawable.arrow_down);
                }
            } else {
                // 子菜单：选中
                selectItem(visibleMenuItem);
                // Runs after selection, so the reported item already has isSelected set; the
                // listener is optional.
                if (onMenuClickListener != null) {
                    onMenuClickListener.onMenuClick(visibleMenuItem);
                }
            }
        });
    }

    /**
     * 菜单项视图持有者
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder {

        /**
         * 视图类型
         */
        public int viewType;

        /**
         * 菜单项容器
         */
        public View container;

        /**
         * 菜单图标
         */
        public ImageView icon;

        /**
         * 菜单标题
         */
        public TextView titleView;

        /**
         * 菜单描述
         */
        public TextView tipView;

        /**
         * Shows the item's numBubble text, hidden when that text is empty.
         */
        public TextView numBubbleView;

        /**
         * 展开/收起箭头
         */
        public ImageView arrowView;

        /**
         * 构造函数
         */
        public MenuViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            container = itemView.findViewById(R.id.menu_item_container);
            icon = itemView.findViewById(R.id.img_icon);
            titleView = itemView.findViewById(R.id.tv_menu_title);
            tipView = itemView.findViewById(R.id.txt_tip);
            numBubbleView = itemView.findViewById(R.id.num_bubble);
            // For child rows arrowView stays null.
            if (this.viewType == VIEW_TYPE_PARENT) {// 仅父级菜单项有箭头
                arrowView = itemView.findViewById(R.id.iv_arrow);
            }
        }
    }
}
