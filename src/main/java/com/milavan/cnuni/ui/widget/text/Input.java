/*
 * Stacks an EditText declared in XML above a row of small coloured labels, and can speak some
 * labels aloud. After inflation, onFinishInflate takes the first child as the edit field, makes
 * the layout vertical, appends the hidden label row and starts watching the text. setTags stores a
 * list of tag beans and rebuilds the row through layout. Emptying the field hides the row again
 * through clearTags. The label row only exists after onFinishInflate, so setTags, layout and
 * clearTags depend on the view having been inflated.
 */
package com.milavan.cnuni.ui.widget.text;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.basic.utils.TtsPlayer;
import com.milavan.cnuni.ui.bean.BeanUserTags;

import java.util.ArrayList;
import java.util.List;

public class Input extends LinearLayout {
    public static final String TAG = "InputTagsLayout";
    private LinearLayout tagViewContainer;
    private EditText editText;
    /**
     * Holds the tags last passed to setTags; clearTags sets it to null.
     */
    private List<BeanUserTags.BeanTag> beanUserTags = new ArrayList<>();

    /**
     * The three label factories differ only in text colour; each builds a 12 sp TextView from the
     * tag text.
     */
    private View createErrorTag(CharSequence content) {
        TextView textView = new TextView(getContext());
        textView.setText(content);
        textView.setTextColor(Color.parseColor("#EF3130"));
        textView.setTextSize(12);
        return textView;
    }

    private View createInfoTag(CharSequence content) {
        TextView textView = new TextView(getContext());
        textView.setText(content);
        textView.setTextColor(Color.parseColor("#0DA48A"));
        textView.setTextSize(12);
        return textView;

    }

    private View createWarningTag(CharSequence content) {
        TextView textView = new TextView(getContext());
        textView.setText(content);
        textView.setTextColor(Color.parseColor("#F69300"));
        textView.setTextSize(12);
        return textView;
    }

    public void addListenerOnEditText() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a fully empty field clears the tags; editing to other non-empty text keeps
                // the current labels.
                if (TextUtils.isEmpty(editable)) {
                    clearTags();
                }
            }
        });
    }

    public void addTagView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Indents the label row 6 dp and leaves 2 dp between it and the edit field above.
        layoutParams.leftMargin = dp2px(6);
        layoutParams.topMargin = dp2px(2);
        tagViewContainer = new LinearLayout(getContext());
        tagViewContainer.setOrientation(HORIZONTAL);
        // The row stays hidden until layout fills it, so an empty row takes no space.
        tagViewContainer.setVisibility(GONE);
        addView(tagViewContainer, layoutParams);
    }

    public void clearTags() {
        // Hides the row without removing its label views; they stay in the container until the
        // next layout call removes them.
        beanUserTags = null;
        tagViewContainer.setVisibility(GONE);
    }

    public Input(Context context) {
        super(context);
    }

    public Input(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Input(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void layout() {
        // The row is rebuilt from scratch, so repeated setTags calls replace labels rather than
        // add to them.
        tagViewContainer.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Tags whose div is recSource go into sourceList. Every other tag, including one with div
        // tag or no div, goes into normalList, so source labels always come after the others.
        List<BeanUserTags.BeanTag> sourceList = new ArrayList<>();
        List<BeanUserTags.BeanTag> normalList = new ArrayList<>();
        for (BeanUserTags.BeanTag bean : beanUserTags) {
            if ("recSource".equals(bean.div)) {
                sourceList.add(bean);
            } else if ("tag".equals(bean.div)) {
                normalList.add(bean);
            } else {
                normalList.add(bean);
            }

            // Speech happens in the same pass, in list order, for every tag flagged voice whatever
            // its div. tagDesc is preferred and tag is the fallback; a tag with both empty is
            // silent.
            if (bean.voice) {
                if (!TextUtils.isEmpty(bean.tagDesc)) {
                    CLog.e(TAG, "showTagsWithinInput", "tagDesc: " + bean.tagDesc);
                    TtsPlayer.getInstance(getContext()).play(bean.tagDesc);
                } else if (!TextUtils.isEmpty(bean.tag)){
                    CLog.e(TAG, "showTagsWithinInput", "tag: " + bean.tag);
                    TtsPlayer.getInstance(getContext()).play(bean.tag);
                }
            }
        }
        for (BeanUserTags.BeanTag bean : normalList) {
            View view;
            // Type error or warn picks the matching colour; any other type, including null, gets
            // the info colour.
            if ("error".equals(bean.type)) {
                view = createErrorTag(bean.tag);
            } else if ("warn".equals(bean.type)) {
                view = createWarningTag(bean.tag);
            } else {
                view = createInfoTag(bean.tag);
            }
            // Each view gets its own copy of the shared params, so raising the margin afterwards
            // only affects later labels. The first label sits flush at 0, and every following one,
            // across both loops, is offset 6 dp.
            tagViewContainer.addView(view, new LinearLayout.LayoutParams(layoutParams));
            if (layoutParams.leftMargin == 0) {
                layoutParams.leftMargin = dp2px(6);
            }
        }
        for (BeanUserTags.BeanTag bean : sourceList) {
            View view;
            if ("error".equals(bean.type)) {
                view = createErrorTag(bean.tag);
            } else if ("warn".equals(bean.type)) {
                view = createWarningTag(bean.tag);
            } else {
                view = createInfoTag(bean.tag);
            }
            tagViewContainer.addView(view, new LinearLayout.LayoutParams(layoutParams));
            if (layoutParams.leftMargin == 0) {
                layoutParams.leftMargin = dp2px(6);
            }
        }
        tagViewContainer.setVisibility(VISIBLE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The edit field must be the first child declared in XML. Adding the label row after it
        // puts the row below the field in the vertical layout.
        editText = (EditText) getChildAt(0);
        setupLayoutParams();
        addTagView();
        addListenerOnEditText();
    }

    public void setTags(List<BeanUserTags.BeanTag> beanUserTags) {
        this.beanUserTags = beanUserTags;
        layout();
    }

    public void setupLayoutParams() {
        setOrientation(LinearLayout.VERTICAL);
        setVerticalGravity(Gravity.CENTER_VERTICAL);
    }
}
