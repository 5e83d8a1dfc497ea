package com.milavia.third;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.milavia.third";
  public static final String BUILD_TYPE = "release";
  public static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";
  public static final String WB_APP_KEY = "YOUR_WB_APP_KEY";
  public static final String WB_APP_SECRET = "YOUR_WB_APP_SECRET";
  public static final String WB_URL = "";
  public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
  public static final String QQ_KEY = "YOUR_QQ_KEY";
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
  public static final String WX_KEY = "YOUR_WX_KEY";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
