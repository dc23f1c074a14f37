package com.jalroro.kakaowork.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class NetworkErrorViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout viewNetworkOff;

  @NonNull
  public final TextView viewNetworkOn;

  public NetworkErrorViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout viewNetworkOff, @NonNull TextView viewNetworkOn) {
    this.viewNetworkOff = viewNetworkOff;
    this.viewNetworkOn = viewNetworkOn;
  }

  @NonNull
  public static NetworkErrorViewBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so the error can name it.
    int id;
    missingId: {
      id = R.id.view_network_off;
      LinearLayout viewNetworkOff = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (viewNetworkOff == null) {
        break missingId;
      }

      id = R.id.view_network_on;
      TextView viewNetworkOn = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (viewNetworkOn == null) {
        break missingId;
      }

      return new NetworkErrorViewBinding((FrameLayout) rootView, viewNetworkOff, viewNetworkOn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
