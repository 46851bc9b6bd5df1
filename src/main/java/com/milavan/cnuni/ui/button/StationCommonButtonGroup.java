/*
 * Inflates a layout and keeps a "more" button, five StationCommonButton slots, a divider and a
 * shadow image from it, then fills the slots from a list of BeanButton data. setButtons maps list
 * positions 0 to 4 onto the slots in order. For each one, setButtonParameter applies text, size,
 * colour and highlight styling, makes the slot visible, sends its click to the OnButtonListener
 * and gives it a component id built from the group's component id and the action type. The group's
 * page id and component id come from the ComponentBizStyleable attributes read in initView. The
 * index-based setters address the same five slots.
 */
package com.milavan.cnuni.ui.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.milavan.cnuni.ui.toolkit.text.StringUtil;
import com.milavan.station.foundation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 层级按钮组件
 */
public class StationCommonButtonGroup extends FrameLayout {

    private String pageId;
    private String componentId;

    /**
     * Set only in initView, which only the two-argument and three-argument constructors call.
     */
    private Context mContext;

    private Button mBtnMore;
    private StationCommonButton mBtnFirst;
    private StationCommonButton mBtnSecond;
    private StationCommonButton mBtnThird;
    private StationCommonButton mBtnForth;
    private StationCommonButton mBtnFifth;
    private View mDivide;
    private ImageView mShadowImg;


    private List<BeanButton> mButtons = new ArrayList<>();


    /**
     * May be null; a slot click then does nothing beyond the button's own tracking.
     */
    private OnButtonListener mButtonLister;


    /**
     * Does not call initView, so no layout is inflated here and the child view fields and ids are
     * not assigned.
     */
    public StationCommonButtonGroup(@NonNull Context context) {
        super(context);
    }

    public StationCommonButtonGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public StationCommonButtonGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StationCommonButtonGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        mContext = context;
        // Passing this as the root attaches the inflated children directly to this FrameLayout.
        FrameLayout.inflate(context, R.layout.station_base_common_button_group_layout, this);


        mBtnMore = findViewById(R.id.btn_more);
        mBtnFirst = findViewById(R.id.btn_1);
        mBtnSecond = findViewById(R.id.btn_2);
        mBtnThird = findViewById(R.id.btn_3);
        mBtnForth = findViewById(R.id.btn_4);
        mBtnFifth = findViewById(R.id.btn_5);
        mShadowImg = findViewById(R.id.shadow_img);
        mDivide = findViewById(R.id.divide);

        TypedArray dimenTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ComponentBizStyleable);
        pageId = dimenTypedArray.getString(R.styleable.ComponentBizStyleable_pageId);
        componentId = dimenTypedArray.getString(R.styleable.ComponentBizStyleable_componentId);
        dimenTypedArray.recycle();


        // Each slot gets the group's page id for its click tracking. The area id is not passed on,
        // and each slot's component id is set later in setButtonParameter.
        mBtnFirst.setPageId(pageId);
        mBtnSecond.setPageId(pageId);
        mBtnThird.setPageId(pageId);
        mBtnForth.setPageId(pageId);
        mBtnFifth.setPageId(pageId);

    }


    /**
     * Does nothing when either the slot or the data is null. Otherwise it overwrites the slot's
     * text, style, listener and component id from the data.
     */
    private void setButtonParameter(StationCommonButton btn, BeanButton beanButton) {
        if (btn == null || beanButton == null) {
            return;
        }

        //设置name
        btn.setText(beanButton.name);
        // 设置字号
        if (beanButton.buttonTextSize != 0) {
            // setTextSize with a single argument uses sp units, so a value of 14 means 14sp.
            btn.setTextSize(beanButton.buttonTextSize);
        }
        //设置颜色
        if (StringUtil.isNotBlank(beanButton.buttonTextColor)) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for a string it cannot parse.
            btn.setTextColor(Color.parseColor(beanButton.buttonTextColor));
        }
        //设置高亮的样式
        if (Boolean.TRUE.equals(beanButton.highlight)) {
            btn.setBackgroundResource(R.drawable.station_base_level_top_button_bg);
            // This is applied after the custom colour and size, so a text colour or size defined
            // in the style replaces the values set above.
            btn.setTextAppearance(mContext, R.style.CommonLevelTopButton);
        } else if (Boolean.FALSE.equals(beanButton.highlight)) {
            btn.setBackgroundResource(R.drawable.station_base_level_third_button_bg);
            btn.setTextAppearance(mContext, R.style.CommonLevelThirdButton);
        }
        // Only slots reached by setButtons are made visible here; the other slots keep whatever
        // visibility the layout gave them.
        btn.setVisibility(VISIBLE);
        // The lambda captures this call's beanButton, so each slot reports its own data, and a
        // later call replaces the listener.
        btn.setOnClickListener(v -> {
            if (mButtonLister != null) {
                mButtonLister.onButtonClick(beanButton);
            }
        });


        // Example: a group componentId of "order" and an actionType of "cancel" give
        // "order_cancel"; a blank group id gives just "cancel".
        if (StringUtil.isBlank(componentId)) {
            btn.setComponentId(beanButton.actionType);
        } else {
            btn.setComponentId(componentId + "_" + beanButton.actionType);
        }


    }

    private void shouPopupDialog() {
    }



    public interface OnButtonListener {
        void onButtonClick(BeanButton button);
    }

    /**
     * Indexes 0 to 3 select the first four slots, and any other value, including a negative one,
     * returns the fifth slot.
     */
    public StationCommonButton getButtonByIndex(int index) {
        if (index == 0) {
            return mBtnFirst;
        } else if (index == 1) {
            return mBtnSecond;
        } else if (index == 2) {
            return mBtnThird;
        } else if (index == 3) {
            return mBtnForth;
        } else {
            return mBtnFifth;
        }
    }


    /**
     * Unlike getButtonByIndex, an index outside 0 to 4 changes nothing.
     */
    public void setButtonEnable(int index, boolean enable) {
        if (index == 0) {
            setFirstEnable(enable);
        } else if (index == 1) {
            setSecondEnable(enable);
        } else if (index == 2) {
            setThirdEnable(enable);
        } else if (index == 3) {
            setForthEnable(enable);
        } else if (index == 4) {
            setFifthEnable(enable);
        }
    }

    public void setButtonLister(OnButtonListener buttonLister) {
        this.mButtonLister = buttonLister;
    }

    /**
     * Uses the same mapping as getButtonByIndex, so an index outside 0 to 3 writes to the fifth
     * slot.
     */
    public void setButtonText(int index, String str) {
        if (index == 0) {
            mBtnFirst.setText(str);
        } else if (index == 1) {
            mBtnSecond.setText(str);
        } else if (index == 2) {
            mBtnThird.setText(str);
        } else if (index == 3) {
            mBtnForth.setText(str);
        } else {
            mBtnFifth.setText(str);
        }
    }

    /**
     * buttonId is a string resource id that setText resolves; indexes map as in the String
     * overload.
     */
    public void setButtonText(int index, int buttonId) {
        if (index == 0) {
            mBtnFirst.setText(buttonId);
        } else if (index == 1) {
            mBtnSecond.setText(buttonId);
        } else if (index == 2) {
            mBtnThird.setText(buttonId);
        } else if (index == 3) {
            mBtnForth.setText(buttonId);
        } else {
            mBtnFifth.setText(buttonId);
        }
    }

    /**
     * A null or empty list returns without touching any slot or the "more" button.
     */
    public void setButtons(List<BeanButton> buttons, boolean moreHiden, int maxShowCount) {
        if (buttons == null || buttons.size() == 0) {
            return;
        }

        StationCommonButton btn = null;

        int totalSize = buttons.size();
        int visibleSize;
        // Example: with 7 buttons, moreHiden true and maxShowCount 3, visibleSize is 3 and the
        // "more" button is shown. With moreHiden false, visibleSize stays 7. A maxShowCount of 0
        // with hiding on fills no slot at all.
        if (moreHiden && totalSize > maxShowCount) {
            // 可以裁剪按钮
            visibleSize = maxShowCount;
            mBtnMore.setVisibility(VISIBLE);
            mBtnMore.setOnClickListener(v -> {
            });
        } else {
            visibleSize = totalSize;
        }

        for (int i = 0; i < visibleSize; i++) {
            // buttons.get(i) is always in range because visibleSize never exceeds the list size.
            BeanButton beanButton = buttons.get(i);
            if (i == 0) {
                btn = mBtnFirst;
            } else if (i == 1) {
                btn = mBtnSecond;
            } else if (i == 2) {
                btn = mBtnThird;
            } else if (i == 3) {
                btn = mBtnForth;
            } else if (i == 4) {
                btn = mBtnFifth;
            }
            setButtonParameter(btn, beanButton);
        }
    }


    /**
     * GONE rather than INVISIBLE, so a hidden divider takes no layout space.
     */
    public void setDivideShow(boolean isShow) {
        mDivide.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setFifthEnable(boolean enable) {
        mBtnFifth.setEnabled(enable);
    }

    public void setFirstEnable(boolean enable) {
        mBtnFirst.setEnabled(enable);
    }

    public void setForthEnable(boolean enable) {
        mBtnForth.setEnabled(enable);
    }

    public void setSecondEnable(boolean enable) {
        mBtnSecond.setEnabled(enable);
    }

    public void setThirdEnable(boolean enable) {
        mBtnThird.setEnabled(enable);
    }

    /**
     * Uses GONE when hidden, so the image takes no layout space.
     */
    public void setmShadowImgShow(boolean isShow) {
        mShadowImg.setVisibility(isShow ? VISIBLE : GONE);
    }
}
