/*
 * Callback that receives the clicked Android View for a home click.
 */
package com.milavan.cs.listener;

import android.view.View;

public interface OnHomeClickListener {

    void onHomeClick(View v);
}
