/*
 * Holds certify_device_fragment: a CoordinatorLayout root with a ComposeView and the app's
 * LogoToolBar. inflate creates the tree and calls bind. bind finds compose_view, then toolbar, and
 * throws with the resource name of the first id that is missing.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.LogoToolBar;

public final class CertifyDeviceFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Typed as the app's LogoToolBar, so the toolbar id in this layout must be on that widget.
   */
  @NonNull
  public final LogoToolBar toolbar;

  public CertifyDeviceFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView composeView, @NonNull LogoToolBar toolbar) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertifyDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertifyDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the addView below attaches, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.certify_device_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertifyDeviceFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findChildViewById is generic, so a view of another type under this id throws
      // ClassCastException on assignment rather than returning null.
      LogoToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CertifyDeviceFragmentBinding((CoordinatorLayout) rootView, composeView, toolbar);
    }
    // Example: with compose_view absent, the toolbar is never looked up and the message names
    // compose_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
