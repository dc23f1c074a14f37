/*
 * Declares the hook that receives a NeroWebView so its dependencies can be injected.
 */
package com.jalroro.kakaowork.ui.web;

public interface NeroWebView_GeneratedInjector {
  void injectNeroWebView(NeroWebView neroWebView);
}
