package com.milavan.cnuni.ui.sensor;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.cnuni.ui.toolkit.callback.Callback;

public interface IAuthInformation extends IProvider {
    /**
     * Path under which this provider is looked up through ARouter.
     */
    String ROUTE_PATH = "/service/auth_information";

    void fetchAuthInformation(Context context, Callback<String, Void> callback);
}
