/*
 * Base edit text that adds a tappable right compound drawable, a color-type drawable state and a
 * touch-triggered analytics hook. Touches in the right icon zone are consumed and fire
 * RightDrawableClickListener on ACTION_UP. Other touches go to appended OnTouchListeners and set
 * isTouch, so the next single-character change commits a burying point using ids read from XML
 * attributes. setType and setErrorState refresh the drawable state, and onCreateDrawableState
 * merges the error state or one per-type attribute into it. mRightDrawable holds the icon while
 * setRightDrawableVisible attaches it to or detaches it from the compound drawables.
 */
package com.milavan.cnuni.ui.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatEditText;

import com.milavan.cnuni.ui.utils.BuryingPointUtil;
import com.milavan.station.foundation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点输入框控件
 * 主要注意，Edittext操作时，右侧drawable的位置引起的计算问题
 */
public class StationStateEditText extends AppCompatEditText {

    /**
     * Passed as the last argument to BuryingPointUtil.commit.
     */
    private static final String TAG = "StationEditText";

    /**
     * ------------------------------------------------------------
     * -----------------------扩展属性开始-----------------------
     * -----------------------------------------------------------
     */
    // 搭配属性使用定义的id
    private static final int[] STATE_ERROR = {R.attr.state_error};
    /**
     * ------------------------------------------------------------
     * -----------------------扩展属性结束-----------------------
     * -----------------------------------------------------------
     */
    /**
     * ---------------------------------------------------------------
     * 右侧扫描图标区域
     * <p>
     * ---------------------------------------------------------------
     */
    public Drawable mRightDrawable;
    /**
     * Attribute set read in init to pick the initial type.
     */
    public final int[] ext_attr = new int[]{
            R.attr.bank_card_type,
    };
    //  该属性Key是Style里面的名字
    public final int[] ext_attr_red = new int[]{
            R.attr.bank_card_type_red,
    };
    /**
     * Each per-type array holds exactly one attribute, which is why onCreateDrawableState reserves
     * only one extra slot.
     */
    public final int[] ext_attr_blue = new int[]{
            R.attr.bank_card_type_blue,
    };
    public final int[] ext_attr_normal = new int[]{
            R.attr.bank_card_type_normal,
    };
    public final int[] ext_attr_black = new int[]{
            R.attr.bank_card_type_black,
    };
    private Context mContext;
    /**
     * Set by any touch outside the icon zone and cleared after one commit, so each touch records
     * at most one event.
     */
    private boolean isTouch = false;
    private String mPageId;
    private String mAreaId;
    private String mComponentId;
    private List<OnTouchListener> onTouchListeners;
    /**
     * When true, onTouchEvent consumes every event without handling it.
     */
    private boolean forbiddenTouchEvent = false;
    /**
     * Default is NORMAL (2); values outside 1 to 4 merge no type state.
     */
    private int bk_type = NORMAL;// 1 red;2 normal;3 blue;4 black
    private boolean mIsErrorState = false;
    private RightDrawableClickListener mRightDrawableClickListener;
    /**
     * Mirrors the last setRightDrawableVisible call and gates the icon hit test.
     */
    private boolean isVisible = true;

    /**
     * Skips init, so no attributes are read, no analytics watcher is added and mRightDrawable
     * starts null.
     */
    public StationStateEditText(Context context) {
        super(context);
        mContext = context;
    }

    public StationStateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StationStateEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * ---------------------------------------------------------------
     * 初始化
     * <p>
     * ---------------------------------------------------------------
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Index 2 is the right drawable in left, top, right, bottom order, so an icon given in XML
        // becomes the stored icon.
        mRightDrawable = getCompoundDrawables()[2];
        setRightDrawableVisible(true);

        // Read the styleable attribute
        TypedArray a = context.obtainStyledAttributes(attrs, ext_attr);

        if (a != null) {
            // NORMAL is used when the attribute is absent.
            setType(a.getInt(R.styleable.BankCardContainerLayout_bank_card_type, NORMAL));
            a.recycle();
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ComponentBizStyleable);
        if (typedArray != null) {
            // Any of these ids is null when its attribute is absent.
            mPageId = typedArray.getString(R.styleable.ComponentBizStyleable_pageId);
            mAreaId = typedArray.getString(R.styleable.ComponentBizStyleable_areaId);
            mComponentId = typedArray.getString(R.styleable.ComponentBizStyleable_componentId);
            typedArray.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a single-character change right after a touch counts as typed input, so
                // pastes and scans do not commit.
                if (count == 1) {
                    if (isTouch) {
                        BuryingPointUtil.commit(mContext, mPageId, mAreaId, mComponentId, TAG);
                        isTouch = false;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * The list is created on first use; each listener sees every touch outside the icon zone.
     */
    public void appendOnTouchListener(OnTouchListener listener) {
        if (onTouchListeners == null) {
            onTouchListeners = new ArrayList<>();
        }
        onTouchListeners.add(listener);
    }

    /**
     * 颜色控制
     */
    public static class StateEditColor {
        @ColorInt
        public static final int NORMAL = 0xFF434F5F;
        @ColorInt
        public static final int RED = 0x0FFED563;
        @ColorInt
        public static final int BLUE = 0xFF007EFF;
        @ColorInt
        public static final int BLACK = 0xFF434F5F;
    }

    public static final int NORMAL = 2;
    public static final int RED = 1;
    public static final int BLUE = 3;
    public static final int BLACK = 4;

    public int getType() {
        return bk_type;
    }

    /**
     * No range check; refreshDrawableState makes onCreateDrawableState run again with the new
     * type.
     */
    public void setType(int type) {
        bk_type = type;
        refreshDrawableState();
    }

    @Deprecated
    public boolean isErrorState() {
        return mIsErrorState;
    }

    /**
     * The error state takes precedence over the type in onCreateDrawableState.
     */
    @Deprecated
    public void setErrorState(boolean state) {
        mIsErrorState = state;
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot suffices because at most one single-attribute array is merged.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mIsErrorState) {
            EditText.mergeDrawableStates(drawableState, STATE_ERROR);
        } else if (bk_type == RED)
            EditText
                    .mergeDrawableStates(drawableState, ext_attr_red);
        else if (bk_type == NORMAL)
            EditText
                    .mergeDrawableStates(drawableState, ext_attr_normal);
        else if (bk_type == BLUE)
            EditText
                    .mergeDrawableStates(drawableState, ext_attr_blue);
        else if (bk_type == BLACK)
            EditText
                    .mergeDrawableStates(drawableState, ext_attr_black);

        return drawableState;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (forbiddenTouchEvent) {
            return true;
        }
        // The hit zone spans from width minus 1.25 times the total right padding to the full
        // width. With width 400 and total right padding 48 (icon plus padding), x must lie between
        // 340 and 400; the icon must also be attached and visible.
        boolean touchable = event.getX() > (getWidth()
                - getTotalPaddingRight() * 1.25f)
                && (event.getX() < ((getWidth()))) && getCompoundDrawables()[2] != null && isVisible;
        if (touchable) {
            // Fires on UP only. Icon-zone touches never reach super or the appended
            // touch listeners.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (null != mRightDrawableClickListener) {
                    mRightDrawableClickListener.onRightDrawableClick();
                }
            }
            return true;
        } else {
            // Set for every non-icon event, including moves and releases.
            isTouch = true;
            if (onTouchListeners != null) {
                for (int index = 0; index < onTouchListeners.size(); index++) {
                    // Listener return values are ignored and super always handles the event
                    // afterwards.
                    onTouchListeners.get(index).onTouch(this, event);
                }
            }
            return super.onTouchEvent(event);
        }

    }

    public void setForbiddenTouchEvent(boolean forbiddenTouchEvent) {
        this.forbiddenTouchEvent = forbiddenTouchEvent;
        // The icon is hidden when touch is forbidden, but clearing the flag does not show it
        // again.
        if (forbiddenTouchEvent) {
            try {
                setRightDrawableVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Installing an icon always makes it visible, replacing any earlier hidden state.
     */
    public void setRightDrawable(int drawableId, RightDrawableClickListener rightDrawableClickListener) {
        mRightDrawable = getResources().getDrawable(drawableId);
        setRightDrawableClickListener(rightDrawableClickListener);
        setRightDrawableVisible(true);
    }

    public void setRightDrawableClickListener(RightDrawableClickListener rightDrawableClickListener) {
        this.mRightDrawableClickListener = rightDrawableClickListener;
    }

    /**
     * Hiding clears only the right compound drawable and keeps mRightDrawable, so a later true
     * call restores it. Bounds are set to the intrinsic size because setCompoundDrawables uses the
     * bounds as given, and the other three drawables are preserved.
     */
    public void setRightDrawableVisible(boolean isVisible) {
        this.isVisible = isVisible;
        Drawable tempRightDrawable = null;
        if (isVisible) {
            tempRightDrawable = mRightDrawable;
        }
        if (tempRightDrawable != null) {
            tempRightDrawable.setBounds(0, 0, tempRightDrawable.getIntrinsicWidth(), tempRightDrawable.getIntrinsicHeight());
        }
        // Display the icon
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], tempRightDrawable,
                getCompoundDrawables()[3]);
    }

    public interface RightDrawableClickListener {
        void onRightDrawableClick();
    }

    /**
     * An out-of-range index is logged instead of thrown.
     */
    @Override
    public void setSelection(int index) {
        try {
            super.setSelection(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
