/*
 * Injection entry point for VerInfoActivity, called with no arguments.
 */
package com.jalroro.kakaowork.ui.setting.version;

public interface VerInfoActivity_GeneratedInjector {
    void injectVerInfoActivity();
}
