package com.jalroro.kakaowork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One context menu row: a divider plus an included icon row.
 */
public final class MessageContextMenuItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Nested binding. The row's own views are reached through it.
   */
  @NonNull
  public final ListItemSetIconBinding itemSetIconLayout;

  public MessageContextMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ListItemSetIconBinding itemSetIconLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.itemSetIconLayout = itemSetIconLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
