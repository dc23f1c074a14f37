/*
 * Injects NeroWebView's dependencies during construction, but skips injection when the view is
 * built in edit mode. Both constructors call the WebView super constructor first, then cast the
 * component from generatedComponent() to NeroWebView_GeneratedInjector and pass this view in.
 * generatedComponent() builds its ViewComponentManager on first use, without a lock.
 */
package com.jalroro.kakaowork.ui.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for NeroWebView. It injects from each constructor, right after WebView setup.
 */
public abstract class Hilt_NeroWebView extends WebView implements GeneratedComponentManager {
  public ViewComponentManager componentManager;

  public boolean injected;

  public Hilt_NeroWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // Edit mode skips injection, so a preview can construct the view without any component lookup.
    if (!isInEditMode() && !injected) {
      injected = true;
      ((NeroWebView_GeneratedInjector) generatedComponent()).injectNeroWebView((NeroWebView) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    // Created on the first call and reused for every later one.
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }

  public Hilt_NeroWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Same guard as the two-argument constructor; the injected flag keeps this to one injection
    // per instance.
    if (!isInEditMode() && !injected) {
      injected = true;
      ((NeroWebView_GeneratedInjector) generatedComponent()).injectNeroWebView((NeroWebView) this);
    }
  }
}
