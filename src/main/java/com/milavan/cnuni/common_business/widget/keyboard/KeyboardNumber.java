/*
 * A numeric keypad view with ten digit keys, a hyphen, a search key and a delete icon. Each press
 * is reported to one listener as a code and value pair from KeyboardConstants. Both constructors
 * inflate the layout and find the keys, but clicks are wired only in onFinishInflate, which the
 * framework calls when this keypad is itself inflated from a layout file. The listener is read at
 * press time, so it can be set or replaced at any point, and while it is null every press does
 * nothing.
 */
package com.milavan.cnuni.common_business.widget.keyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.station.common_business.R;

public class KeyboardNumber extends FrameLayout {
    /**
     * Each field is found by id in init. If an id is missing, the field stays null, and setting
     * the typeface on a digit key then throws.
     */
    private TextView mTvNum1,
        mTvNum2,
        mTvNum3,
        mTvNum4,
        mTvNum5,
        mTvNum6,
        mTvNum7,
        mTvNum8,
        mTvNum9,
        mTvNum0,
        mTvHyphen,
        mTvSearch;

    /**
     * The delete key is an ImageView, so it receives no typeface.
     */
    private ImageView mTvDelete;


    private OnFunctionClickListenerImpl mOnFunctionClickListener;

    public KeyboardNumber(@NonNull Context context) {
        super(context);
        init(context);
    }

    public KeyboardNumber(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout's views under this FrameLayout, so
        // the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.keyboard_number, this);
        mTvNum0 = findViewById(R.id.tv_keyboard_number_0);
        mTvNum1 = findViewById(R.id.tv_keyboard_number_1);
        mTvNum2 = findViewById(R.id.tv_keyboard_number_2);
        mTvNum3 = findViewById(R.id.tv_keyboard_number_3);
        mTvNum4 = findViewById(R.id.tv_keyboard_number_4);
        mTvNum5 = findViewById(R.id.tv_keyboard_number_5);
        mTvNum6 = findViewById(R.id.tv_keyboard_number_6);
        mTvNum7 = findViewById(R.id.tv_keyboard_number_7);
        mTvNum8 = findViewById(R.id.tv_keyboard_number_8);
        mTvNum9 = findViewById(R.id.tv_keyboard_number_9);
        mTvDelete = findViewById(R.id.iv_keyboard_number_delete);
        mTvSearch = findViewById(R.id.tv_keyboard_number_search);
        mTvHyphen = findViewById(R.id.tv_keyboard_number_hyphen);

        // Loads a font from the app assets for each instance, and the asset must exist because
        // createFromAsset throws when it cannot find it. Only the ten digit keys get this font;
        // hyphen, search and delete keep the font from the layout.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINAlternateBold.ttf");
        mTvNum0.setTypeface(typeface);
        mTvNum1.setTypeface(typeface);
        mTvNum2.setTypeface(typeface);
        mTvNum3.setTypeface(typeface);
        mTvNum4.setTypeface(typeface);
        mTvNum5.setTypeface(typeface);
        mTvNum6.setTypeface(typeface);
        mTvNum7.setTypeface(typeface);
        mTvNum8.setTypeface(typeface);
        mTvNum9.setTypeface(typeface);
    }

    private void registerListener() {
        // Every key follows the same pattern: it checks the listener at press time, then passes
        // its code with the matching value. For example, the 5 key sends 1005 and "5".
        mTvNum0.setOnClickListener(view -> {
            if (mOnFunctionClickListener != null) {
                mOnFunctionClickListener.onFunctionClick(KeyboardConstants.NUM_0, KeyboardConstants.VALUE_NUM_0);
            }
        });
        mTvNum1.setOnClickListener(view -> {
            if (mOnFunctionClickListener != null) {
                mOnFunctionClickListener.onFunctionClick(KeyboardConstants.NUM_1, KeyboardConstants.VALUE_NUM_1);
            }
        });
        mTvNum2.setOnClickListener(view -> {
            if (mOnFunctionClickListener != null) {
                mOnFunctionClickListener.onFunctionClick(KeyboardConstants.NUM_2, KeyboardConstants.VALUE_NUM_2);
            }
        });
        mTvNum3.setOnClickListener(view -> {
            if (mOnFunctionClickListener != null) {
                mOnFunctionClickListener.onFunctionClick(KeyboardConstants.NUM_3, KeyboardConstants.VALUE_NUM_3);
            }
        });
        mTvNum4.setOnClickListener(view -> {
            if (mOnFunctionClickListener != null) {
                mOnFunctionClickListener.onFunctionClick(KeyboardConstants.NUM_4, KeyboardConstants.VALUE_NUM_4);
            }
        });
        mTvNum5.setOnClickListener(view -> {
            if (mOnFunctionClickListener != null) {
                mOnFunctionClickListener.onFunctionClick(KeyboardConstants.NUM_5, KeyboardConstants.VALUE_NUM_5);
            }
        });
        mTvNum6.setOnClickListener(view -> {
            if (mOnFunctionClickListener != null) {
                mOnFunctionClickListener.onFunctionClick(KeyboardConstants.NUM_6, KeyboardConstants.VALUE_NUM_6);
            }
        });
        mTvNum7.setOnClickListener(view -> {
            if (mOnFunctionClickListener != null) {
                mOnFunctionClickListener.onFunctionClick(KeyboardConstants.NUM_7, KeyboardConstants.VALUE_NUM_7);
            }
        });
        mTvNum8.setOnClickListener(view -> {
            if (mOnFunctionClickListener != null) {
                mOnFunctionClickListener.onFunctionClick(KeyboardConstants.NUM_8, KeyboardConstants.VALUE_NUM_8);
            }
        });
        mTvNum9.setOnClickListener(view -> {
            if (mOnFunctionClickListener != null) {
                mOnFunctionClickListener.onFunctionClick(KeyboardConstants.NUM_9, KeyboardConstants.VALUE_NUM_9);
            }
        });
        mTvDelete.setOnClickListener(view -> {
            if (mOnFunctionClickListener != null) {
                mOnFunctionClickListener.onFunctionClick(KeyboardConstants.NUM_DELETE, KeyboardConstants.VALUE_NUM_DELETE);
            }
        });
        mTvSearch.setOnClickListener(view -> {
            if (mOnFunctionClickListener != null) {
                mOnFunctionClickListener.onFunctionClick(KeyboardConstants.NUM_SEARCH, KeyboardConstants.VALUE_NUM_SEARCH);
            }
        });
        mTvHyphen.setOnClickListener(view -> {
            if (mOnFunctionClickListener != null) {
                mOnFunctionClickListener.onFunctionClick(KeyboardConstants.NUM_HYPHEN, KeyboardConstants.VALUE_NUM_HYPHEN);
            }
        });
        // Returning false leaves the long press unconsumed. After the long-click callback, the
        // release can therefore also deliver an ordinary delete click to the listener above.
        mTvDelete.setOnLongClickListener(view -> {
            if (mOnFunctionClickListener != null) {
                mOnFunctionClickListener.onFunctionLongClick(KeyboardConstants.NUM_DELETE, KeyboardConstants.VALUE_NUM_DELETE);
            }
            return false;
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        registerListener();
    }

    /**
     * Replaces any previous listener, and passing null silences the keys.
     */
    public void setOnFunctionClickListener(OnFunctionClickListenerImpl listener) {
        mOnFunctionClickListener = listener;
    }

}
