package com.jalroro.kakaowork;

/**
 * Build constants, as the Android build would generate them for this release build.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 493;
  public static final String FLAVOR_type = "default";
}
