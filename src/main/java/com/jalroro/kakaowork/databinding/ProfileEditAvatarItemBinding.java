/*
 * Resolves the two image views of the profile_edit_avatar_item layout and keeps them with its
 * ConstraintLayout root. It is used both standalone, through inflate, and as a nested part of the
 * edit screen's binding, which calls bind on the included view. bind fails fast with a
 * NullPointerException naming the first id it cannot find.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class ProfileEditAvatarItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEditProfile;

  @NonNull
  public final ImageView ivProfile;

  public ProfileEditAvatarItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEditProfile, @NonNull ImageView ivProfile) {
    this.rootView = rootView;
    this.ivEditProfile = ivEditProfile;
    this.ivProfile = ivProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditAvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root LayoutParams from the parent while keeping
    // the inflated root, not the parent, as the return value.
    View root = inflater.inflate(R.layout.profile_edit_avatar_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditAvatarItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, iv_edit_profile first, so when both views are absent the
      // error names iv_edit_profile.
      id = R.id.iv_edit_profile;
      ImageView ivEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivEditProfile == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ProfileEditAvatarItemBinding((ConstraintLayout) rootView, ivEditProfile,
          ivProfile);
    }
    // Only reached after a break; id then holds the resource id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
