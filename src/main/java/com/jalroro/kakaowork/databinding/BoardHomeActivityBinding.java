package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.SideDrawerLayout;

/**
 * rootView and drawerLayout share the SideDrawerLayout type, so swapped arguments still compile.
 * sideDrawerLayout is a ConstraintLayout, not a SideDrawerLayout, despite its name.
 */
public final class BoardHomeActivityBinding implements ViewBinding {
  @NonNull
  public final SideDrawerLayout rootView;

  @NonNull
  public final ComposeView compose;

  @NonNull
  public final SideDrawerLayout drawerLayout;

  @NonNull
  public final ConstraintLayout sideDrawerLayout;

  public BoardHomeActivityBinding(@NonNull SideDrawerLayout rootView,
      @NonNull ComposeView compose, @NonNull SideDrawerLayout drawerLayout,
      @NonNull ConstraintLayout sideDrawerLayout) {
    this.rootView = rootView;
    this.compose = compose;
    this.drawerLayout = drawerLayout;
    this.sideDrawerLayout = sideDrawerLayout;
  }
}
