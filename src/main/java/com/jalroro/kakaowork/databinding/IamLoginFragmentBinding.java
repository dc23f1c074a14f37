package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.LogoToolBar;

public final class IamLoginFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LogoToolBar toolbar;

  /**
   * webviewContainer is a nested binding, not a View; its views are reached through its own fields
   * or its getRoot().
   */
  @NonNull
  public final NeroBrowserFragmentBinding webviewContainer;

  public IamLoginFragmentBinding(@NonNull LinearLayout rootView, @NonNull LogoToolBar toolbar,
      @NonNull NeroBrowserFragmentBinding webviewContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
