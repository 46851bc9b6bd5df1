/*
 * Adds a clear icon and focus-driven styling to a stateful edit field. The icon shows only while
 * the field has focus and holds text. It is rechecked after every text change and every focus
 * change, and tapping it empties the field. Focus also switches the field's type between BLACK and
 * NORMAL unless it is RED or BLUE. Extra focus listeners are forwarded through a list.
 */
package com.milavan.cnuni.ui.widget.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.milavan.station.foundation.R;

import java.util.ArrayList;
import java.util.List;

public class StationClearEditText extends StationStateEditText {
    /**
     * Mirrors the last focus event; showClearIconIfNeeded relies on this flag rather than querying
     * focus.
     */
    private boolean isHasFocus = false;
    private List<OnFocusChangeListener> onFocusChangeListeners;
    private RightDrawableClickListener clickListener;

    public StationClearEditText(Context context) {
        super(context);
        init();
    }

    public StationClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StationClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A right drawable already set by the superclass is kept; only a missing one is replaced
        // by the clear icon.
        if (mRightDrawable == null) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_clear_selector);
            mRightDrawable = drawable;
            //设置边界
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        setRightDrawableVisible(false);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showClearIconIfNeeded();
            }
        });

        // This handler takes the view's single focus-listener slot, so other code should use
        // appendOnFocusChangeListener; calling setOnFocusChangeListener again would replace this
        // handler.
        setOnFocusChangeListener((v, hasFocus) -> {
            isHasFocus = hasFocus;
            if (hasFocus) {
                setRightDrawableVisible(getText().length() > 0);
                // RED and BLUE are kept across focus changes; any other type becomes BLACK on
                // focus and NORMAL on blur.
                if (getType() != StationStateEditText.RED && getType() != StationStateEditText.BLUE) {
                    setType(StationStateEditText.BLACK);
                }
            } else {
                setRightDrawableVisible(false);
                if (getType() != StationStateEditText.RED && getType() != StationStateEditText.BLUE) {
                    setType(StationStateEditText.NORMAL);
                }
            }
            if (onFocusChangeListeners != null) {
                for (OnFocusChangeListener l : onFocusChangeListeners) {
                    l.onFocusChange(v, hasFocus);
                }
            }
            showClearIconIfNeeded();
        });
    }

    public void appendOnFocusChangeListener(OnFocusChangeListener listener) {
        if (onFocusChangeListeners == null) {
            onFocusChangeListeners = new ArrayList<>();
        }
        onFocusChangeListeners.add(listener);
    }

    public void setClearClickListener(RightDrawableClickListener onRightDrawableClickListener) {
        this.clickListener = onRightDrawableClickListener;
    }

    public void showClearIconIfNeeded() {
        if (isHasFocus && getText().length() > 0) {
            setRightDrawable(R.drawable.icon_clear_selector, new RightDrawableClickListener() {
                @Override
                public void onRightDrawableClick() {
                    // Emptying the text fires afterTextChanged, which hides the icon again before
                    // the external listener runs.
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
