/*
 * Singleton front for the provider behind IPanoramaService that exposes only action tracking
 * through dotting, supplying the provider field and interface name to HxApiSdk by overriding
 * getService and getServiceName.
 */
package com.milavan.wireless.hybridx.ecology.api.panorama;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;

public class HxPanoramaSdk extends HxApiSdk{
    /**
     * Annotated for ARouter to inject the provider at this path; it stays null until that
     * injection runs.
     */
    @Autowired(name = "/hx_panorama/panorama")
    IPanoramaService iPanoramaService;
    @Override
    public IProvider getService() {
        return iPanoramaService;
    }

    @Override
    public String getServiceName() {
        return IPanoramaService.class.getSimpleName();
    }

    public static HxPanoramaSdk getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * Forwards the JSON content to dottingAction only when checkService, given the service
     * method's name rather than this method's, returns true; otherwise the call does nothing.
     */
    public void dotting(String content) throws HeApiException {
        if (checkService("dottingAction")){
            iPanoramaService.dottingAction(content);
        }
    }

    private static class  InstanceHolder{
        static HxPanoramaSdk INSTANCE = new HxPanoramaSdk();
    }

    private HxPanoramaSdk(){
    }
}
