package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ali.user.mobile.ui.widget.MenuItem;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.utils.AvatarParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom menu of the avatar screen: one row per menu item (take a photo, choose from the album)
 * and a cancel row.
 */
public class UpdateAvatarBottomMenuFragment extends DialogFragment {

    protected List<MenuItem> menuItems = new ArrayList<MenuItem>();
    protected AvatarParam avatarParam;

    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public void setAvatarParam(AvatarParam avatarParam) {
        this.avatarParam = avatarParam;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cnloginsdk_fragment_bottom_menu, container, false);
        LinearLayout items = (LinearLayout) rootView.findViewById(R.id.cnloginsdk_bottom_menu_items);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (MenuItem item : menuItems) {
            TextView row = new TextView(getContext());
            row.setText(item.getText());
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(item.getMenuItemOnClickListener());
            items.addView(row);
        }
        rootView.findViewById(R.id.cnloginsdk_bottom_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
