package com.jalroro.kakaowork;

/**
 * Build constants, as the Android build would generate them for this release build.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 493;
  public static final String FLAVOR_type = "default";
  public static final String TERMS_OF_USE = "https://www.kakaowork.com/policy/terms";
  public static final String PRIVACY_POLICY = "https://www.workspace.example/policy/service_privacy";
  public static final String OPERATION_POLICY = "https://www.kakaowork.com/policy/management";
}
