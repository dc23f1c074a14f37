/*
 * Wraps the message profile item, whose ConstraintLayout root holds a check-out frame, a profile
 * image, a dim overlay and a work status badge. The inflate overloads inflate detached, optionally
 * add the view to a parent, and then call bind. bind looks up the four children in a fixed order.
 * It returns a complete binding, or it throws a NullPointerException naming the first id not
 * found.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

/**
 * Every field is final and set once from bind, so the references never change after construction.
 */
public final class MessageItemProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flCheckOut;

  @NonNull
  public final ImageView ivProfile;

  /**
   * The dim overlay and the status badge are AppCompatImageView while the profile image is a plain
   * ImageView, so each id must match its own type.
   */
  @NonNull
  public final AppCompatImageView ivProfileDim;

  @NonNull
  public final AppCompatImageView ivProfileWorkStatusBadge;

  /**
   * Stores each view as given; bind is the place that ensures none is null.
   */
  public MessageItemProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flCheckOut, @NonNull ImageView ivProfile,
      @NonNull AppCompatImageView ivProfileDim,
      @NonNull AppCompatImageView ivProfileWorkStatusBadge) {
    this.rootView = rootView;
    this.flCheckOut = flCheckOut;
    this.ivProfile = ivProfile;
    this.ivProfileDim = ivProfileDim;
    this.ivProfileWorkStatusBadge = ivProfileWorkStatusBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value as the item root rather than the parent.
    View root = inflater.inflate(R.layout.message_item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the new root checks that all four children exist.
    return bind(root);
  }

  @NonNull
  public static MessageItemProfileBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress.
    int id;
    // Any failed lookup breaks out here and continues at the exception code.
    missingId: {
      id = R.id.fl_check_out;
      FrameLayout flCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (flCheckOut == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_profile_dim;
      AppCompatImageView ivProfileDim = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileDim == null) {
        break missingId;
      }

      // The badge is checked last, so it is reported only when the other three were found.
      id = R.id.iv_profile_work_status_badge;
      AppCompatImageView ivProfileWorkStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileWorkStatusBadge == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the item root is not a ConstraintLayout.
      return new MessageItemProfileBinding((ConstraintLayout) rootView, flCheckOut, ivProfile,
          ivProfileDim, ivProfileWorkStatusBadge);
    }
    // The message carries the resource name of the failing id, for example that of iv_profile_dim
    // when only the overlay is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
