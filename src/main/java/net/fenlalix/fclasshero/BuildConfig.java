package net.fenlalix.fclasshero;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.fenlalix.fclasshero";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 100163;
  public static final String VERSION_NAME = "1.22.01";
}
