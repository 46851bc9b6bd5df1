package com.milavan.mone.monitor.ue;

public final class R {

  private R() {}
}
