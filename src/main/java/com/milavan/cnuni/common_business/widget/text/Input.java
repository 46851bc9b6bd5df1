/*
 * A vertical LinearLayout wraps an inflated EditText and adds a row of coloured tag labels beneath
 * it. onFinishInflate takes the first child as the EditText, builds the hidden tag row and
 * attaches a watcher that clears the tags when the text becomes empty. setTags stores a list and
 * rebuilds the row. During that rebuild it speaks tags flagged for voice and shows ordinary tags
 * before "recSource" tags, each coloured by its type.
 */
package com.milavan.cnuni.common_business.widget.text;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.common_business.utils.TtsPlayer;
import com.milavan.cnuni.ui.bean.BeanUserTags;

import java.util.ArrayList;
import java.util.List;

public class Input extends LinearLayout {

    public static final String TAG = "InputTagsLayout";

    /**
     * Added by addTagView() after inflation, so it sits below the EditText; it is GONE until
     * layout() fills it.
     */
    private LinearLayout tagViewContainer;

    /**
     * The layout's first inflated child; onFinishInflate casts it without checking.
     */
    private EditText editText;

    /**
     * Replaced by setTags and set to null by clearTags; layout() iterates it.
     */
    private List<BeanUserTags.BeanTag> beanUserTags = new ArrayList<>();

    public Input(Context context) {
        super(context);
    }

    public Input(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Input(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The three factory methods differ only in text colour (error red, info green, warning
     * orange); all use 12sp.
     */
    private View createErrorTag(CharSequence tag) {
        TextView textView = new TextView(getContext());
        textView.setText(tag);
        textView.setTextColor(Color.parseColor("#EF3130"));
        textView.setTextSize(12f);
        return textView;
    }

    private View createInfoTag(CharSequence tag) {
        TextView textView = new TextView(getContext());
        textView.setText(tag);
        textView.setTextColor(Color.parseColor("#0DA48A"));
        textView.setTextSize(12f);
        return textView;
    }

    private View createWarningTag(CharSequence tag) {
        TextView textView = new TextView(getContext());
        textView.setText(tag);
        textView.setTextColor(Color.parseColor("#F69300"));
        textView.setTextSize(12f);
        return textView;
    }

    /**
     * Must run after onFinishInflate has assigned editText; only the transition to empty text does
     * anything.
     */
    public void addListenerOnEditText() {
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    clearTags();
                }
            }
        });
    }

    public void addTagView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 6 dp left indent and 2 dp gap above the row.
        layoutParams.leftMargin = dp2px(6f);
        layoutParams.topMargin = dp2px(2f);
        this.tagViewContainer = new LinearLayout(this.getContext());
        tagViewContainer.setOrientation(LinearLayout.HORIZONTAL);
        tagViewContainer.setVisibility(View.GONE);
        this.addView(tagViewContainer, layoutParams);
    }

    /**
     * The old label views stay in the container while it is hidden; the next layout() removes them
     * before adding new ones.
     */
    public void clearTags() {
        this.beanUserTags = null;
        tagViewContainer.setVisibility(View.GONE);
    }

    /**
     * Rounds to the nearest pixel, for example 6 dp at density 2.75 gives (int) (16.5 + 0.5) = 17
     * px.
     */
    public int dp2px(float dp) {
        float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Rebuilds the row from scratch, so calling it again never leaves duplicate labels; it always
     * ends with the row visible, even if the list is empty.
     */
    public void layout() {
        tagViewContainer.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        View view;
        List<BeanUserTags.BeanTag> tags = new ArrayList<>();
        List<BeanUserTags.BeanTag> recSources = new ArrayList<>();
        // Tags with div "recSource" are collected separately; every other div value, including
        // null, goes with ordinary tags.
        for (BeanUserTags.BeanTag tag : beanUserTags) {
            if ("recSource".equals(tag.div)) {
                recSources.add(tag);
            } else if ("tag".equals(tag.div)) {
                tags.add(tag);
            } else {
                tags.add(tag);
            }

            // Voice playback happens once per voice-flagged tag in list order, preferring tagDesc
            // and falling back to tag; a tag with both empty is silent.
            if (tag.voice){
                if (!TextUtils.isEmpty(tag.tagDesc)) {
                    CLog.e(TAG, "showTagsWithinInput", "tagDesc: " + tag.tagDesc);
                    TtsPlayer.getInstance(getContext()).play(tag.tagDesc);
                } else if (!TextUtils.isEmpty(tag.tag)) {
                    CLog.e(TAG, "showTagsWithinInput", "tag: " + tag.tag);
                    TtsPlayer.getInstance(getContext()).play(tag.tag);
                }
            }
        }


        // Ordinary tags are placed first, then recSource tags, whatever their order in the input
        // list.
        for (BeanUserTags.BeanTag tag : tags) {
            if ("error".equals(tag.type)) {
                view = createErrorTag(tag.tag);
            } else if ("warn".equals(tag.type)) {
                view = createWarningTag(tag.tag);
            } else {
                view = createInfoTag(tag.tag);
            }
            // Each label gets its own copy of the params, so the margin changed below affects only
            // later labels.
            tagViewContainer.addView(view, new LinearLayout.LayoutParams(layoutParams));
            // The first label (leftMargin 0) sits flush left and every later label gets a 6 dp
            // gap; for example three tags give margins 0, 6 dp and 6 dp.
            if (layoutParams.leftMargin == 0) {
                layoutParams.leftMargin = dp2px(6f);
            }
        }

        for (BeanUserTags.BeanTag tag : recSources) {
            if ("error".equals(tag.type)) {
                view = createErrorTag(tag.tag);
            } else if ("warn".equals(tag.type)) {
                view = createWarningTag(tag.tag);
            } else {
                view = createInfoTag(tag.tag);
            }
            tagViewContainer.addView(view, new LinearLayout.LayoutParams(layoutParams));
            if (layoutParams.leftMargin == 0) {
                layoutParams.leftMargin = dp2px(6f);
            }
        }
        tagViewContainer.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The order matters: editText must be set before addListenerOnEditText, and the tag row is
        // added last so it comes after the EditText.
        this.editText = (EditText) getChildAt(0);
        setupLayoutParams();
        addTagView();
        addListenerOnEditText();
    }

    public void setTags(List<BeanUserTags.BeanTag> beanUserTags) {
        this.beanUserTags = beanUserTags;
        layout();
    }

    public void setupLayoutParams() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setVerticalGravity(Gravity.CENTER_VERTICAL);
    }
}
