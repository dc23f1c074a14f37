/*
 * Gives typed access to the image_item layout: a FrameLayout root with a GIF label and an image
 * view. inflate builds it and hands its root to bind, which finds gif_label and then iv_image.
 * Either absent makes bind throw a NullPointerException naming the id.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class ImageItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView gifLabel;

  @NonNull
  public final ImageView ivImage;

  public ImageItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView gifLabel,
      @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.gifLabel = gifLabel;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's own root; attachment to a non-null parent
    // is done by addView.
    View root = inflater.inflate(R.layout.image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gif_label;
      ImageView gifLabel = ViewBindings.findChildViewById(rootView, id);
      if (gifLabel == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // FrameLayout cast of the root, done only after both children are found; the two ImageView
      // arguments must stay in gifLabel, ivImage order.
      return new ImageItemBinding((FrameLayout) rootView, gifLabel, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
