package com.milavan.cnlogin.biz.cnloginsdk.ui.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.AvatarParam;
import com.milavan.cnlogin.biz.common.widget.menu.MenuItem;
import com.milavan.cnlogin.biz.common.widget.menu.MenuItemAdapter;

import java.util.ArrayList;
import java.util.List;

/** Bottom menu of the avatar page (take a photo / choose from the album, then cancel). */
public class UpdateAvatarBottomMenuDialog extends DialogFragment {
    private List<MenuItem> menuItems = new ArrayList<>();
    private AvatarParam avatarParam;

    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems == null ? new ArrayList<>() : menuItems;
    }

    public void setAvatarParam(AvatarParam avatarParam) {
        this.avatarParam = avatarParam;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setGravity(Gravity.BOTTOM);
        }
        View view = inflater.inflate(R.layout.cnuser_bottom_menu, container, false);
        ListView listView = view.findViewById(R.id.cnuser_menu_list);
        listView.setAdapter(new MenuItemAdapter(getContext(), menuItems));
        view.findViewById(R.id.cnuser_menu_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
