/*
 * Interface the activity's component is cast to; the listener invokes it once.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level;

public interface SetE3LevelActivity_GeneratedInjector {
  void injectSetE3LevelActivity();
}
