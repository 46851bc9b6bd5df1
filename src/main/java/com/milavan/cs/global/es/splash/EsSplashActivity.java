package com.milavan.cs.global.es.splash;

import com.milavan.lds.biz.base.splash.BaseSplashActivity;

/**
 * The Spanish app's launch screen, with the seasonal background of the supply chain's country.
 */
public class EsSplashActivity extends BaseSplashActivity {

    @Override
    public boolean useSeasonBackground() {
        return true;
    }
}
