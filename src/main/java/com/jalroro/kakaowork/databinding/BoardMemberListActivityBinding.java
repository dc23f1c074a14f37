/*
 * Holds board_member_list_activity: a CoordinatorLayout root with a Toolbar, two RecyclerViews (rv
 * and rv_filtered), the app's SearchView and a count text view. Both inflate overloads end in
 * bind. bind checks app_toolbar, rv, rv_filtered, search_view and tv_count in order and throws
 * with the resource name of the first one missing, so a built object has all five children.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.SearchView;

public final class BoardMemberListActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar appToolbar;

  @NonNull
  public final RecyclerView rv;

  /**
   * A second list bound separately from rv; this class does not switch between the two, which is
   * left to callers.
   */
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

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardMemberListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardMemberListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only; attaching happens through the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.board_member_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardMemberListActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_toolbar;
      Toolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_filtered;
      // Both lists must exist: with rv present and rv_filtered absent, binding fails here with id
      // set to R.id.rv_filtered.
      RecyclerView rvFiltered = ViewBindings.findChildViewById(rootView, id);
      if (rvFiltered == null) {
        break missingId;
      }

      id = R.id.search_view;
      // findChildViewById is generic, so a view under search_view that is not the app's SearchView
      // throws ClassCastException on this assignment.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout.
      return new BoardMemberListActivityBinding((CoordinatorLayout) rootView, appToolbar, rv,
          rvFiltered, searchView, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
