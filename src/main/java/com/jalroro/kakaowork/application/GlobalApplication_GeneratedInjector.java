package com.jalroro.kakaowork.application;

/**
 * Hilt_GlobalApplication casts the application component to this to fill GlobalApplication's
 * members.
 */
public interface GlobalApplication_GeneratedInjector {
  void injectGlobalApplication(GlobalApplication globalApplication);
}
