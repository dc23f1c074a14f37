/*
 * Gives typed access to the image_quality_chooser_fragment layout: a ConstraintLayout root holding
 * three RadioButtons for high, normal and original. inflate builds the hierarchy and passes the
 * root to bind. bind looks up btn_high, btn_normal and btn_original in turn and throws a
 * NullPointerException naming the first it cannot find.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class ImageQualityChooserFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The three buttons share a type, so only the constructor's parameter order ties each field to
   * its id.
   */
  @NonNull
  public final RadioButton btnHigh;

  @NonNull
  public final RadioButton btnNormal;

  @NonNull
  public final RadioButton btnOriginal;

  public ImageQualityChooserFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton btnHigh, @NonNull RadioButton btnNormal,
      @NonNull RadioButton btnOriginal) {
    this.rootView = rootView;
    this.btnHigh = btnHigh;
    this.btnNormal = btnNormal;
    this.btnOriginal = btnOriginal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageQualityChooserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageQualityChooserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only sets layout parameters at inflation; addView attaches the view when asked, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.image_quality_chooser_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageQualityChooserFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_high;
      RadioButton btnHigh = ViewBindings.findChildViewById(rootView, id);
      if (btnHigh == null) {
        break missingId;
      }

      id = R.id.btn_normal;
      RadioButton btnNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnNormal == null) {
        break missingId;
      }

      id = R.id.btn_original;
      RadioButton btnOriginal = ViewBindings.findChildViewById(rootView, id);
      if (btnOriginal == null) {
        break missingId;
      }

      return new ImageQualityChooserFragmentBinding((ConstraintLayout) rootView, btnHigh, btnNormal,
          btnOriginal);
    }
    // Example: with btn_high present and btn_normal absent, the break leaves id at R.id.btn_normal
    // and btn_original is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
