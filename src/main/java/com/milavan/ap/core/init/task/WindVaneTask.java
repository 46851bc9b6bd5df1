/*
 * Task registered under the WindVane name whose run calls initWindVan and then initWindVanPlugin,
 * in that order.
 */
package com.milavan.ap.core.init.task;

import app.util.BaseTask;

public class WindVaneTask extends BaseTask {

    public WindVaneTask(String name) {
        super(name, false);
    }

    @Override
    public void run() {
        initWindVan();
        initWindVanPlugin();
    }

    private void initWindVan() {
    }

    private void initWindVanPlugin() {
    }
}
