/*
 * Contract that Hilt_ProfileEditActivity casts its component to, then calls once.
 */
package com.jalroro.kakaowork.ui.user.profile.edit;

public interface ProfileEditActivity_GeneratedInjector {
  void injectProfileEditActivity();
}
