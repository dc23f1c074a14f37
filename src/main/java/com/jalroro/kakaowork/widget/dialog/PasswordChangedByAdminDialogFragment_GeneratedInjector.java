/*
 * Injection method called on the component during attach. It takes no fragment argument.
 */
package com.jalroro.kakaowork.widget.dialog;

public interface PasswordChangedByAdminDialogFragment_GeneratedInjector {
  void injectPasswordChangedByAdminDialogFragment();
}
