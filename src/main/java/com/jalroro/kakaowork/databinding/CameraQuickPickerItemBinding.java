/*
 * Binds camera_quick_picker_item, a layout whose only bound view is its ConstraintLayout root.
 * bind looks up no children, so it fails only for a null root or a root of another type.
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

public final class CameraQuickPickerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout cameraPicker;

  public CameraQuickPickerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cameraPicker) {
    this.rootView = rootView;
    this.cameraPicker = cameraPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraQuickPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraQuickPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_quick_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraQuickPickerItemBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass both casts and yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is made: the root itself is the camera picker, and the cast throws
    // ClassCastException if it is not a ConstraintLayout.
    ConstraintLayout cameraPicker = (ConstraintLayout) rootView;
    return new CameraQuickPickerItemBinding((ConstraintLayout) rootView, cameraPicker);
  }

}
