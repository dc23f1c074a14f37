package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a ComposeView for an empty-state list item. The root is a LinearLayout.
 */
public final class EmptyViewItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComposeView composeEmptyView;

  public EmptyViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeEmptyView) {
    this.rootView = rootView;
    this.composeEmptyView = composeEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
