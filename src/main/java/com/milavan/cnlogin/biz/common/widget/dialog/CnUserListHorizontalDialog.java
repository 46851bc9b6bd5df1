/*
 * Shows a bottom-anchored, full-width dialog with an optional title, a RecyclerView of
 * ListImgItemEntity items and a cancel button. The Builder collects the title and the list and
 * calls the private constructor. onCreate inflates the horizontal list layout, allows dismissal by
 * touching outside, pins the window to the bottom and runs initView. initView attaches the
 * adapter, adds spacing around each item, submits the list and shows or hides the title. onStart
 * makes the window match its parent's width.
 */
package com.milavan.cnlogin.biz.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnlogin.base.utils.tools.DimensionUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.adapter.ListImgDialogAdapter;
import com.milavan.cnlogin.biz.common.entity.ListImgItemEntity;
import com.milavan.cnlogin.biz.common.util.SingleClick;

import java.util.List;

public class CnUserListHorizontalDialog extends Dialog {
    /**
     * Built with this dialog during field initialization; it receives the list only in initView.
     */
    private ListImgDialogAdapter adapter = new ListImgDialogAdapter(this);
    private final String mTitle;
    private final List<ListImgItemEntity> list;

    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private String mTitle;
        private List<ListImgItemEntity> list;
        private final Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Title and list are optional; an unset list reaches adapter.submit as null.
         */
        public CnUserListHorizontalDialog build() {
            return new CnUserListHorizontalDialog(mContext, mTitle, list);
        }

        public Builder setList(List<ListImgItemEntity> list) {
            this.list = list;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }
    }

    /**
     * Depends on setContentView having inflated the layout first, because every view is found by
     * id.
     */
    private void initView() {
        TextView titleTv = findViewById(R.id.titleTv);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        // Each item gets 18 dp, converted to px by DimensionUtil, on both its left and right.
        // Neighbours therefore end up 36 dp apart, and the first and last items sit 18 dp from the
        // list edges. super.getItemOffsets zeroes the rect first, so top and bottom stay 0.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DimensionUtil.dp2Px(18);
                outRect.left = DimensionUtil.dp2Px(18);
            }
        });

        adapter.submit(list);

        if (!TextUtils.isEmpty(mTitle)) {
            titleTv.setText(mTitle);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        TextView cancelBtn = findViewById(R.id.cancelTv);
        // Cancel only dismisses, with no callback to the caller.
        SingleClick.set(cancelBtn, v -> dismiss());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cnuser_dialog_list_horizontal);
        setCanceledOnTouchOutside(true);

        // Bottom gravity is applied before initView and before the window is shown; the null check
        // skips it when no window exists.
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
            // Full-width layout applied on every start; any throwable is swallowed and the theme's
            // size kept.
            Window mWindow = getWindow();
            mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Throwable t) {
        }
    }

    public CnUserListHorizontalDialog shown() {
        show();
        return this;
    }

    /**
     * Private, so creation goes through Builder.build only.
     */
    private CnUserListHorizontalDialog(Context context, String mTitle, List<ListImgItemEntity> list) {
        super(context, R.style.CnUserDialogTheme);
        this.mTitle = mTitle;
        this.list = list;
    }
}
