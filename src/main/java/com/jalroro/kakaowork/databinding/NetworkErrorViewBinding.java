/*
 * View binding for the network_error_view layout: a FrameLayout root holding a LinearLayout for
 * the network-off state and a TextView for the network-on state. bind checks both children in
 * order and throws a NullPointerException naming the first one missing.
 * NewPostActivityBinding.bind also calls it for its included layout_network_error view.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class NetworkErrorViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout viewNetworkOff;

  @NonNull
  public final TextView viewNetworkOn;

  /**
   * Both child views are required; bind never builds this object with a null one.
   */
  public NetworkErrorViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout viewNetworkOff, @NonNull TextView viewNetworkOn) {
    this.rootView = rootView;
    this.viewNetworkOff = viewNetworkOff;
    this.viewNetworkOn = viewNetworkOn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.network_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkErrorViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_network_off;
      // The explicit cast throws ClassCastException if a view with this id exists but is not a
      // LinearLayout.
      LinearLayout viewNetworkOff = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewNetworkOff == null) {
        break missingId;
      }

      id = R.id.view_network_on;
      TextView viewNetworkOn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewNetworkOn == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new NetworkErrorViewBinding((FrameLayout) rootView, viewNetworkOff, viewNetworkOn);
    }
    // If only view_network_on is missing, id equals R.id.view_network_on at this point and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
