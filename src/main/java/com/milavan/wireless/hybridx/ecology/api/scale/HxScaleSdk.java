/*
 * Process-wide singleton that forwards scale calls to an IScaleService provider held in a field
 * marked with ARouter's @Autowired for the path "/hx_scale/scale". Each method calls the inherited
 * checkService with its own name and forwards only when that returns true. Otherwise it skips the
 * call or returns null, false or an empty array. getService and getServiceName give the base
 * HxApiSdk the provider and the name "IScaleService".
 */
package com.milavan.wireless.hybridx.ecology.api.scale;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;
import com.milavan.wireless.hybridx.ecology.api.ble.bean.Device;
import com.milavan.wireless.hybridx.ecology.api.scale.listener.ScaleConnectListener;
import com.milavan.wireless.hybridx.ecology.api.scale.listener.ScaleWeightListener;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;

public class HxScaleSdk extends HxApiSdk {

    /**
     * The holder class defers creating INSTANCE until getInstance first touches it, relying on
     * class initialisation instead of explicit locking.
     */
    private static class InstanceHolder {
        static HxScaleSdk INSTANCE = new HxScaleSdk();
    }

    public static HxScaleSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private HxScaleSdk() {}

    /**
     * Whatever this field holds, null included, is what getService returns.
     */
    @Autowired(name = "/hx_scale/scale")
    IScaleService iScaleService;

    /**
     * A false check forwards nothing, so neither the connection listener nor the weight listener
     * is ever called.
     */
    public void connect(Device device, ScaleConnectListener connectListener, ScaleWeightListener scaleWeightListener) throws HeApiException {
        if (checkService("connect")) {
            iScaleService.connect(device, connectListener, scaleWeightListener);
        }
    }

    public void disConnect()  throws HeApiException {
        if (checkService("disConnect")) {
            iScaleService.disConnect();
        }
    }

    /**
     * null means either that the check failed or that the service reported no scale, and callers
     * cannot separate the two.
     */
    public Device getConnectedScale()  throws HeApiException {
        if (checkService("getConnectedScale")) {
            return iScaleService.getConnectedScale();
        }
        return null;
    }

    public boolean isSupport(String deviceName)  throws HeApiException {
        if (checkService("isSupport")) {
            return iScaleService.isSupport(deviceName);
        }
        return false;
    }

    public String[] supportDeviceNames() throws HeApiException {
        if (checkService("supportDeviceNames")) {
            return iScaleService.supportDeviceNames();
        }
        // A fresh empty array lets HxScaleApi always put an array in its reply.
        return new String[0];
    }

    @Override
    public IProvider getService() {
        return iScaleService;
    }

    @Override
    public String getServiceName() {
        return IScaleService.class.getSimpleName();
    }
}
