/*
 * Binds the convo_users_activity layout, a coordinator-rooted screen with a toolbar, an invite
 * control, a search field, a count label and a list. bind resolves these five children under the
 * root in order. It returns them in a holder, or throws a NullPointerException naming the first
 * one missing. inflate just builds the tree and calls bind.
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

public final class ConvoUsersActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Looked up by app_toolbar, not toolbar, so a layout that only has a toolbar ID fails bind.
   */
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

  @NonNull
  public static ConvoUsersActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvoUsersActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params during inflation. Attaching happens below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.convo_users_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvoUsersActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so after a break it names the view that was not found,
    // e.g. R.id.search_view when the search field is missing.
    missingId: {
      id = R.id.app_toolbar;
      Toolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.btn_invite;
      AppCompatTextView btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Argument order matches the constructor; the cast requires a CoordinatorLayout root.
      return new ConvoUsersActivityBinding((CoordinatorLayout) rootView, appToolbar, btnInvite, rv,
          searchView, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
