/*
 * Binds the date_marker layout, a ConstraintLayout root holding a divider text and a
 * DottedBorderView. bind finds date_divider and then item_capture_selector, and builds the holder
 * only when both are present.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.DottedBorderView;

public final class DateMarkerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dateDivider;

  @NonNull
  public final DottedBorderView itemCaptureSelector;

  /**
   * The parameter order is divider, root, selector, which differs from the field order; direct
   * callers must follow it.
   */
  public DateMarkerBinding(@NonNull TextView dateDivider,
      @NonNull ConstraintLayout rootView,
      @NonNull DottedBorderView itemCaptureSelector) {
    this.rootView = rootView;
    this.dateDivider = dateDivider;
    this.itemCaptureSelector = itemCaptureSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned; any attaching is done by the
    // addView below.
    View root = inflater.inflate(R.layout.date_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateMarkerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date_divider;
      TextView dateDivider = ViewBindings.findChildViewById(rootView, id);
      if (dateDivider == null) {
        break missingId;
      }

      id = R.id.item_capture_selector;
      DottedBorderView itemCaptureSelector = ViewBindings.findChildViewById(rootView, id);
      if (itemCaptureSelector == null) {
        break missingId;
      }

      // Arguments follow the constructor's divider-first order. The root must be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new DateMarkerBinding(dateDivider, (ConstraintLayout) rootView, itemCaptureSelector);
    }
    // The message carries the resource name of the ID that was searched last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
