package com.jalroro.kakaowork.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.jalroro.kakaowork.widget.SearchView;

/**
 * Holds the member removal picker. searchView is the app's own SearchView widget, not the
 * framework or AppCompat one.
 */
public final class ConvoKickPickerActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final TextView btnSelectAll;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCount;

  /**
   * btnConfirm and tvCount share a type, so swapping them still compiles. Keep the argument order
   * the same as the parameter list.
   */
  public ConvoKickPickerActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatTextView btnConfirm,
      @NonNull TextView btnSelectAll, @NonNull RecyclerView rv, @NonNull SearchView searchView,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvCount) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnConfirm = btnConfirm;
    this.btnSelectAll = btnSelectAll;
    this.rv = rv;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
