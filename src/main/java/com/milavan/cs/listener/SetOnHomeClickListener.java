/*
 * Contract for components that store and return an OnHomeClickListener.
 */
package com.milavan.cs.listener;

public interface SetOnHomeClickListener {
    void setOnHomeClickListener(OnHomeClickListener onHomeClickListener);
    OnHomeClickListener getOnHomeClickListener();
}
