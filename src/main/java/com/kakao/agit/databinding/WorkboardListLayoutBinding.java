/*
 * Wraps the inflated workboard_list_layout tree, holding its swipe-refresh container, recycler,
 * progress bar and a nested binding for the included empty layout. inflate builds the tree and
 * passes its root to bind, which looks up each required child by id in a fixed order and throws on
 * the first one it cannot find; the private constructor only stores what bind found.
 */
package com.kakao.agit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

/** The view binding of workboard_list_layout.xml, which the workboard's layouts include. */
public final class WorkboardListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final WorkboardEmptyLayoutBinding emptyLayout;

  @NonNull
  public final ProgressBar progress;

  private WorkboardListLayoutBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rv, @NonNull WorkboardEmptyLayoutBinding emptyLayout, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.rv = rv;
    this.emptyLayout = emptyLayout;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkboardListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so bind always gets the layout's
    // own root rather than the parent; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.workboard_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkboardListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id naming the view that is missing.
    int id;
    missingId: {
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // The included layout is wrapped in its own binding before the progress lookup, so callers
      // reach it through that binding rather than as a raw View.
      WorkboardEmptyLayoutBinding binding_emptyLayout = WorkboardEmptyLayoutBinding.bind(emptyLayout);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new WorkboardListLayoutBinding((FrameLayout) rootView, swipeRefresh, rv, binding_emptyLayout, progress);
    }
    // Reached only through a break, and getResourceName turns the id left in id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
