package com.milavan.ap.runtime;

public final class R {

    private R() {
        // no instance
    }

}
