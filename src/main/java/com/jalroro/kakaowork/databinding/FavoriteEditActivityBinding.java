package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FavoriteEditActivityBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar appToolbar;

  @NonNull
  public final RecyclerView rv;

  /**
   * The toolbar comes before rootView in the parameters. Callers must match this order, even
   * though the field order differs.
   */
  public FavoriteEditActivityBinding(@NonNull Toolbar appToolbar, @NonNull CoordinatorLayout rootView, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.rv = rv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
