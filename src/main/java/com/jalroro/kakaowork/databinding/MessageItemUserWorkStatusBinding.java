/*
 * Wraps a layout whose root is a single ImageView for a user's work status. bind needs no lookups,
 * so it checks the root for null and exposes the same view both as getRoot() and as ivWorkStatus.
 * The inflate overloads inflate detached, optionally add the view to a parent, and then bind it.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

/**
 * Both fields refer to the one ImageView, since the layout has no children.
 */
public final class MessageItemUserWorkStatusBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView ivWorkStatus;

  public MessageItemUserWorkStatusBinding(@NonNull ImageView rootView,
      @NonNull ImageView ivWorkStatus) {
    this.rootView = rootView;
    this.ivWorkStatus = ivWorkStatus;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemUserWorkStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached view because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemUserWorkStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is the ImageView itself.
    View root = inflater.inflate(R.layout.message_item_user_work_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemUserWorkStatusBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for child lookups, which this layout does not need.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an ImageView.
    ImageView ivWorkStatus = (ImageView) rootView;

    // Passes the same object twice, once as root and once as the status image.
    return new MessageItemUserWorkStatusBinding((ImageView) rootView, ivWorkStatus);
  }
}
