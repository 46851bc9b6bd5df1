package com.milavan.ap.feature.intf;

public final class R {

    private R() {
    }
}
