/*
 * Hosts web content in an AOSP-based view that can hand its View callbacks to a core object
 * obtained through CoreProvider. Each routed hook asks CoreProvider.getCore(delegate); when a core
 * exists it calls that core's matching core* method, and otherwise the base AospWebView handles
 * the call. The public super* methods expose the base implementations so a core can run default
 * behaviour itself, because calling the overridden hook would route straight back to the core. Two
 * content callbacks go to the content view core instead and are dropped when it is absent.
 */
package com.uc.sdk_glue.webkit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.uc.aosp.android.webkit.AospWebView;

import org.chromium.base.l0;

import java.util.Map;

public final class WebViewAdapter extends AospWebView {
    /**
     * Key for every CoreProvider lookup. The core and the content view core are fetched afresh on
     * each call, not cached here.
     */
    public final CoreProvider delegate;

    public WebViewAdapter(CoreProvider delegate, Context context, AttributeSet attrs, Map params) {
        super(context, attrs, params);
        this.delegate = delegate;
    }

    /**
     * Runs the base configuration handling directly, skipping the core routing in
     * onConfigurationChanged.
     */
    public final void superOnConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final boolean awakenScrollBars(int startDelay, boolean invalidate) {
        return super.awakenScrollBars(startDelay, invalidate);
    }

    @Override
    public final void onContentViewCoreDestroyed(int windowId) {
        // There is no base fallback: without a content view core the destroy notification is
        // ignored.
        if (CoreProvider.getContentViewCore(delegate) != null) {
            CoreProvider.getContentViewCore(delegate).coreOnContentViewCoreDestroyed(windowId);
        }
    }

    @Override
    public final void computeScroll() {
        // When a core is set, it alone computes scroll; it can reach the base behaviour through
        // superComputeScroll.
        if (CoreProvider.getCore(delegate) != null) {
            CoreProvider.getCore(delegate).coreComputeScroll();
        } else {
            super.computeScroll();
        }
    }

    public final void superComputeScroll() {
        super.computeScroll();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (CoreProvider.getCore(delegate) != null) {
            // The core's result becomes the dispatch result, so the core decides whether the touch
            // was consumed.
            return CoreProvider.getCore(delegate).coreDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (CoreProvider.getCore(delegate) != null) {
            CoreProvider.getCore(delegate).coreDraw(canvas);
        } else {
            super.draw(canvas);
        }
    }

    /**
     * Needed because destroy() forwards to coreDestroy while a core is set, so only this path
     * reaches the base teardown.
     */
    public final void superDestroy() {
        super.destroy();
    }

    @Override
    public final void performAction(int action) {
        // Passes straight to the base class whether or not a core is set, like the other plain
        // overrides here.
        super.performAction(action);
    }

    public final void superRequestLayout() {
        super.requestLayout();
    }

    public final void superSetVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        if (CoreProvider.getCore(delegate) != null) {
            CoreProvider.getCore(delegate).coreOnConfigurationChanged(newConfig);
        } else {
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Saving and restoring around the base drawing keeps any matrix or clip changes it makes
        // from affecting later drawing on the same canvas.
        canvas.save();
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (CoreProvider.getCore(delegate) != null) {
            CoreProvider.getCore(delegate).coreOnScrollChanged(l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        // queue a single pending message 1 on the shared handler
        Handler handler = CoreProvider.getHandler();
        // The hasMessages check merges bursts: three visibility changes before the handler runs
        // still leave only one message 1 queued. This runs before routing, so it happens with or
        // without a core.
        if (!handler.hasMessages(1)) {
            handler.sendMessage(handler.obtainMessage(1));
        }
        if (CoreProvider.getCore(delegate) != null) {
            CoreProvider.getCore(delegate).coreOnVisibilityChanged(changedView, visibility);
        } else {
            super.onVisibilityChanged(changedView, visibility);
        }
        l0.b("WebViewAdapter.onVisibilityChanged, visibility:" + visibility + ", this:" + this + ", changedView:" + changedView);
    }

    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (CoreProvider.getCore(delegate) != null) {
            return CoreProvider.getCore(delegate).coreOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public final boolean performLongClick() {
        return super.performLongClick();
    }

    @Override
    public final void destroy() {
        if (CoreProvider.getCore(delegate) != null) {
            CoreProvider.getCore(delegate).coreDestroy();
        } else {
            super.destroy();
        }
    }

    @Override
    public final void requestLayout() {
        if (CoreProvider.getCore(delegate) != null) {
            CoreProvider.getCore(delegate).coreRequestLayout();
        } else {
            super.requestLayout();
        }
    }

    @Override
    public final void setHorizontalScrollBarEnabled(boolean horizontalScrollBarEnabled) {
        super.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled);
    }

    @Override
    public final void setVisibility(int visibility) {
        if (CoreProvider.getCore(delegate) != null) {
            CoreProvider.getCore(delegate).coreSetVisibility(visibility);
        } else {
            super.setVisibility(visibility);
        }
        l0.b("WebViewAdapter.setVisibility, this:" + this + ", visibility:" + visibility);
    }

    public final void superOnVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public final void superOnScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public final boolean superDispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public final void superDraw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * Exposes the base over-scroll computation and its boolean result to a core without
     * re-entering coreOverScrollBy.
     */
    public final boolean superOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public final void attachView(View view) {
        super.attachView(view);
    }

    @Override
    public final void onTopControlsOffsetChanged(float offset, int controlsResizeView) {
        if (CoreProvider.getContentViewCore(delegate) != null) {
            CoreProvider.getContentViewCore(delegate).coreOnTopControlsOffsetChanged(offset, controlsResizeView);
        }
    }
}
