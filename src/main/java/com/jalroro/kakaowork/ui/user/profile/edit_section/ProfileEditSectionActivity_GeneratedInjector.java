/*
 * Contract cast to and called by Hilt_ProfileEditSectionActivity to inject once.
 */
package com.jalroro.kakaowork.ui.user.profile.edit_section;

public interface ProfileEditSectionActivity_GeneratedInjector {
  void injectProfileEditSectionActivity();
}
