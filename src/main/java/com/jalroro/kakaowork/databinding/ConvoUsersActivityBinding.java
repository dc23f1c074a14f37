package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.SearchView;

/**
 * The toolbar field is named appToolbar here, not toolbar as in the other picker bindings.
 * btnInvite and tvCount are both text views.
 */
public final class ConvoUsersActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar appToolbar;

  @NonNull
  public final AppCompatTextView btnInvite;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final AppCompatTextView tvCount;

  /**
   * btnInvite and tvCount share a type, so a swapped argument still compiles.
   */
  public ConvoUsersActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar appToolbar, @NonNull AppCompatTextView btnInvite,
      @NonNull RecyclerView rv, @NonNull SearchView searchView,
      @NonNull AppCompatTextView tvCount) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.btnInvite = btnInvite;
    this.rv = rv;
    this.searchView = searchView;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
