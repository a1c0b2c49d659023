package com.zalrilix.ajour;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalrilix.ajour";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 333;
  public static final String VERSION_NAME = "4.0.15";
}
