/*
 * Injection method the base dialog class calls on its component during attach.
 */
package com.jalroro.kakaowork.widget.dialog;

public interface RevokedAlertDialogFragment_GeneratedInjector {
  void injectRevokedAlertDialogFragment(RevokedAlertDialogFragment revokedAlertDialogFragment);
}
