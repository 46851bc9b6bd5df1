/*
 * Renders one TextStyle model into a TextView. The text is copied into a SpannableStringBuilder,
 * and each span entry is looked up by type name in a registry of AbsSpan handlers and applied. The
 * finished text, the text size and the text color are then posted to the main queue. Building
 * happens on whatever thread calls textStyle, while all changes to the view happen on the main
 * thread. The registry is filled once in the constructor and only read afterwards.
 */
package com.milavan.cnuni.common_business.widget.tiplist;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

import com.milavan.cnuni.common_business.model.Span;
import com.milavan.cnuni.common_business.model.TextStyle;
import com.milavan.cnuni.common_business.utils.ColorUtils;
import com.taobao.android.dispatchqueue.DispatchUtil;

import java.util.HashMap;
import java.util.List;

public class TextStyleManage {

    /**
     * Maps the name from Span.getWhat() to its handler; keys must match exactly, so an unknown or
     * misspelled name finds no handler.
     */
    private final HashMap<String, AbsSpan<?>> spans = new HashMap<>();

    /**
     * Every handler gets the same context; a new span type needs an AbsSpan subclass registered
     * here under the exact name the data uses.
     */
    public TextStyleManage(Context context) {
        spans.put("ForegroundColorSpan", new ForegroundColorSpanImpl(context));
        spans.put("BackgroundColorSpan", new BackgroundColorSpanImpl(context));
        spans.put("ClickableSpan", new ClickableSpanImpl(context));
        spans.put("RelativeSizeSpan", new RelativeSizeSpanImpl(context));
        spans.put("AbsoluteSizeSpan", new AbsoluteSizeSpanImpl(context));
        spans.put("StyleSpan", new StyleSpanImpl(context));
        spans.put("TypefaceSpan", new TypefaceSpanImpl(context));
        spans.put("UnderlineSpan", new UnderlineSpanImpl(context));
        spans.put("StrikethroughSpan", new StrikethroughSpanImpl(context));
        spans.put("SuperscriptSpan", new SuperscriptSpanImpl(context));
        spans.put("SubscriptSpan", new SubscriptSpanImpl(context));
        spans.put("ImageSpan", new ImageSpanImpl(context));
        spans.put("URLSpan", new URLSpanImpl(context));

    }

    /**
     * Returns null for a name without a handler, and textStyle then skips that entry.
     */
    private AbsSpan<?> getSpan(String type) {
        return spans.get(type);
    }

    /**
     * style样式渲染
     */
    public void textStyle(TextView textView, TextStyle textStyle) {
        try {
            // Missing or empty text returns before the view is touched, so the view keeps what it
            // already shows.
            if (textStyle == null || TextUtils.isEmpty(textStyle.getText())) {
                return;
            }

            SpannableStringBuilder spannableString = new SpannableStringBuilder(textStyle.getText());
            // A null span list leaves the text unstyled, and a span that fails to apply is skipped.
            List<Span> spanList = textStyle.getSpan();
            if (spanList != null) {
                for (Span span : spanList) {
                    AbsSpan<?> absSpan = getSpan(span.getWhat());
                    if (absSpan != null) {
                        try {
                            absSpan.setSpan(spannableString, span);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // textStyle may run on a background queue, and views may only be changed on the main
            // thread, so all view updates are posted there. The builder is handed over complete
            // and is not touched again on this thread.
            DispatchUtil.getMainQueue().async(() -> {
                // textSize is a number string in sp, for example "14"; a missing one keeps the current size.
                String textSize = textStyle.getTextSize();
                if (!TextUtils.isEmpty(textSize)) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(textSize));
                }
                // The color is always set, even when getTextColor is empty; the result then
                // depends on what ColorUtils.convert returns.
                textView.setTextColor(ColorUtils.convert(textStyle.getTextColor()));
                // Without LinkMovementMethod, ClickableSpan and URLSpan ranges would still draw
                // but would not react to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(spannableString);
            });

        } catch (Exception e) {
            // An exception while building is printed and the view is left unchanged.
            e.printStackTrace();
        }
    }
}
