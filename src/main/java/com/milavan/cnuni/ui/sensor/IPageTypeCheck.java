package com.milavan.cnuni.ui.sensor;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPageTypeCheck extends IProvider {
    /**
     * Path under which this provider is looked up through ARouter.
     */
    String ROUTE_PATH = "/service/page_type_check";

    /**
     * 判断是否是h5请求
     * @return true: h5 false:非h5
     */
    boolean h5Request(Activity activity);
}
