/*
 * Interface that the activity's Hilt component is cast to for injecting SpaceKeyWarningActivity.
 */
package com.jalroro.kakaowork.ui.start.signup.space;

public interface SpaceKeyWarningActivity_GeneratedInjector {
   void injectSpaceKeyWarningActivity();
}
