/*
 * Binds the favorite_edit_activity layout: a CoordinatorLayout root holding a Toolbar and a
 * RecyclerView. inflate creates the tree and passes the root to bind. bind looks up app_toolbar,
 * then rv, and either returns the binding or throws a NullPointerException naming the missing id.
 * The root field is private and reachable only through getRoot.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class FavoriteEditActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar appToolbar;

  @NonNull
  public final RecyclerView rv;

  /**
   * The toolbar comes first and the root second, unlike the field order; because the three types
   * differ, the arguments cannot be swapped unnoticed.
   */
  public FavoriteEditActivityBinding(@NonNull Toolbar appToolbar, @NonNull CoordinatorLayout rootView, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.rv = rv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root for bind; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.favorite_edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteEditActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If app_toolbar is missing, rv is never looked up and the message names app_toolbar.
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

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new FavoriteEditActivityBinding(appToolbar, (CoordinatorLayout) rootView, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
