/*
 * Gives typed access to the last_seen_marker layout, a ConstraintLayout root with one
 * DottedBorderView. inflate builds the hierarchy and passes its root to bind, which finds
 * item_capture_selector. If it is absent bind throws a NullPointerException naming that id.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.DottedBorderView;

public final class LastSeenMarkerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DottedBorderView itemCaptureSelector;

  public LastSeenMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DottedBorderView itemCaptureSelector) {
    this.rootView = rootView;
    this.itemCaptureSelector = itemCaptureSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastSeenMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LastSeenMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attachment and added by addView when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.last_seen_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastSeenMarkerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_capture_selector;
      // The result is cast to DottedBorderView at assignment; another view class under this id
      // throws ClassCastException, not the missing-view message.
      DottedBorderView itemCaptureSelector = ViewBindings.findChildViewById(rootView, id);
      if (itemCaptureSelector == null) {
        break missingId;
      }

      return new LastSeenMarkerBinding((ConstraintLayout) rootView, itemCaptureSelector);
    }
    // With one lookup, id here is item_capture_selector.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
