/*
 * Gives typed access to the image_detail_item layout: a ConstraintLayout root with two
 * PinchImageViews and a ProgressBar. inflate creates the hierarchy and passes its root to bind,
 * which finds iv, iv_origin and progress in that order. An absent child makes bind throw a
 * NullPointerException naming it.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.imageView.PinchImageView;

public final class ImageDetailItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PinchImageView iv;

  /**
   * iv and ivOrigin share the PinchImageView type and sit next to each other in the constructor,
   * so swapping them compiles.
   */
  @NonNull
  public final PinchImageView ivOrigin;

  @NonNull
  public final ProgressBar progress;

  public ImageDetailItemBinding(@NonNull ConstraintLayout rootView, @NonNull PinchImageView iv,
      @NonNull PinchImageView ivOrigin, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivOrigin = ivOrigin;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds to parent itself when attachToParent is true; that branch needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.image_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageDetailItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv;
      PinchImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_origin;
      PinchImageView ivOrigin = ViewBindings.findChildViewById(rootView, id);
      if (ivOrigin == null) {
        break missingId;
      }

      id = R.id.progress;
      // Cast to the plain ProgressBar; the same R.id.progress is bound as a CircleProgressbar in
      // image_detail_activity, which does not clash since each lookup stays under its own root.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ImageDetailItemBinding((ConstraintLayout) rootView, iv, ivOrigin, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
