/*
 * Lets the activity component inject dependencies into a SplashActivity.
 */
package com.jalroro.kakaowork.ui.splash;

public interface SplashActivity_GeneratedInjector {
    void injectSplashActivity(SplashActivity splashActivity);
}
