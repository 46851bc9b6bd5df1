/*
 * Shows a list of styled tips as child TextViews. render replaces all children with one TextView
 * per TextStyle and hands each view to TextStyleManage on a serial background queue; that queue
 * then posts the finished text to the main thread. A null or empty list hides the whole view. Each
 * child gets full width, wrapped height and a 16dp top margin.
 */
package com.milavan.cnuni.common_business.widget.tiplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnuni.common_business.model.TextStyle;
import com.milavan.cnuni.common_business.utils.DisplayUtil;
import com.taobao.android.dispatchqueue.DispatchUtil;
import com.taobao.android.dispatchqueue.Queue;
import com.taobao.android.dispatchqueue.QueueType;

import java.util.List;

public class TipListView extends LinearLayout {

    /**
     * Each instance has one manager holding the span registry, built from the view's context in
     * every constructor.
     */
    private final TextStyleManage textStyleManage;

    public TipListView(@NonNull Context context) {
        super(context);
        textStyleManage = new TextStyleManage(context);
    }

    public TipListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textStyleManage = new TextStyleManage(context);
    }

    public TipListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textStyleManage = new TextStyleManage(context);
    }

    public TipListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        textStyleManage = new TextStyleManage(context);
    }

    /**
     * The serial queue keeps styling work off the main thread and runs tasks in submit order, so
     * tips are built one after another in list order.
     */
    private final Queue queue = DispatchUtil.createQueue("TextStyle", QueueType.SERIAL);

    public void render(List<TextStyle> data) {
        // Views from an earlier render are dropped first, so a new call replaces the list instead
        // of appending to it; tasks already queued for the old views still run against those
        // detached views.
        removeAllViews();
        if (data == null || data.isEmpty()) {
            // 数据为空隐藏
            setVisibility(GONE);
            return;
        }
        // This is needed because an earlier empty render may have set GONE.
        setVisibility(VISIBLE);
        for (TextStyle style:data){
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams params = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.topMargin = DisplayUtil.dip2px(getContext(), 16.0F);
            textView.setLayoutParams(params);
            // The TextView is added empty right away so the child order matches the list; its text
            // arrives later from the queue.
            addView(textView);

            // Each task captures its own textView and style from this iteration, so each one
            // styles only its own view.
            queue.async(()->{
                textStyleManage.textStyle(textView,style);
            });
        }
    }
}
