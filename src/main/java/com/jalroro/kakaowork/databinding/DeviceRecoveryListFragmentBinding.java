package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the list, its empty state text and layout, and the pull-to-refresh container. This class
 * does not switch between the list and the empty state.
 */
public final class DeviceRecoveryListFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView rv;

  /**
   * Holding this binding keeps every view here reachable. Drop it when the fragment's view is
   * destroyed.
   */
  public DeviceRecoveryListFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView emptyText, @NonNull LinearLayout emptyView,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.emptyView = emptyView;
    this.layoutRefresh = layoutRefresh;
    this.rv = rv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

}
