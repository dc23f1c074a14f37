/*
 * Binds board_grid_member_list_activity: a CoordinatorLayout root holding a Toolbar, a
 * RecyclerView, two text views and an included empty-view section. bind checks app_toolbar,
 * layout_empty_view, rv, tv_count and tv_title in order. The included section is found as a plain
 * View and wrapped in its own ExternalEmptyViewBinding before the remaining lookups. The first
 * missing id ends binding with a NullPointerException naming it.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class BoardGridMemberListActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar appToolbar;

  /**
   * A binding object for the included section rather than a raw view; its children are reached
   * through it.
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

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardGridMemberListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardGridMemberListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only informs layout params, and true for attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.board_grid_member_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardGridMemberListActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_toolbar;
      Toolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.layout_empty_view;
      // Found as a plain View because the include is wrapped next instead of being used directly.
      View layoutEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyView == null) {
        break missingId;
      }
      // Built before rv, tv_count and tv_title are checked; the nested bind receives the include's
      // root, not this layout's root.
      ExternalEmptyViewBinding binding_layoutEmptyView = ExternalEmptyViewBinding.bind(layoutEmptyView);

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // For layoutEmptyView, the constructor receives the nested binding, not the include's View.
      return new BoardGridMemberListActivityBinding((CoordinatorLayout) rootView, appToolbar,
          binding_layoutEmptyView, rv, tvCount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
