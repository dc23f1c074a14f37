package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Row for a request that has already been decided. It has the same profile and device views as the
 * request row, with tvApproved and tvDisapproved text views in place of the two buttons.
 */
public final class DeviceRecoveryResultItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView ivDeviceType;

  @NonNull
  public final AppCompatImageView ivProfile;

  @NonNull
  public final TextView tvApproved;

  @NonNull
  public final TextView tvDisapproved;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRequestTime;

  @NonNull
  public final TextView tvSubtext;

  /**
   * Parameters after rootView follow field order. tvApproved and tvDisapproved are both TextView,
   * so swapping them still compiles but binds the wrong views.
   */
  public DeviceRecoveryResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceName, @NonNull ImageView ivDeviceType,
      @NonNull AppCompatImageView ivProfile, @NonNull TextView tvApproved,
      @NonNull TextView tvDisapproved, @NonNull TextView tvName, @NonNull TextView tvRequestTime,
      @NonNull TextView tvSubtext) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.ivDeviceType = ivDeviceType;
    this.ivProfile = ivProfile;
    this.tvApproved = tvApproved;
    this.tvDisapproved = tvDisapproved;
    this.tvName = tvName;
    this.tvRequestTime = tvRequestTime;
    this.tvSubtext = tvSubtext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
