package com.jalroro.kakaowork.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class BoardGridMemberListActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar appToolbar;

  /**
   * This is a nested binding rather than a View, so the empty-state views are reached through it.
   * The reference is final and never changes, even while the empty state is hidden.
   */
  @NonNull
  public final ExternalEmptyViewBinding layoutEmptyView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final TextView tvTitle;

  public BoardGridMemberListActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar appToolbar, @NonNull ExternalEmptyViewBinding layoutEmptyView,
      @NonNull RecyclerView rv, @NonNull AppCompatTextView tvCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.layoutEmptyView = layoutEmptyView;
    this.rv = rv;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }
}
