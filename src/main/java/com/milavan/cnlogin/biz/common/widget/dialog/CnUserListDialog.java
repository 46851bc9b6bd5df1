/*
 * Shows a full-width dialog anchored to the bottom of the screen, holding an optional title, a
 * RecyclerView of ListItemEntity rows and a cancel button. The Builder collects the title and the
 * list. build calls the private constructor, so the Builder is the only way to create one.
 * onCreate inflates the list layout, allows dismissal by touching outside, pins the window to the
 * bottom and then runs initView, which wires the adapter, hands it the list and shows or hides the
 * title. onStart widens the window to match its parent.
 */
package com.milavan.cnlogin.biz.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.adapter.ListDialogAdapter;
import com.milavan.cnlogin.biz.common.entity.ListItemEntity;
import com.milavan.cnlogin.biz.common.util.SingleClick;
import com.milavan.cnlogin.biz.common.widget.CustomDividerItemDecoration2;

import java.util.List;

public class CnUserListDialog extends Dialog {
    /**
     * Created with this dialog during field initialization, before the constructor body runs.
     * initView later attaches it to the RecyclerView and submits the list.
     */
    private ListDialogAdapter adapter = new ListDialogAdapter(this);
    private final String mTitle;
    private final List<ListItemEntity> list;

    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private String mTitle;
        private List<ListItemEntity> list;
        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * setList is optional; an unset list reaches adapter.submit as null.
         */
        public CnUserListDialog build() {
            return new CnUserListDialog(mContext, mTitle, list);
        }

        public Builder setList(List<ListItemEntity> list) {
            this.list = list;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }
    }

    /**
     * Every view is looked up in the inflated list layout, so this must follow setContentView, as
     * it does in onCreate.
     */
    private void initView() {
        TextView titleTv = findViewById(R.id.titleTv);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new CustomDividerItemDecoration2(
                getContext(), 15.0f, 15.0f, 0.5f, R.color.cnuser_list_divider));

        adapter.submit(list);

        if (!TextUtils.isEmpty(mTitle)) {
            titleTv.setText(mTitle);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        TextView cancelBtn = findViewById(R.id.cancelTv);
        // Cancel only dismisses; nothing is reported back to the caller.
        SingleClick.set(cancelBtn, v -> dismiss());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cnuser_dialog_list);
        setCanceledOnTouchOutside(true);

        // Gravity is set before initView and before the window is shown, so the dialog opens at
        // the bottom edge. The null check skips this when there is no window.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }

        initView();
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            // A width that matches the parent makes the bottom panel span the screen, and the
            // height wraps the list. Any throwable is swallowed, leaving the theme's size.
            Window mWindow = getWindow();
            mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Throwable t) {
        }
    }

    public CnUserListDialog shown() {
        show();
        return this;
    }

    /**
     * Private, so only Builder.build can construct the dialog.
     */
    private CnUserListDialog(Context context, String mTitle, List<ListItemEntity> list) {
        super(context, R.style.CnUserDialogTheme);
        this.mTitle = mTitle;
        this.list = list;
    }
}
