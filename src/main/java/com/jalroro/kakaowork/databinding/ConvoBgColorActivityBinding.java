/*
 * Binds the views of the convo_bg_color_activity layout into one object whose final fields give
 * typed access to a coordinator-rooted screen. That screen holds a preview area, a profile image,
 * a name text, a list and a toolbar. Control enters through inflate, which builds the view tree
 * and hands it to bind, or through bind directly on an existing tree. bind looks up each required
 * child and the constructor stores them. An instance does not change after construction, and
 * getRoot returns the same root that bind was given.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class ConvoBgColorActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout convoPreviewBg;

  @NonNull
  public final AppCompatImageView ivPreviewOtherProfile;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvPreviewOtherName;

  public ConvoBgColorActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout convoPreviewBg, @NonNull AppCompatImageView ivPreviewOtherProfile,
      @NonNull RecyclerView rv, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvPreviewOtherName) {
    this.rootView = rootView;
    this.convoPreviewBg = convoPreviewBg;
    this.ivPreviewOtherProfile = ivPreviewOtherProfile;
    this.rv = rv;
    this.toolbar = toolbar;
    this.tvPreviewOtherName = tvPreviewOtherName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConvoBgColorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root's layout_* attributes no container to resolve against, so
    // callers of this overload must attach and size the view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvoBgColorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params. Attaching is done by the explicit addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.convo_bg_color_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvoBgColorActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the single throw below. id is set before
    // each lookup, so after a break it still holds the ID that was not found.
    missingId: {
      id = R.id.convo_preview_bg;
      ConstraintLayout convoPreviewBg = ViewBindings.findChildViewById(rootView, id);
      if (convoPreviewBg == null) {
        break missingId;
      }

      id = R.id.iv_preview_other_profile;
      AppCompatImageView ivPreviewOtherProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewOtherProfile == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_preview_other_name;
      AppCompatTextView tvPreviewOtherName = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewOtherName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a CoordinatorLayout, for
      // example when bind is called on a child view.
      return new ConvoBgColorActivityBinding((CoordinatorLayout) rootView, convoPreviewBg,
          ivPreviewOtherProfile, rv, toolbar, tvPreviewOtherName);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names
    // something like id/rv rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
