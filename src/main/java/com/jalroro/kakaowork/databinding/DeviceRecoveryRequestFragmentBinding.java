/*
 * Inflates the device_recovery_request_fragment layout and keeps typed, final references to its
 * CoordinatorLayout root, a ComposeView and a LogoToolBar. Both inflate overloads build the view
 * tree and pass its root to bind, so every binding goes through the same checks however it was
 * obtained. bind searches the root's descendants for each required id in turn. It either returns a
 * binding with all fields set or throws a NullPointerException naming the first id it could not
 * find.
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

public final class DeviceRecoveryRequestFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView btnCancelRequest;

  @NonNull
  public final LogoToolBar toolbar;

  public DeviceRecoveryRequestFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView btnCancelRequest, @NonNull LogoToolBar toolbar) {
    this.rootView = rootView;
    this.btnCancelRequest = btnCancelRequest;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceRecoveryRequestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout's root gets no layout params from a container and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceRecoveryRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's own root rather than the
    // parent, which is what bind must receive; a given parent still supplies layout params.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.device_recovery_request_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceRecoveryRequestFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first missing
    // view. For example, if btn_cancel_request is found but toolbar is not, id is R.id.toolbar and
    // the message names the toolbar resource.
    missingId: {
      id = R.id.btn_cancel_request;
      ComposeView btnCancelRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRequest == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LogoToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new DeviceRecoveryRequestFragmentBinding((CoordinatorLayout) rootView,
          btnCancelRequest, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
