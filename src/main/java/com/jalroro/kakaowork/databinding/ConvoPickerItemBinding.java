/*
 * Binds one selectable row of the convo_picker_item layout. The row has a checkbox plus profile
 * images, status icons, and name, message, count and type texts. inflate builds the row and calls
 * bind, which finds the fourteen children by ID under the root, stopping at the first absent one,
 * and hands them with the root to the constructor. The root is held twice: privately as rootView
 * behind getRoot and publicly as root, both pointing at the same ConstraintLayout.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.kakao.emoticon.ui.widget.EmoticonView;

public final class ConvoPickerItemBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final EmoticonView emEmoticon;

  @NonNull
  public final AppCompatImageView ivAlarm;

  @NonNull
  public final AppCompatImageView ivInputLock;

  @NonNull
  public final AppCompatImageView ivPin;

  @NonNull
  public final AppCompatImageView ivProfile;

  @NonNull
  public final AppCompatImageView ivProfileDeactivated;

  @NonNull
  public final AppCompatImageView ivProfileDim;

  @NonNull
  public final AppCompatImageView ivProfileWorkStatusBadge;

  /**
   * The same object as rootView: bind casts its argument once for this field and again for the
   * first constructor argument.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AppCompatImageView tvSpaceBadge;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Sixteen parameters, two of them ConstraintLayouts: rootView first, and root after
   * ivProfileWorkStatusBadge. bind passes the same view for both.
   */
  public ConvoPickerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull EmoticonView emEmoticon,
      @NonNull AppCompatImageView ivAlarm, @NonNull AppCompatImageView ivInputLock,
      @NonNull AppCompatImageView ivPin, @NonNull AppCompatImageView ivProfile,
      @NonNull AppCompatImageView ivProfileDeactivated, @NonNull AppCompatImageView ivProfileDim,
      @NonNull AppCompatImageView ivProfileWorkStatusBadge, @NonNull ConstraintLayout root,
      @NonNull TextView tvCount, @NonNull TextView tvMessage, @NonNull TextView tvName,
      @NonNull AppCompatImageView tvSpaceBadge, @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.emEmoticon = emEmoticon;
    this.ivAlarm = ivAlarm;
    this.ivInputLock = ivInputLock;
    this.ivPin = ivPin;
    this.ivProfile = ivProfile;
    this.ivProfileDeactivated = ivProfileDeactivated;
    this.ivProfileDim = ivProfileDim;
    this.ivProfileWorkStatusBadge = ivProfileWorkStatusBadge;
    this.root = root;
    this.tvCount = tvCount;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvSpaceBadge = tvSpaceBadge;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConvoPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvoPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout's own root comes back. With attachToParent true, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.convo_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvoPickerItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id naming the missing view, e.g. R.id.checkbox
    // when the row has no checkbox.
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.em_emoticon;
      EmoticonView emEmoticon = ViewBindings.findChildViewById(rootView, id);
      if (emEmoticon == null) {
        break missingId;
      }

      id = R.id.iv_alarm;
      AppCompatImageView ivAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarm == null) {
        break missingId;
      }

      id = R.id.iv_input_lock;
      AppCompatImageView ivInputLock = ViewBindings.findChildViewById(rootView, id);
      if (ivInputLock == null) {
        break missingId;
      }

      id = R.id.iv_pin;
      AppCompatImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      AppCompatImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_profile_deactivated;
      AppCompatImageView ivProfileDeactivated = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileDeactivated == null) {
        break missingId;
      }

      id = R.id.iv_profile_dim;
      AppCompatImageView ivProfileDim = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileDim == null) {
        break missingId;
      }

      id = R.id.iv_profile_work_status_badge;
      AppCompatImageView ivProfileWorkStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileWorkStatusBadge == null) {
        break missingId;
      }

      // root needs no lookup because it is the view bind was given. The cast to ConstraintLayout
      // throws ClassCastException for any other root type before the remaining lookups run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_space_badge;
      AppCompatImageView tvSpaceBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceBadge == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // root and the cast rootView are the same reference, so getRoot() and the public root field
      // are interchangeable.
      return new ConvoPickerItemBinding((ConstraintLayout) rootView, checkbox, emEmoticon, ivAlarm,
          ivInputLock, ivPin, ivProfile, ivProfileDeactivated, ivProfileDim,
          ivProfileWorkStatusBadge, root, tvCount, tvMessage, tvName, tvSpaceBadge, tvType);
    }
    // Converts the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
