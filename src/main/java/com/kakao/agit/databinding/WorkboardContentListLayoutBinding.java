/*
 * Binds the list layout: a FrameLayout root holding a SwipeRefreshLayout, a RecyclerView and an
 * included empty-state view. bind checks the three children in a fixed order, then passes the
 * empty view to WorkboardContentEmptyBinding.bind so that its image and text are validated too.
 * inflate reuses the same path.
 */
package com.kakao.agit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

/** The view binding of workboard_content_list_layout.xml, which the workboard's layouts include. */
public final class WorkboardContentListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  /**
   * Held as a nested binding rather than a View, so its image and text are reachable as
   * emptyView.ivEmpty and emptyView.tvEmpty.
   */
  @NonNull
  public final WorkboardContentEmptyBinding emptyView;

  private WorkboardContentListLayoutBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rv, @NonNull WorkboardContentEmptyBinding emptyView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkboardContentListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardContentListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params; attaching by hand afterwards keeps root
    // pointing at the FrameLayout that bind casts.
    View root = inflater.inflate(R.layout.workboard_content_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkboardContentListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id naming the view that is missing.
    int id;
    // Lookups run refresh_layout, then rv, then empty_view, so if both rv and empty_view are
    // missing the error names rv.
    missingId: {
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // A problem inside the included layout surfaces from this nested bind, which names iv_empty
      // or tv_empty rather than empty_view.
      WorkboardContentEmptyBinding binding_emptyView = WorkboardContentEmptyBinding.bind(emptyView);

      return new WorkboardContentListLayoutBinding((FrameLayout) rootView, refreshLayout, rv, binding_emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
