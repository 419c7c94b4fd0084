package com.gartaro;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.gartaro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "name_mrxz_huawei";
  public static final int VERSION_CODE = 127;
  public static final String VERSION_NAME = "1.2.7";
}
