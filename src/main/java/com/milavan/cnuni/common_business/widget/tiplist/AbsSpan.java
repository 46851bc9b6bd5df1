/*
 * Turns one Span model entry into an Android text span: a subclass parses the entry's style string
 * in transform, wraps the result in a span object in createSpan, and setSpan attaches that object
 * to the builder.
 */
package com.milavan.cnuni.common_business.widget.tiplist;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableStringBuilder;

import com.milavan.cnuni.common_business.model.Span;

/**
 * Span抽象类
 */
public abstract class AbsSpan<T> {

    protected final Context context;

    public AbsSpan(Context context) {
        this.context = context;
    }

    /**
     * 子类实现类型转换
     */
    protected abstract T transform(String value);

    /**
     * 子类实现创建Span对象
     */
    protected abstract Object createSpan(T data);

    /**
     * Runs transform then createSpan on what.getStyle() and marks start to end with
     * SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at start is styled but text inserted at end is
     * not; parse errors propagate to the caller, and the same builder is returned.
     */
    public SpannableStringBuilder setSpan(SpannableStringBuilder builder, Span what) {
        builder.setSpan(
                createSpan(transform(what.getStyle())),
                what.getStart(),
                what.getEnd(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        return builder;
    }
}
