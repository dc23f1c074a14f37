/*
 * Holds typed references to the views of the user picker item layout, so callers can reach its
 * checkbox, profile images, badges and text views without repeated lookups. A caller either
 * inflates the layout through one of the inflate overloads, which all end in bind, or passes an
 * already inflated view straight to bind. bind checks that every required child id is present and
 * throws naming the first one missing. Otherwise it builds a single instance whose fields are
 * final and never change afterward.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class UserPickerItemBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot; bind fills it by casting the view
   * it receives to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkboxPickUser;

  @NonNull
  public final AppCompatImageView ivProfile;

  @NonNull
  public final AppCompatImageView ivProfileDeactivated;

  @NonNull
  public final AppCompatImageView ivProfileWorkStatusBadge;

  /**
   * A ConstraintLayout found by id under the root, separate from rootView itself.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvDeptCount;

  @NonNull
  public final TextView tvInoperative;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AppCompatImageView tvSpaceBadge;

  @NonNull
  public final TextView tvSubtext;

  /**
   * Stores the views exactly as given, with no lookups or checks; bind is the path that verifies
   * them before calling this.
   */
  public UserPickerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkboxPickUser, @NonNull AppCompatImageView ivProfile,
      @NonNull AppCompatImageView ivProfileDeactivated,
      @NonNull AppCompatImageView ivProfileWorkStatusBadge,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvDeptCount,
      @NonNull TextView tvInoperative, @NonNull AppCompatTextView tvLabel,
      @NonNull TextView tvName, @NonNull AppCompatImageView tvSpaceBadge,
      @NonNull TextView tvSubtext) {
    this.rootView = rootView;
    this.checkboxPickUser = checkboxPickUser;
    this.ivProfile = ivProfile;
    this.ivProfileDeactivated = ivProfileDeactivated;
    this.ivProfileWorkStatusBadge = ivProfileWorkStatusBadge;
    this.rootLayout = rootLayout;
    this.tvDeptCount = tvDeptCount;
    this.tvInoperative = tvInoperative;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvSpaceBadge = tvSpaceBadge;
    this.tvSubtext = tvSubtext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes parent only so the inflater can build layout params for the item from it; the view is
   * not attached here.
   */
  @NonNull
  public static UserPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static UserPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the view itself when attachToParent is true, so parent
   * must be non-null in that case; either way the new view goes through bind.
   */
  @NonNull
  public static UserPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPickerItemBinding bind(@NonNull View root) {
    // Holds the resource id currently being checked, so after a break it still names the view that
    // was not found.
    int id;
    // Each break leaves this labeled block and falls through to the throw below; reaching the
    // return means every lookup succeeded.
    missingId: {
      id = R.id.checkbox_pick_user;
      AppCompatCheckBox checkboxPickUser = ViewBindings.findChildViewById(root, id);
      if (checkboxPickUser == null) {
        break missingId;
      }

      // The barriers, the profile view and the title space must exist as well; a layout lacking
      // any of them fails to bind here.
      id = R.id.inoperative_barrier;
      Barrier inoperativeBarrier = ViewBindings.findChildViewById(root, id);
      if (inoperativeBarrier == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      AppCompatImageView ivProfile = ViewBindings.findChildViewById(root, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_profile_deactivated;
      AppCompatImageView ivProfileDeactivated = ViewBindings.findChildViewById(root, id);
      if (ivProfileDeactivated == null) {
        break missingId;
      }

      id = R.id.iv_profile_work_status_badge;
      AppCompatImageView ivProfileWorkStatusBadge = ViewBindings.findChildViewById(root, id);
      if (ivProfileWorkStatusBadge == null) {
        break missingId;
      }

      id = R.id.profile_view;
      ConstraintLayout profileView = ViewBindings.findChildViewById(root, id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(root, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.title_barrier;
      Barrier titleBarrier = ViewBindings.findChildViewById(root, id);
      if (titleBarrier == null) {
        break missingId;
      }

      id = R.id.title_space;
      Space titleSpace = ViewBindings.findChildViewById(root, id);
      if (titleSpace == null) {
        break missingId;
      }

      id = R.id.tv_dept_count;
      TextView tvDeptCount = ViewBindings.findChildViewById(root, id);
      if (tvDeptCount == null) {
        break missingId;
      }

      id = R.id.tv_inoperative;
      TextView tvInoperative = ViewBindings.findChildViewById(root, id);
      if (tvInoperative == null) {
        break missingId;
      }

      id = R.id.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(root, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(root, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_space_badge;
      AppCompatImageView tvSpaceBadge = ViewBindings.findChildViewById(root, id);
      if (tvSpaceBadge == null) {
        break missingId;
      }

      id = R.id.tv_subtext;
      TextView tvSubtext = ViewBindings.findChildViewById(root, id);
      if (tvSubtext == null) {
        break missingId;
      }

      // The cast throws ClassCastException if root is not a ConstraintLayout.
      return new UserPickerItemBinding((ConstraintLayout) root, checkboxPickUser, ivProfile,
          ivProfileDeactivated, ivProfileWorkStatusBadge, rootLayout, tvDeptCount, tvInoperative,
          tvLabel, tvName, tvSpaceBadge, tvSubtext);
    }
    // Turns the failed id into its full resource name, for example
    // com.jalroro.kakaowork:id/tv_name, for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
