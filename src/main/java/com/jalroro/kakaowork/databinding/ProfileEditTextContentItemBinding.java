/*
 * Binds one editable text row: a TextInputEditText with a clear button, a remove icon, an error
 * text and a length-limit text inside a ConstraintLayout. The inflate overloads all funnel into
 * the three-argument form, which inflates profile_edit_text_content_item and then calls bind. bind
 * looks up five ids in a fixed order and throws a NullPointerException naming the first one
 * missing, so a returned binding always has every field set.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.jalroro.kakaowork.R;

public final class ProfileEditTextContentItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClear;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final TextInputEditText etTitle;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLimitLength;

  public ProfileEditTextContentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClear, @NonNull ImageView btnRemove,
      @NonNull TextInputEditText etTitle, @NonNull TextView tvError,
      @NonNull TextView tvLimitLength) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnRemove = btnRemove;
    this.etTitle = etTitle;
    this.tvError = tvError;
    this.tvLimitLength = tvLimitLength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditTextContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passes parent only so the root gets LayoutParams from it, leaving attachment to the caller;
    // this is the shape a RecyclerView.Adapter's onCreateViewHolder needs, since RecyclerView adds
    // item views itself.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ProfileEditTextContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes produce no LayoutParams, so the caller must
    // supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditTextContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation so the return value is the inflated root; attaching,
    // when requested, is done by addView below.
    View rootView = inflater.inflate(R.layout.profile_edit_text_content_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ProfileEditTextContentItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error after a break can name it.
    int id;
    missingId: {
      id = R.id.btn_clear;
      // The lookup result is cast to the declared type; a view under btn_clear of another type
      // throws ClassCastException rather than reporting a missing view.
      AppCompatImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      // btnRemove is typed as a plain ImageView, while btnClear is an AppCompatImageButton, so
      // each layout view must match its own declared type.
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.et_title;
      TextInputEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Checked last, so with several views absent the error always names the earliest in the
      // order btn_clear, btn_remove, et_title, tv_error, tv_limit_length.
      id = R.id.tv_limit_length;
      TextView tvLimitLength = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitLength == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout.
      return new ProfileEditTextContentItemBinding((ConstraintLayout) rootView, btnClear, btnRemove,
          etTitle, tvError, tvLimitLength);
    }
    // For example, if tv_error is absent, the block breaks with id = R.id.tv_error and the message
    // carries that entry's package:id/tv_error name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
