package com.milavan.wenger_apm.nrm.listener;

import com.milavan.wenger_apm.nrm.domain.NetworkDiagnostic;
import com.milavan.wenger_apm.nrm.domain.NetworkInfo;

import java.util.List;

/** Told the device's network facts, then the probe results and the resulting error type. */
public interface NetworkDiagnosticListener {
    void onNetworkInfo(List<NetworkInfo> networkInfo);

    void onNetworkResult(String errorType, List<NetworkDiagnostic> networkDiagnostic);
}
