package com.torsanor.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.vendor.chargeapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product_fac";
  public static final int VERSION_CODE = 435;
  public static final String VERSION_NAME = "4.3.5";
  public static final int serviceEnvironment = 0;
  public static final String BUGLY_APP_ID = "";
  public static final String BUGTAGS_APP_ID = "";
  public static final String PUSH_APP_KEY = "";
}
