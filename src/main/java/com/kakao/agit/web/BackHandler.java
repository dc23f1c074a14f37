package com.kakao.agit.web;

/**
 * A fragment that may take the back key before its activity does (WebViewActivity).
 */
public interface BackHandler {
  /** True when the back press was consumed, so the activity stays. */
  boolean handleBackPressed();
}
