/*
 * Injection contract that receives the ProfileShareUrlActivity instance to fill with dependencies.
 */
package com.jalroro.kakaowork.ui.user.profile.share_url;

public interface ProfileShareUrlActivity_GeneratedInjector {
  void injectProfileShareUrlActivity(ProfileShareUrlActivity profileShareUrlActivity);
}
