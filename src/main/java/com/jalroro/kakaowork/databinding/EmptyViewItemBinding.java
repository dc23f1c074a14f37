/*
 * Binds the empty_view_item layout: a LinearLayout root and one ComposeView child,
 * compose_empty_view. inflate creates the tree and passes its root to bind. bind returns a binding
 * if the ComposeView is found below the root and otherwise throws a NullPointerException naming
 * its id.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class EmptyViewItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComposeView composeEmptyView;

  public EmptyViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeEmptyView) {
    this.rootView = rootView;
    this.composeEmptyView = composeEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation makes the inflater return the layout root for bind; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.empty_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only descendants are searched, so a view carrying this id on the root itself would not
      // match.
      id = R.id.compose_empty_view;
      ComposeView composeEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (composeEmptyView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new EmptyViewItemBinding((LinearLayout) rootView, composeEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
