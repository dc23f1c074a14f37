/*
 * Declares the hook that receives a NeroBrowserActivity so its dependencies can be injected.
 */
package com.jalroro.kakaowork.ui.web;

public interface NeroBrowserActivity_GeneratedInjector {
  void injectNeroBrowserActivity(NeroBrowserActivity neroBrowserActivity);
}
