package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ProfileActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The appBar argument is stored in composeView. The parameter and the field have different names
   * but hold the same view.
   */
  public ProfileActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView appBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.composeView = appBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

}
