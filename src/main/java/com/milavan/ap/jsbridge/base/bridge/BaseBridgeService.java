/*
 * Process-wide holder for the factory that builds WVApiPluginAdapter instances from an init
 * parameter. A lazily created singleton keeps the factory; callers may install their own through
 * initWvApiPluginAdapterCreator, and otherwise the first read falls back to the adapter's
 * constructor.
 */
package com.milavan.ap.jsbridge.base.bridge;

import com.milavan.ap.jsbridge.base.bridge.model.WVApiPluginAdapterInitParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.WVApiPluginAdapter;

import java.util.function.Function;

public class BaseBridgeService {
    private static final String TAG = "ApJsBridgeService";
    public static volatile BaseBridgeService sInstance;
    private Function<? super WVApiPluginAdapterInitParam, ? extends WVApiPluginAdapter> wvApiPluginAdapterCreator;

    private BaseBridgeService() {
    }

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance.
     */
    public static BaseBridgeService getInstance() {
        if (sInstance == null) {
            synchronized (BaseBridgeService.class) {
                if (sInstance == null) {
                    sInstance = new BaseBridgeService();
                }
            }
        }
        return sInstance;
    }

    public Function<? super WVApiPluginAdapterInitParam, ? extends WVApiPluginAdapter> getWvApiPluginAdapterCreator() {
        // The constructor default is used only when nothing was installed; a later install
        // replaces it for subsequent reads.
        if (this.wvApiPluginAdapterCreator == null) {
            this.wvApiPluginAdapterCreator = WVApiPluginAdapter::new;
        }
        return this.wvApiPluginAdapterCreator;
    }

    public void initWvApiPluginAdapterCreator(Function<? super WVApiPluginAdapterInitParam, ? extends WVApiPluginAdapter> wvApiPluginAdapterCreator) {
        this.wvApiPluginAdapterCreator = wvApiPluginAdapterCreator;
    }
}
