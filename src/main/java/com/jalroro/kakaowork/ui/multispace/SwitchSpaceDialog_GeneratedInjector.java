/*
 * Contract through which Hilt injects a SwitchSpaceDialog instance.
 */
package com.jalroro.kakaowork.ui.multispace;

public interface SwitchSpaceDialog_GeneratedInjector {
  void injectSwitchSpaceDialog(SwitchSpaceDialog switchSpaceDialog);
}
