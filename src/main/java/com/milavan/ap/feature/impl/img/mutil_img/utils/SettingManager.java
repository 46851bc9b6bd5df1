/*
 * Holds camera settings as a single shared instance. Each setter updates its field and writes the
 * value to iCache under group "ap_img_service", using a key named after the field. The constructor
 * injects iCache and reloads stored values, using defaults equal to the field initializers.
 */
package com.milavan.ap.feature.impl.img.mutil_img.utils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.cache.ICache;

public class SettingManager {

    /**
     * These initial values stay in effect when loading from the cache fails.
     */
    private boolean lightSensor = true;

    private boolean flashOpen = false;

    private int flashMode = 0;

    private int picLevel = 2;

    private int cameraPosition = -1;

    public void setLightSensor(boolean lightSensor) {
        this.lightSensor = lightSensor;
        iCache.save("ap_img_service","lightSensor",lightSensor);
    }

    public boolean isFlashOpen() {
        return flashOpen;
    }

    public void setFlashOpen(boolean flashOpen) {
        this.flashOpen = flashOpen;
        iCache.save("ap_img_service","flashOpen",flashOpen);
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
        iCache.save("ap_img_service","flashMode",flashMode);
    }

    public int getPicLevel() {
        return picLevel;
    }

    public void setPicLevel(int level) {
        this.picLevel = level;
        iCache.save("ap_img_service","picLevel",level);
    }

    public int getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(int cameraPosition) {
        this.cameraPosition = cameraPosition;
        iCache.save("ap_img_service","cameraPosition",cameraPosition);
    }

    public boolean isLightSensor() {
        return lightSensor;
    }

    public static SettingManager getInstance() {
        return HOLDER.instance;
    }

    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache;


    /**
     * The instance is built on the first getInstance call, when HOLDER is initialised.
     */
    public static class HOLDER {
        private static final SettingManager instance = new SettingManager();

        private HOLDER() {
        }
    }

    /**
     * inject must run before the reads because it is what sets iCache. If a read throws, the
     * fields read before it keep the loaded values and the rest keep their initial values.
     */
    private SettingManager() {
        ARouter.getInstance().inject(this);
        try {
            lightSensor = (boolean) iCache.get("ap_img_service","lightSensor",true);
            flashOpen = (boolean) iCache.get("ap_img_service","flashOpen",false);
            flashMode = (int) iCache.get("ap_img_service","flashMode",0);
            picLevel = (int) iCache.get("ap_img_service","picLevel",2);
            cameraPosition = (int) iCache.get("ap_img_service","cameraPosition", -1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
