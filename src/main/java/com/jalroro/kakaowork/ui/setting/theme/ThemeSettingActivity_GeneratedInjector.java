/*
 * Injection entry point for ThemeSettingActivity; its method takes no arguments.
 */
package com.jalroro.kakaowork.ui.setting.theme;

public interface ThemeSettingActivity_GeneratedInjector {
    void injectThemeSettingActivity();
}
