/*
 * ARouter provider contract for sending mtop requests. Results are delivered through
 * HxRequestListener, with one overload taking an Android Context and one without.
 */
package com.milavan.wireless.hybridx.ecology.api.network;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.network.impl.mtop.MtopRequestParams;
import com.milavan.wireless.hybridx.ecology.api.network.listener.HxRequestListener;

public interface INetworkService extends IProvider {
    <T, P> void requestMtop(MtopRequestParams requestParams, HxRequestListener<T, P> requestListener);

    <T, P> void requestMtop(Context context, MtopRequestParams requestParams, HxRequestListener<T, P> requestListener);

}
