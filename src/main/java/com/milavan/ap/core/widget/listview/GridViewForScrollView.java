package com.milavan.ap.core.widget.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在ScrollView里的GridView：按全部内容的高度测量，不自己滚动（与 cnuni 的同名控件同为一类，共用 mock_enter_layout）
 */
public class GridViewForScrollView extends com.milavan.cnuni.ui.listview.GridViewForScrollView {

    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
