package com.milavan.wenger_apm.nrm.listener;

/** Told when monitored requests show a network problem (its error type). */
public interface NetworkErrorListener {
    void onNetworkError(String errorType);
}
