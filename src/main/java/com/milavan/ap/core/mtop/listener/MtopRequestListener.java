/*
 * Listener for an mtop request: a typed BaseOutDo on success, otherwise a failure result.
 */
package com.milavan.ap.core.mtop.listener;

import com.milavan.ap.core.mtop.model.MtopListenerOnFailResult;

import mtopsdk.mtop.domain.BaseOutDo;

public interface MtopRequestListener<T extends BaseOutDo> {

    void onFail(MtopListenerOnFailResult result);

    void onSuccess(T t);

}
