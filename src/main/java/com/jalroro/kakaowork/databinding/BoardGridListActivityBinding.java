package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.SearchView;

/**
 * Mixes classic views (toolbar, SearchView, count label) with a ComposeView. Content drawn in
 * Compose is reached only through composeView, never through a field here.
 */
public final class BoardGridListActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar appToolbar;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final AppCompatTextView tvCount;

  public BoardGridListActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar appToolbar, @NonNull ComposeView composeView, @NonNull SearchView searchView,
      @NonNull AppCompatTextView tvCount) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.composeView = composeView;
    this.searchView = searchView;
    this.tvCount = tvCount;
  }
}
