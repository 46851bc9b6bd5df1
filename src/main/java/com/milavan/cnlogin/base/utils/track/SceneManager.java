/*
 * Process-wide holder of one current scene string, created lazily as a singleton. updateScene
 * replaces the scene, getScene reads it, and endCurScene puts it back to SCENE_DEFAULT, so a
 * temporary scene lasts only until it is ended.
 */
package com.milavan.cnlogin.base.utils.track;

import androidx.annotation.NonNull;

public class SceneManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before
     * construction is visible to other threads.
     */
    private static volatile SceneManager instance;

    private SceneManager() {

    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static SceneManager getInstance() {
        if (instance == null) {
            synchronized (SceneManager.class) {
                if (instance == null) {
                    instance = new SceneManager();
                }
            }
        }
        return instance;
    }

    /**
     * 对于临时的场景可以标记，用完即销毁
     */
    public static final String SCENE_DEFAULT = "scene_default";
    public static final String SCENE_INIT = "scene_init";
    public static final String SCENE_LOGIN_PWD = "scene_login_pwd";
    public static final String SCENE_LOGIN_SMS = "scene_login_sms";
    public static final String SCENE_LOGIN_TAOBAO = "scene_login_taobao";
    public static final String SCENE_LOGIN_ALIPAY = "scene_login_alipay";
    public static final String SCENE_LOGIN_SIM = "scene_login_sim";
    public static final String SCENE_REGISTER_SIM = "scene_register_sim";
    public static final String SCENE_REGISTER_EMAIL = "scene_register_email";

    public static final String SCENE_REGISTER_SMS = "scene_register_sms";
    /**
     * Starts at SCENE_DEFAULT and returns to it after endCurScene.
     */
    @NonNull
    private String scene = SCENE_DEFAULT;

    @NonNull
    public String getScene() {
        return this.scene;
    }

    public void updateScene(@NonNull String scene) {
        this.scene = scene;
    }

    public void endCurScene(){
        this.scene = SCENE_DEFAULT;
    }

}
