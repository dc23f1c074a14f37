/*
 * Exposes the views of the device_recovery_result_item layout: a ConstraintLayout root, an
 * ImageView, an AppCompatImageView and six TextViews, among them tv_approved and tv_disapproved.
 * Callers obtain an instance through inflate, which builds the tree and forwards its root, or
 * through bind on a view already inflated from this layout. bind resolves every child in a fixed
 * order and throws a NullPointerException with the first unresolved id. An instance therefore
 * exists only when all eight children were found.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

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
   * Stores references as given; bind is the path that guarantees each one is non-null and belongs
   * to the same tree.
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

  @NonNull
  public static DeviceRecoveryResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceRecoveryResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding the root keeps the layout root as the value passed to
    // bind. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.device_recovery_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceRecoveryResultItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search so the exception text always matches the view that
    // failed. For example, if only tv_subtext is absent, the first seven lookups succeed, id ends
    // as R.id.tv_subtext, and the message names it.
    missingId: {
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.iv_device_type;
      ImageView ivDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceType == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      AppCompatImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_approved;
      TextView tvApproved = ViewBindings.findChildViewById(rootView, id);
      if (tvApproved == null) {
        break missingId;
      }

      id = R.id.tv_disapproved;
      TextView tvDisapproved = ViewBindings.findChildViewById(rootView, id);
      if (tvDisapproved == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_request_time;
      TextView tvRequestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestTime == null) {
        break missingId;
      }

      id = R.id.tv_subtext;
      TextView tvSubtext = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtext == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DeviceRecoveryResultItemBinding((ConstraintLayout) rootView, deviceName,
          ivDeviceType, ivProfile, tvApproved, tvDisapproved, tvName, tvRequestTime, tvSubtext);
    }
    // Converts the failing id to its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
