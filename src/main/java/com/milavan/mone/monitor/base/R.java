package com.milavan.mone.monitor.base;

public final class R {

  private R() {}
}
