package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ConvoInfoActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView rvConvoInfo;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Toolbar comes before rootView here, unlike in the sibling bindings. Positional callers must
   * follow this order.
   */
  public ConvoInfoActivityBinding(@NonNull Toolbar toolbar, @NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView rvConvoInfo) {
    this.rootView = rootView;
    this.rvConvoInfo = rvConvoInfo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
