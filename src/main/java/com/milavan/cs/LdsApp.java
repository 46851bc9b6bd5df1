package com.milavan.cs;

import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cs.auth.database.db.LdsDatabase;
import com.milavan.cs.bridge.BridgeRegister;

import java.util.Map;

/**
 * The station app's base application: on top of the common start it opens the station's task
 * database before anything reads it, and registers the station's JS-bridge plugins once the
 * common setup is done. Country apps extend it.
 */
public class LdsApp extends CNUniApp {

    @Override
    protected void beforeInitialize() {
        super.beforeInitialize();
        LdsDatabase.init(this);
    }

    @Override
    protected void afterInitialize() {
        super.afterInitialize();
        BridgeRegister.registerWindVaneBridge();
    }

    /**
     * Puts the app's own extra parameters into the map that the gateway data provider hands on
     * with each request. The base app adds none; country apps add theirs.
     */
    public void setMtopExtraParams(Map<String, String> params) {
    }
}
