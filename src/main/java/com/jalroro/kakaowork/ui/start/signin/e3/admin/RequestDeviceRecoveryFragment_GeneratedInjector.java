/*
 * Declares the injection call that Hilt_RequestDeviceRecoveryFragment makes once on attach.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin;

public interface RequestDeviceRecoveryFragment_GeneratedInjector {
    void injectRequestDeviceRecoveryFragment();
}
