/*
 * Binds the department_item_2 layout, a ConstraintLayout row. Its views are a profile image, a
 * title, a description, a count in an AccessibilityTextView and an image held as tvSpaceBadge.
 * inflate builds the row and passes it to bind. bind requires every ID it searches to be present,
 * stops at the first absent one with a NullPointerException naming it, and otherwise hands the
 * root and found views to the constructor.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.AccessibilityTextView;

public final class DepartmentItem2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivProfile;

  /**
   * AccessibilityTextView is the app's own text view class from com.jalroro.kakaowork.widget.
   */
  @NonNull
  public final AccessibilityTextView tvCount;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AppCompatImageView tvSpaceBadge;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views in the given order. Several share the AppCompatImageView or TextView type, so
   * swapped arguments compile without error.
   */
  public DepartmentItem2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivProfile, @NonNull AccessibilityTextView tvCount,
      @NonNull TextView tvDesc, @NonNull AppCompatImageView tvSpaceBadge,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.tvCount = tvCount;
    this.tvDesc = tvDesc;
    this.tvSpaceBadge = tvSpaceBadge;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepartmentItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepartmentItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; a true attachToParent adds the root to parent afterwards and needs
    // parent non-null.
    View root = inflater.inflate(R.layout.department_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepartmentItem2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups go iv_arrow, iv_profile, tv_count, tv_desc, tv_space_badge, tv_title. A row lacking
    // iv_arrow fails bind with that ID named.
    missingId: {
      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      AppCompatImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AccessibilityTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_space_badge;
      AppCompatImageView tvSpaceBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceBadge == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DepartmentItem2Binding((ConstraintLayout) rootView, ivProfile, tvCount, tvDesc,
          tvSpaceBadge, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
