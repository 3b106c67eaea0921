package com.gx.lyf;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gx.lyf";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lyf001";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.0.9";
}
