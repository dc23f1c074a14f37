/*
 * Injection method the base dialog class calls on its component during attach.
 */
package com.jalroro.kakaowork.widget.dialog;

public interface InvalidConnectedDialogFragment_GeneratedInjector {
  void injectInvalidConnectedDialogFragment(
      InvalidConnectedDialogFragment invalidConnectedDialogFragment);
}
