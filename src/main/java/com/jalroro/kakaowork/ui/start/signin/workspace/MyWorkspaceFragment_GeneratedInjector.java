/*
 * Entry point the component implements, called once on attach.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace;

public interface MyWorkspaceFragment_GeneratedInjector {
  void injectMyWorkspaceFragment();
}
