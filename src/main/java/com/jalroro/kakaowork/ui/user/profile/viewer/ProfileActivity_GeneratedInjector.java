/*
 * Injection contract that the profile activity casts its component to.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer;

public interface ProfileActivity_GeneratedInjector {
  void injectProfileActivity();
}
