/*
 * Injection method the base class calls on its component during attach.
 */
package com.jalroro.kakaowork.ui.web.fragment;

public interface NeroBrowserFragment_GeneratedInjector {
  void injectNeroBrowserFragment(NeroBrowserFragment neroBrowserFragment);
}
