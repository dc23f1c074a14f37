/*
 * Wraps the empty-state layout in a view binding with no data binding behind it: a FrameLayout
 * root holding a LinearLayout, an ImageView and a TextView. inflate creates the views and hands
 * the root to bind. bind looks up each required child and either builds the binding or throws,
 * naming the first child it could not find.
 */
package com.kakao.agit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

/** The view binding of workboard_board_empty_view.xml, which the workboard's layouts include. */
public final class WorkboardBoardEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView content;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private WorkboardBoardEmptyViewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout emptyView, @NonNull ImageView icon, @NonNull TextView content) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.icon = icon;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkboardBoardEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardBoardEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get its layout params but never attaches here. When
    // attachToParent is true the root is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.workboard_board_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkboardBoardEmptyViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id naming the view that is missing.
    int id;
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast requires the given root to be a FrameLayout, the type getRoot returns.
      return new WorkboardBoardEmptyViewBinding((FrameLayout) rootView, emptyView, icon, content);
    }
    // getResourceName gives the full name of the missing id, for example a string ending in
    // ":id/icon" when the icon lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
