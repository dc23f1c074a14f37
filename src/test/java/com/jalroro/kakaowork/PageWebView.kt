package com.jalroro.kakaowork

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/**
 * A WebView's engine runs a `javascript:` URL in the page it shows and loads no other page; Robolectric's WebView
 * would take it as the last page loaded, and the device (Device) would no longer know which page is shown.
 */
@Implements(WebView::class)
class PageWebView : ShadowWebView() {
  @Implementation
  override fun loadUrl(url: String?, additionalHttpHeaders: Map<String, String>?) {
    if (url?.startsWith("javascript:") != true) super.loadUrl(url, additionalHttpHeaders)
  }

  @Implementation
  override fun loadUrl(url: String?) {
    if (url?.startsWith("javascript:") != true) super.loadUrl(url)
  }
}
