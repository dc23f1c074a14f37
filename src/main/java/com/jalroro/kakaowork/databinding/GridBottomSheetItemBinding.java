/*
 * Gives typed access to the views of the grid_bottom_sheet_item layout: a ConstraintLayout root,
 * an icon and two text views. Every inflate overload ends in the three-argument form, which
 * inflates the layout and hands its root to bind. bind resolves the children by id in a fixed
 * order and returns a populated binding only when each one is found; otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class GridBottomSheetItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvAllMember;

  @NonNull
  public final TextView tvName;

  public GridBottomSheetItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivIcon,
      @NonNull TextView tvAllMember, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.container = container;
    this.ivIcon = ivIcon;
    this.tvAllMember = tvAllMember;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Supplies attachToParent as false, so parent only shapes the layout parameters and the caller
   * adds the view itself.
   */
  @NonNull
  public static GridBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static GridBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root, then
    // attaches it manually; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.grid_bottom_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridBottomSheetItemBinding bind(@NonNull View root) {
    // container is the root itself cast to ConstraintLayout, so it and rootView are one view; a
    // root of another type throws ClassCastException here, before any child is searched.
    ConstraintLayout container = (ConstraintLayout) root;
    // id holds the last looked-up view id so a missing child can be reported by name
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(root, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_all_member;
      TextView tvAllMember = ViewBindings.findChildViewById(root, id);
      if (tvAllMember == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(root, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, so each field passed in is non-null.
      return new GridBottomSheetItemBinding((ConstraintLayout) root, container, ivIcon, tvAllMember,
          tvName);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
