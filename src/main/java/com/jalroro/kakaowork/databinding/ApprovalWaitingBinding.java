package com.jalroro.kakaowork.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ApprovalWaitingBinding implements ViewBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddApprovalMember;

  @NonNull
  public final TextView tvChangeCertificationMethod;

  /**
   * title, tvAddApprovalMember and tvChangeCertificationMethod are all TextView. The compiler
   * cannot catch a positional swap, so match each argument to its field by name.
   */
  public ApprovalWaitingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull TextView tvAddApprovalMember,
      @NonNull TextView tvChangeCertificationMethod) {
    this.title = title;
    this.toolbar = toolbar;
    this.tvAddApprovalMember = tvAddApprovalMember;
    this.tvChangeCertificationMethod = tvChangeCertificationMethod;
  }
}
