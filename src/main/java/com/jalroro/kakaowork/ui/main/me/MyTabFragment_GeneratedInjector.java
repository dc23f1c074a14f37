/*
 * Interface the fragment component is cast to for injecting MyTabFragment.
 */
package com.jalroro.kakaowork.ui.main.me;

public interface MyTabFragment_GeneratedInjector {
  void injectMyTabFragment(MyTabFragment myTabFragment);
}
