/*
 * Injects a SpaceKeyExportActivity. Hilt_SpaceKeyExportActivity calls it once, passing itself.
 */
package com.jalroro.kakaowork.ui.setting.admin.export;

public interface SpaceKeyExportActivity_GeneratedInjector {
  void injectSpaceKeyExportActivity(SpaceKeyExportActivity spaceKeyExportActivity);
}
