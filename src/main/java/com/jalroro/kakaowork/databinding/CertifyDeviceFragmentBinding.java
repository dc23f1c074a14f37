package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.LogoToolBar;

public final class CertifyDeviceFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Typed as the app's LogoToolBar rather than the androidx Toolbar used by other screens here, so
   * use its own API.
   */
  @NonNull
  public final LogoToolBar toolbar;

  public CertifyDeviceFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView composeView, @NonNull LogoToolBar toolbar) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.toolbar = toolbar;
  }
}
