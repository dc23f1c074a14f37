/*
 * Wraps the device_recovery_request_item layout: a ConstraintLayout root holding two
 * AppCompatButtons, an ImageView, an AppCompatImageView and four TextViews, each exposed as a
 * final field. inflate builds the tree, using the parent only for layout params, optionally
 * attaches it, then hands the root to bind. bind looks up the eight children in a fixed order. It
 * either returns a binding with every field set or throws naming the first id it did not find, so
 * a caller never receives a partly filled binding.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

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

  @NonNull
  public static DeviceRecoveryRequestItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the returned root has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceRecoveryRequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_recovery_request_item, parent, false);
    // attachToParent true requires a non-null parent. The root is added only after inflation so
    // that bind still gets the layout root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceRecoveryRequestItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in alphabetical order of id and stop at the first failure. If both
    // device_name and tv_name are absent, only device_name is reported, because its check comes
    // first.
    missingId: {
      id = R.id.btn_approve;
      AppCompatButton btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btn_disapprove;
      AppCompatButton btnDisapprove = ViewBindings.findChildViewById(rootView, id);
      if (btnDisapprove == null) {
        break missingId;
      }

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

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new DeviceRecoveryRequestItemBinding((ConstraintLayout) rootView, btnApprove,
          btnDisapprove, deviceName, ivDeviceType, ivProfile, tvName, tvRequestTime, tvSubtext);
    }
    // getResourceName maps the int id back to its full name, in the form <package>:id/tv_subtext,
    // for the message. An id not known to these resources would raise Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
