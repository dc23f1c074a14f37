/*
 * Binds the device_recovery_list_fragment layout, a coordinator root holding a swipe-to-refresh
 * container, a list and an empty-state view with its text. bind finds empty_text, empty_view,
 * layout_refresh and rv in that order and returns the holder only when all four exist. inflate
 * builds the tree and delegates to bind.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class DeviceRecoveryListFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView emptyText;

  /**
   * Here empty_view is a LinearLayout bound directly, with its text exposed separately as
   * emptyText.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView rv;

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

  @NonNull
  public static DeviceRecoveryListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceRecoveryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params during inflation. Attachment happens afterwards
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.device_recovery_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceRecoveryListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id naming the absent view, e.g. R.id.layout_refresh when
    // the refresh container is missing.
    missingId: {
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast needs a CoordinatorLayout root; the other arguments are the views just found.
      return new DeviceRecoveryListFragmentBinding((CoordinatorLayout) rootView, emptyText,
          emptyView, layoutRefresh, rv);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
