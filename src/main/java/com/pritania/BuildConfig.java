package com.pritania;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sw.app62";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "QuYouXia";
  public static final int VERSION_CODE = 37;
  public static final String VERSION_NAME = "v1.3.7.1";
}
