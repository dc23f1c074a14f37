package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Holder for the browser screen. The popup and the web view container are included layouts,
 * exposed as their own bindings rather than raw views.
 */
public final class NeroBrowserActivityBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout layoutAppbar;

  @NonNull
  public final NeroBrowserGnbPopupBinding popupGnb;

  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NeroBrowserFragmentBinding webviewContainer;

  public NeroBrowserActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout layoutAppbar, @NonNull NeroBrowserGnbPopupBinding popupGnb,
      @NonNull CoordinatorLayout root, @NonNull Toolbar toolbar,
      @NonNull NeroBrowserFragmentBinding webviewContainer) {
    this.layoutAppbar = layoutAppbar;
    this.popupGnb = popupGnb;
    this.root = root;
    this.toolbar = toolbar;
    this.webviewContainer = webviewContainer;
  }
}
