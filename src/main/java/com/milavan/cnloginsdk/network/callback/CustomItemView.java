package com.milavan.cnloginsdk.network.callback;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lets a screen that shows a list of the login SDK (companies, accounts) restyle each row after
 * the adapter has filled it.
 */
public interface CustomItemView {

    void getView(int position, View itemView, ViewGroup parent);
}
