/*
 * Declares the hook that injects dependencies into a ReplaceSpkbActivity instance.
 */
package com.jalroro.kakaowork.ui.setting.admin.spkb;

public interface ReplaceSpkbActivity_GeneratedInjector {
  void injectReplaceSpkbActivity(ReplaceSpkbActivity activity);
}
