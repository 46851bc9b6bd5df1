/*
 * Button that reports each click to BuryingPointUtil with a page id, an area id and a component
 * id, then runs the normal click handling. The three ids come from the ComponentBizStyleable XML
 * attributes when the view is built with attributes. The page id and component id can also be set
 * in code, which is how StationCommonButtonGroup fills them. The area id has no setter and can
 * come only from XML.
 */
package com.milavan.cnuni.ui.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.annotation.RequiresApi;

import com.milavan.cnuni.ui.toolkit.text.StringUtil;
import com.milavan.cnuni.ui.utils.BuryingPointUtil;
import com.milavan.station.foundation.R;

/**
 * 有统一组件id的 Button
 */
@SuppressLint("AppCompatCustomView")
public class StationCommonButton extends Button {

    private static final String TAG = "StationButton";

    /**
     * Used both for the tracking commit and for the string lookup in performClick.
     */
    private Context mContext;

    private String mPageId;
    private String mAreaId;
    private String mComponentId;


    /**
     * Built without attributes, all three ids start as null, so only the setters or the click-time
     * lookup can supply a component id.
     */
    public StationCommonButton(Context context) {
        super(context);
        mContext = context;
    }

    public StationCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取自定义属性，并保存起来
        init(context, attrs);
        // Assigned after init, which reads attributes through its own context parameter, so this
        // order does not affect the ids.
        mContext = context;
    }

    public StationCommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        mContext = context;
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StationCommonButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
        mContext = context;
    }

    private void init(Context context, AttributeSet attrs) {
        //获取自定义属性，并保存起来
        TypedArray dimenTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ComponentBizStyleable);
        mPageId = dimenTypedArray.getString(R.styleable.ComponentBizStyleable_pageId);
        mAreaId = dimenTypedArray.getString(R.styleable.ComponentBizStyleable_areaId);
        mComponentId = dimenTypedArray.getString(R.styleable.ComponentBizStyleable_componentId);

        // Returns the TypedArray to the system for reuse, so it must not be read after this line.
        dimenTypedArray.recycle();
    }

    public String getComponentId() {
        return mComponentId;
    }

    public String getPageId() {
        return mPageId;
    }


    @SuppressLint("ResourceType")
    @Override
    public boolean performClick() {
        // Without a component id from XML or a setter, the view id is read as a string resource.
        // If the id names no string, the component id stays empty. A found result is stored, so the
        // lookup happens once.
        if (StringUtil.isBlank(mComponentId)) {
            int viewID = getId();
            try {
                mComponentId = mContext.getApplicationContext().getString(viewID);
            } catch (Resources.NotFoundException e) {
                // The view id is not a string resource; keep the component id empty.
            }
        }

        // The tracking event is committed before super.performClick, so it is recorded before any
        // OnClickListener on this view runs.
        BuryingPointUtil.commit(mContext, mPageId, mAreaId, mComponentId, TAG);
        return super.performClick();
    }

    public void setComponentId(String componentId) {
        mComponentId = componentId;
    }

    public void setPageId(String mPageId) {
        this.mPageId = mPageId;
    }

}
