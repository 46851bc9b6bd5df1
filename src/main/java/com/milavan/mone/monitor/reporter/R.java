package com.milavan.mone.monitor.reporter;

public final class R {

  private R() {}
}
