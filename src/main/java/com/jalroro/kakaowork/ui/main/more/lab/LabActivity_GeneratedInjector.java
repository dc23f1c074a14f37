/*
 * Injection entry point that Hilt_LabActivity calls once on its component.
 */
package com.jalroro.kakaowork.ui.main.more.lab;

public interface LabActivity_GeneratedInjector {
  void injectLabActivity();
}
