/*
 * An edit text extends the state edit text with a clear icon on the right, shown only while the
 * field has focus and contains text. A text watcher and a focus listener both call
 * showClearIconIfNeeded(). The focus listener also switches the field's colour type between BLACK
 * and NORMAL, leaving RED and BLUE untouched, and then forwards the event to listeners added with
 * appendOnFocusChangeListener. Tapping the icon empties the text and then calls the listener set
 * with setClearClickListener.
 */
package com.milavan.cnuni.common_business.widget.text;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import com.milavan.cnuni.ui.widget.text.StationStateEditText;
import android.view.View;

import com.milavan.station.common_business.R;

import java.util.ArrayList;
import java.util.List;

public class StationClearEditText extends StationStateEditText {

    /**
     * Tracks focus for showClearIconIfNeeded(), which runs from the text watcher where focus is
     * not passed in.
     */
    private boolean isHasFocus = false;

    /**
     * Called after the text has been cleared, so it sees an empty field.
     */
    private StationStateEditText.RightDrawableClickListener clickListener;

    /**
     * Created on first append; null means no extra listeners.
     */
    private List<View.OnFocusChangeListener> onFocusChangeListeners;

    public StationClearEditText(Context context) {
        super(context);
        init();
    }

    public StationClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StationClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化控件
     */
    private void init() {
        //设置默认的右侧图标
        if (mRightDrawable == null) {
            // Falls back to the clear icon only when the superclass has not already set a right
            // drawable, with bounds taken from its intrinsic size.
            mRightDrawable = getResources().getDrawable(R.drawable.icon_clear_selector);
            mRightDrawable.setBounds(0, 0,
                    mRightDrawable.getIntrinsicWidth(), mRightDrawable.getIntrinsicHeight());
        }
        //初始时不显示图标
        setRightDrawableVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                showClearIconIfNeeded();
            }
        });
        // This takes the View's single focus-listener slot; a later setOnFocusChangeListener call
        // from outside would replace it, which is why extra listeners go through
        // appendOnFocusChangeListener.
        setOnFocusChangeListener((view, hasFocus) -> {
            isHasFocus = hasFocus;
            // 类型 1 和 3 保持不变，其余按焦点切换为 4 或 2
            if (hasFocus) {
                setRightDrawableVisible(getText().length() > 0);
                if (getType() != StationStateEditText.RED && getType() != StationStateEditText.BLUE) {
                    setType(StationStateEditText.BLACK);
                }
            } else {
                setRightDrawableVisible(false);
                if (getType() != StationStateEditText.RED && getType() != StationStateEditText.BLUE) {
                    setType(StationStateEditText.NORMAL);
                }
            }
            // Extra listeners run in the order they were added, after the type has already been
            // updated.
            if (onFocusChangeListeners != null) {
                for (OnFocusChangeListener onFocusChangeListener : onFocusChangeListeners) {
                    onFocusChangeListener.onFocusChange(view, hasFocus);
                }
            }
            // Runs last, so the icon state is decided here rather than by the
            // setRightDrawableVisible calls above.
            showClearIconIfNeeded();
        });
    }

    /**
     * Listeners are never removed, and adding the same one twice makes it run twice.
     */
    public void appendOnFocusChangeListener(OnFocusChangeListener listener) {
        if (onFocusChangeListeners == null) {
            onFocusChangeListeners = new ArrayList<>();
        }

        onFocusChangeListeners.add(listener);
    }

    public void setClearClickListener(StationStateEditText.RightDrawableClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The icon is re-set with a fresh handler on every text change while the field is focused and
     * not empty; otherwise it is hidden.
     */
    public void showClearIconIfNeeded() {
        if (isHasFocus && getText().length() > 0) {
            setRightDrawable(R.drawable.icon_clear_selector, new StationStateEditText.RightDrawableClickListener() {
                @Override
                public void onRightDrawableClick() {
                    // Emptying the text fires the watcher, which hides the icon because the length
                    // is now 0.
                    setText("");
                    if (clickListener != null) {
                        clickListener.onRightDrawableClick();
                    }
                }
            });
        } else {
            setRightDrawableVisible(false);
        }
    }
}
