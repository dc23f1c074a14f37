/*
 * Declares the hook that receives a RedirectActivity so its dependencies can be injected.
 */
package com.jalroro.kakaowork.ui.web;

public interface RedirectActivity_GeneratedInjector {
  void injectRedirectActivity(RedirectActivity redirectActivity);
}
