package com.milavan.wireless.sdk.router;

import android.app.Application;

/**
 * Entry of the router SDK: holds the configuration (the application) that the jumpers use.
 */
public class Router {

    private static final Router INSTANCE = new Router();

    private Config config = new Config();

    public static Router getInstance() {
        return INSTANCE;
    }

    private Router() {
    }

    public void init(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {

        private Application application;

        public Config setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Application getApplication() {
            return application;
        }
    }
}
