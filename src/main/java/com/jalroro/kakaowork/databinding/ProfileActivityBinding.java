/*
 * Binds the profile_activity layout with plain view binding. inflate builds the tree, and bind
 * looks up a ComposeView and a Toolbar by id and returns them with the CoordinatorLayout root. If
 * either id is absent, it throws a NullPointerException naming it.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class ProfileActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The appBar argument is stored in the composeView field.
   */
  public ProfileActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView appBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.composeView = appBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the layout's own root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileActivityBinding bind(@NonNull View rootView) {
    int id;
    // compose_view is checked before toolbar, so when both are missing the message names
    // compose_view.
    missingId: {
      id = R.id.compose_view;
      ComposeView appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout for this cast.
      return new ProfileActivityBinding((CoordinatorLayout) rootView, appBar, toolbar);
    }
    // Reached only by a break; the missing id's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
