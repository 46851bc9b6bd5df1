/*
 * Pluggable loading indicator that supplies a layout, binds its inflated view, then toggles it.
 */
package com.milavan.cnlogin.biz.common.widget.indicator.service;

import android.view.View;

public interface ILoadingHelper {

    int getLoadingViewRes();

    void initView(View view);

    void show();

    void hide();

    void setHintMsg(String msg);

}
