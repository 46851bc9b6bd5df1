package com.milavan.wireless.imgservice.mutil_img.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavan.wireless.hybridx.framework.util.ContextUtil;

/**
 * The photo screen's remembered settings (light sensor, flash, picture level, camera), kept in the
 * app's preferences when a context is known.
 */
public class SettingManager {

    private static final String SP_NAME = "hx_img_service";

    private boolean lightSensor = true;
    private boolean flashOpen = false;
    private int flashMode = 0;
    private int picLevel = 2;
    private int cameraPosition = -1;

    private static final SettingManager INSTANCE = new SettingManager();

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    private SettingManager() {
        SharedPreferences sp = sp();
        if (sp != null) {
            lightSensor = sp.getBoolean("lightSensor", true);
            flashOpen = sp.getBoolean("flashOpen", false);
            flashMode = sp.getInt("flashMode", 0);
            picLevel = sp.getInt("picLevel", 2);
            cameraPosition = sp.getInt("cameraPosition", -1);
        }
    }

    private SharedPreferences sp() {
        Context context = ContextUtil.getContext();
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                context = null;
            }
        }
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private void save(String key, Object value) {
        SharedPreferences sp = sp();
        if (sp == null) {
            return;
        }
        if (value instanceof Boolean) {
            sp.edit().putBoolean(key, (Boolean) value).apply();
        } else {
            sp.edit().putInt(key, (Integer) value).apply();
        }
    }

    public boolean isLightSensor() {
        return lightSensor;
    }

    public void setLightSensor(boolean lightSensor) {
        this.lightSensor = lightSensor;
        save("lightSensor", lightSensor);
    }

    public boolean isFlashOpen() {
        return flashOpen;
    }

    public void setFlashOpen(boolean flashOpen) {
        this.flashOpen = flashOpen;
        save("flashOpen", flashOpen);
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
        save("flashMode", flashMode);
    }

    public int getPicLevel() {
        return picLevel;
    }

    public void setPicLevel(int picLevel) {
        this.picLevel = picLevel;
        save("picLevel", picLevel);
    }

    public int getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(int cameraPosition) {
        this.cameraPosition = cameraPosition;
        save("cameraPosition", cameraPosition);
    }
}
