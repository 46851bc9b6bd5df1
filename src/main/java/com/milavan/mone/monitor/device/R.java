package com.milavan.mone.monitor.device;

public final class R {

  private R() {}
}
