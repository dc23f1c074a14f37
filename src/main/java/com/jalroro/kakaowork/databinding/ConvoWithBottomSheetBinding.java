package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * rootView is private, so callers reach the root only through getRoot().
 */
public final class ConvoWithBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding, not a view. Its views are reached through that binding's own fields.
   */
  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LinearLayout rvContainer;

  public ConvoWithBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnExtraAction, @NonNull EmptyViewBinding emptyView,
      @NonNull LinearLayout emptyLayout, @NonNull RecyclerView rv,
      @NonNull LinearLayout rvContainer, @NonNull TextView rvTitle) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rv = rv;
    this.rvContainer = rvContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
