/*
 * Lets the activity component inject the dependencies of a SupportActivity.
 */
package com.jalroro.kakaowork.ui.setting.support;

public interface SupportActivity_GeneratedInjector {
    void injectSupportActivity(SupportActivity supportActivity);
}
