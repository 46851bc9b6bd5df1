package com.milavan.mone.monitor;

public final class R {

  private R() {}
}
