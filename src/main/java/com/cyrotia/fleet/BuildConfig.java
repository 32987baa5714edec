package com.cyrotia.fleet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyrotia.fleet";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yolo";
  public static final int VERSION_CODE = 10104;
  public static final String VERSION_NAME = "1.0.1.4";
}
