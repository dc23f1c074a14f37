/*
 * Interface the fragment component is cast to for injecting MoreFragment.
 */
package com.jalroro.kakaowork.ui.main.more;

public interface MoreFragment_GeneratedInjector {
  void injectMoreFragment(MoreFragment moreFragment);
}
