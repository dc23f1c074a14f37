/*
 * Injection contract that Hilt_ProfileImageActivity's component is cast to and invoked through.
 */
package com.jalroro.kakaowork.ui.user.profile.image_viewer;

public interface ProfileImageActivity_GeneratedInjector {
  void injectProfileImageActivity();
}
