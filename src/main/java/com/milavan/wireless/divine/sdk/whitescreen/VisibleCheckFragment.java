/*
 * Keeps one flag saying whether this fragment is really visible, joining lifecycle start, hidden
 * state, user visible hint, window attachment and the parent's flag. Each callback calls
 * updateVisibility with the direction of its change. When the recomputed flag flips,
 * notifyListener tells the listener first and then every attached child, and each child recomputes
 * in turn. Parents reach children only through the list filled in onAttach.
 */
package com.milavan.wireless.divine.sdk.whitescreen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;

import tb.VisibilityChangeListener;

/**
 * Reports a combined visibility: this fragment counts as visible only when its parent is (or, with
 * no parent, it is started), isVisible() holds and the user visible hint is set. Changes go to the
 * single listener and to attached child fragments.
 */
public class VisibleCheckFragment extends Fragment implements View.OnAttachStateChangeListener, VisibilityChangeListener {
    /**
     * Set in onAttach only when the parent fragment is itself a VisibleCheckFragment, and cleared
     * in onDetach; while null, the started flag stands in for the parent's state.
     */
    private VisibleCheckFragment parent;
    private VisibilityChangeListener listener;
    private final List<VisibleCheckFragment> children = new ArrayList<>();

    private boolean started = false;
    private boolean effectiveVisible = false;

    protected void setStarted(boolean b) {
        started = b;
        updateVisibility(b);
    }

    /**
     * The argument is only a hint. A call whose direction already matches the flag returns at
     * once, and any other call recomputes from scratch. For example, onAttach passes true while
     * the flag is false, but a root fragment not yet started computes false and nothing is sent.
     */
    public void updateVisibility(boolean changedToVisible) {
        if (changedToVisible == effectiveVisible) {
            return;
        }
        boolean parentVisible = true;
        if (parent == null) {
            parentVisible = started;
        } else {
            parentVisible = parent.isEffectiveVisible();
        }
        boolean newEffectiveVisible = parentVisible && super.isVisible() && getUserVisibleHint();
        if (newEffectiveVisible != effectiveVisible) {
            effectiveVisible = newEffectiveVisible;
            notifyListener(effectiveVisible);
        }
    }

    public boolean isEffectiveVisible() {
        return effectiveVisible;
    }

    public void notifyListener(boolean visible) {
        if (listener != null)
            listener.onVisibilityChanged(this, visible);
        // Iterating a copy lets a child leave this list during its callback without a
        // ConcurrentModificationException.
        for (VisibleCheckFragment child : new ArrayList<>(children)) {
            child.onVisibilityChanged(this, visible);
        }
    }

    public void setListener(VisibilityChangeListener listener) {
        this.listener = listener;
    }

    // 以下为 hook 的 fragment 方法

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof VisibleCheckFragment) {
            parent = (VisibleCheckFragment) parentFragment;
            // The parent keeps a list of attached children, separate from its listener. The
            // parent's changes then reach onVisibilityChanged here.
            if (!parent.children.contains(this)) {
                parent.children.add(this);
            }
        }
        updateVisibility(true);
    }

    @Override
    public void onDetach() {
        // The link is dropped before the recompute below, so a detached fragment falls back to its
        // own started flag.
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
        }
        super.onDetach();
        updateVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility(!hidden);
    }

    @Override
    public void onStart() {
        super.onStart();
        setStarted(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        setStarted(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility(isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        updateVisibility(true);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // The listener is removed here and added again for each new view in onViewCreated, so a
        // view is watched at most once.
        v.removeOnAttachStateChangeListener(this);
        updateVisibility(false);
    }

    @Override
    public void onVisibilityChanged(Fragment childFragment, boolean visible) {
        // The notifying parent's new state arrives as the hint; the parent's actual state is read
        // again through isEffectiveVisible.
        updateVisibility(visible);
    }
}
