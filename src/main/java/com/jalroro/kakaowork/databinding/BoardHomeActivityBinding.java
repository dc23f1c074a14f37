/*
 * Holds board_home_activity, whose root is the app's SideDrawerLayout, together with a ComposeView
 * and a ConstraintLayout found under side_drawer_layout. bind looks up compose and
 * side_drawer_layout among the root's descendants and throws with the name of the first missing
 * id.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.SideDrawerLayout;

public final class BoardHomeActivityBinding implements ViewBinding {
  @NonNull
  public final SideDrawerLayout rootView;

  @NonNull
  public final ComposeView compose;

  /**
   * Same object as rootView: the drawer is the layout root, so both fields refer to one view.
   */
  @NonNull
  public final SideDrawerLayout drawerLayout;

  @NonNull
  public final ConstraintLayout sideDrawerLayout;

  public BoardHomeActivityBinding(@NonNull SideDrawerLayout rootView,
      @NonNull ComposeView compose, @NonNull SideDrawerLayout drawerLayout,
      @NonNull ConstraintLayout sideDrawerLayout) {
    this.rootView = rootView;
    this.compose = compose;
    this.drawerLayout = drawerLayout;
    this.sideDrawerLayout = sideDrawerLayout;
  }

  @Override
  @NonNull
  public SideDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardHomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; any parent only informs layout params, and attaching through the addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.board_home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardHomeActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.compose;
      ComposeView compose = ViewBindings.findChildViewById(rootView, id);
      if (compose == null) {
        break missingId;
      }

      // Taken by casting rather than by lookup, because findChildViewById skips the root itself
      // and the root is the drawer; a root of another type throws ClassCastException here.
      SideDrawerLayout drawerLayout = (SideDrawerLayout) rootView;

      // This id names a ConstraintLayout child, distinct from the drawerLayout field despite the
      // similar name.
      id = R.id.side_drawer_layout;
      ConstraintLayout sideDrawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (sideDrawerLayout == null) {
        break missingId;
      }

      return new BoardHomeActivityBinding((SideDrawerLayout) rootView, compose, drawerLayout,
          sideDrawerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
