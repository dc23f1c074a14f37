/*
 * Binds the approval_waiting layout: a ConstraintLayout root with a title, a Toolbar and two text
 * views, tv_add_approval_member and tv_change_certification_method. inflate builds the tree and
 * defers to bind. bind checks the four ids in order and throws a NullPointerException naming the
 * first missing one, so no field of a built object is null.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class ApprovalWaitingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddApprovalMember;

  @NonNull
  public final TextView tvChangeCertificationMethod;

  /**
   * Arguments follow the field order, which is the same order bind passes them in.
   */
  public ApprovalWaitingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull TextView tvAddApprovalMember,
      @NonNull TextView tvChangeCertificationMethod) {
    this.rootView = rootView;
    this.title = title;
    this.toolbar = toolbar;
    this.tvAddApprovalMember = tvAddApprovalMember;
    this.tvChangeCertificationMethod = tvChangeCertificationMethod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApprovalWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApprovalWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.approval_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApprovalWaitingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in the order title, toolbar, tv_add_approval_member,
      // tv_change_certification_method; e.g. with only the last one missing, the first three
      // lookups succeed and the message names tv_change_certification_method.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add_approval_member;
      TextView tvAddApprovalMember = ViewBindings.findChildViewById(rootView, id);
      if (tvAddApprovalMember == null) {
        break missingId;
      }

      id = R.id.tv_change_certification_method;
      TextView tvChangeCertificationMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeCertificationMethod == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ApprovalWaitingBinding((ConstraintLayout) rootView, title, toolbar,
          tvAddApprovalMember, tvChangeCertificationMethod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
