/*
 * Gives the monitor reporter the identifiers attached to its reports. Chain id, device id (utdid)
 * and product code come from the runtime singleton, and the session and account id come from the
 * login adapter. All are read at call time, and any of them may be null.
 */
package com.milavan.ap.core.monemonitor;

import androidx.annotation.Nullable;

import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.cnuni.service.login.adapter.CNUniLoginInfoAdapter;
import com.milavan.mone.monitor.reporter.config.MonitorExtInfoProxy;

public class ExtInfoProxy implements MonitorExtInfoProxy {

    @Nullable
    @Override
    public String chainId() {
        return MilavanRuntime.getInstance().getSupplyChainId();
    }

    @Nullable
    @Override
    public String deviceId() {
        return MilavanRuntime.getInstance().getUtdid();
    }

    @Nullable
    @Override
    public String productCode() {
        return MilavanRuntime.getInstance().getMoneAppProductCode();
    }

    @Nullable
    @Override
    public String sessionId() {
        return CNUniLoginInfoAdapter.getInstance().getCnSid();
    }

    @Nullable
    @Override
    public String userId() {
        return CNUniLoginInfoAdapter.getInstance().getCnAccountId();
    }
}
