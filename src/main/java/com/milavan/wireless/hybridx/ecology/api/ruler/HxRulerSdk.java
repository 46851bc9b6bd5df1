/*
 * Process-wide singleton that forwards ruler calls to an IRulerService provider held in a field
 * marked with ARouter's @Autowired for the path "/hx_ruler/ruler". Each method first calls the
 * inherited checkService with its own name and forwards only when that returns true. Otherwise it
 * does nothing or returns a neutral value: null, false or an empty array. getService and
 * getServiceName hand the base HxApiSdk the provider and its simple class name.
 */
package com.milavan.wireless.hybridx.ecology.api.ruler;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;
import com.milavan.wireless.hybridx.ecology.api.ble.bean.Device;
import com.milavan.wireless.hybridx.ecology.api.ruler.listener.RulerConnectListener;
import com.milavan.wireless.hybridx.ecology.api.ruler.listener.RulerListener;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;

public class HxRulerSdk extends HxApiSdk {
    /**
     * INSTANCE is created once, lazily, by class initialisation on the first call to getInstance,
     * with no explicit locking.
     */
    private static class InstanceHolder {
        static HxRulerSdk INSTANCE = new HxRulerSdk();
    }

    public static HxRulerSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private HxRulerSdk() {}

    /**
     * getService exposes this field exactly as it stands, including null if it was never filled.
     */
    @Autowired(name = "/hx_ruler/ruler")
    IRulerService iRulerService;

    /**
     * When checkService returns false, nothing is forwarded, so neither listener is ever called.
     */
    public void connect(Device device, RulerConnectListener connectListener, RulerListener rulerListener) throws HeApiException {
        if (checkService("connect")) {
            iRulerService.connect(device, connectListener, rulerListener);
        }
    }

    public void disConnect() throws HeApiException {
        if (checkService("disConnect")) {
            iRulerService.disConnect();
        }
    }

    /**
     * Returns null both when the check fails and when the service reports no ruler, and callers
     * cannot tell these two cases apart.
     */
    public Device getConnectedRuler() throws HeApiException {
        if (checkService("getConnectedRuler")) {
            return iRulerService.getConnectedRuler();
        }
        return null;
    }

    public boolean isSupport(String deviceName) throws HeApiException {
        if (checkService("isSupport")) {
            return iRulerService.isSupport(deviceName);
        }
        return false;
    }

    public String[] supportDeviceNames() throws HeApiException {
        if (checkService("supportDeviceNames")) {
            return iRulerService.supportDeviceNames();
        }
        // The empty array lets HxRulerApi always put an array in its reply.
        return new String[0];
    }

    @Override
    public IProvider getService() {
        return iRulerService;
    }

    /**
     * Yields "IRulerService", the same label for every call.
     */
    @Override
    public String getServiceName() {
        return IRulerService.class.getSimpleName();
    }

}
