package com.milavan.cs.global.es;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.milavan.cs.global.es";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 70503;

  public static final String VERSION_NAME = "7.5.3";
}
