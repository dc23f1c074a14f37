package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.SearchView;

/**
 * rv and rvFiltered are both RecyclerView and adjacent in the constructor. Swapped arguments
 * compile and point each field at the other list.
 */
public final class BoardMemberListActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar appToolbar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvFiltered;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final AppCompatTextView tvCount;

  public BoardMemberListActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar appToolbar, @NonNull RecyclerView rv, @NonNull RecyclerView rvFiltered,
      @NonNull SearchView searchView, @NonNull AppCompatTextView tvCount) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.rv = rv;
    this.rvFiltered = rvFiltered;
    this.searchView = searchView;
    this.tvCount = tvCount;
  }
}
