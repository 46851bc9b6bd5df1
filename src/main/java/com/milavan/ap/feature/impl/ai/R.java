package com.milavan.ap.feature.impl.ai;

public final class R {

    private R() {
    }
}
