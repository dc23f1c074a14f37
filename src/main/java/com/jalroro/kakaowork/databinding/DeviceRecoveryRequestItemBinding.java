package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View references for one device recovery request row: the requester's profile image, name and
 * subtext, the device name and type icon, the request time, and the approve and disapprove
 * buttons.
 */
public final class DeviceRecoveryRequestItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApprove;

  @NonNull
  public final AppCompatButton btnDisapprove;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView ivDeviceType;

  @NonNull
  public final AppCompatImageView ivProfile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRequestTime;

  @NonNull
  public final TextView tvSubtext;

  /**
   * Each argument is stored as given. Pass views from the same inflated row so the fields describe
   * one item.
   */
  public DeviceRecoveryRequestItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApprove, @NonNull AppCompatButton btnDisapprove,
      @NonNull TextView deviceName, @NonNull ImageView ivDeviceType,
      @NonNull AppCompatImageView ivProfile, @NonNull TextView tvName,
      @NonNull TextView tvRequestTime, @NonNull TextView tvSubtext) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnDisapprove = btnDisapprove;
    this.deviceName = deviceName;
    this.ivDeviceType = ivDeviceType;
    this.ivProfile = ivProfile;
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
