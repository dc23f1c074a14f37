/*
 * Binds the dept_reorder_item layout, a ConstraintLayout row with a profile image, a title, a
 * reorder image and a button held in ivReleaseFavorite. bind resolves those four children in order
 * and builds the holder, or throws a NullPointerException naming the first missing ID.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class DeptReorderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivProfile;

  /**
   * Typed as AppCompatButton. If the view with ID iv_release_favorite is not one, the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton ivReleaseFavorite;

  @NonNull
  public final AppCompatImageView ivReorder;

  @NonNull
  public final TextView tvTitle;

  public DeptReorderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivProfile, @NonNull AppCompatButton ivReleaseFavorite,
      @NonNull AppCompatImageView ivReorder, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.ivReleaseFavorite = ivReleaseFavorite;
    this.ivReorder = ivReorder;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeptReorderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeptReorderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches only when asked; parent must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dept_reorder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeptReorderItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the throw after the block can name the view that was absent.
    missingId: {
      id = R.id.iv_profile;
      AppCompatImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_release_favorite;
      AppCompatButton ivReleaseFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivReleaseFavorite == null) {
        break missingId;
      }

      id = R.id.iv_reorder;
      AppCompatImageView ivReorder = ViewBindings.findChildViewById(rootView, id);
      if (ivReorder == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast throws ClassCastException otherwise.
      return new DeptReorderItemBinding((ConstraintLayout) rootView, ivProfile, ivReleaseFavorite,
          ivReorder, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
