package com.dream.wedding;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dream.wedding";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "c000005";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.3.100";
  public static final boolean DEBUGABLE = false;
}
