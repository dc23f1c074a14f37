package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.LogoToolBar;

/**
 * Holds the views of the device recovery request screen. getRoot returns the CoordinatorLayout
 * root for the fragment to attach.
 */
public final class DeviceRecoveryRequestFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LogoToolBar toolbar;

  public DeviceRecoveryRequestFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView btnCancelRequest, @NonNull LogoToolBar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
