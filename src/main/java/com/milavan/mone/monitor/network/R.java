package com.milavan.mone.monitor.network;

public final class R {

  private R() {}
}
