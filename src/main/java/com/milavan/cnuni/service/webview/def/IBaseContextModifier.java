package com.milavan.cnuni.service.webview.def;

import android.content.Context;

/**
 * Given a Context, returns the Context to use in its place.
 */
public interface IBaseContextModifier {

    /**
     * 修改上下文
     *
     * @param context 修改前的上下文
     * @return  修改后的上下文
     */
    Context modify(Context context);
}
