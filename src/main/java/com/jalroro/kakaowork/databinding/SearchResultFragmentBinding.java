package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the result list screen. rvResult and the emptyContainer/imgEmpty pair are
 * separate views, so switching between them is up to the caller.
 */
public final class SearchResultFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final RecyclerView rvResult;

  /**
   * Stores the views as given, with no lookup or null check.
   */
  public SearchResultFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyContainer, @NonNull ImageView imgEmpty,
      @NonNull RecyclerView rvResult) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.imgEmpty = imgEmpty;
    this.rvResult = rvResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
