/*
 * Declares the injection call that receives the SpaceKeyInfoFragment instance on attach.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin;

public interface SpaceKeyInfoFragment_GeneratedInjector {
    void injectSpaceKeyInfoFragment(SpaceKeyInfoFragment spaceKeyInfoFragment);
}
