/**
 * Build settings of the v7 login SDK's aggregate module (com.milavan.cnlogin.all), as its library build
 * writes them; its version is the one that the SDK's requests send (BaseLoginRequest.sdkVersion).
 */
package com.milavan.cnlogin.all;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.milavan.cnlogin.all";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "7.0.0.7-fix4";
}
