/*
 * Binds an editable text row that has no remove icon: a TextInputEditText with a clear button, an
 * error text and a length-limit text in a ConstraintLayout, from
 * profile_edit_text_rep_content_item. Every inflate overload ends in the three-argument form,
 * which inflates and calls bind. bind checks four ids in order and throws on the first one absent,
 * so the fields of a returned binding are all non-null.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.jalroro.kakaowork.R;

public final class ProfileEditTextRepContentItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClear;

  @NonNull
  public final TextInputEditText etTitle;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLimitLength;

  public ProfileEditTextRepContentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClear, @NonNull TextInputEditText etTitle,
      @NonNull TextView tvError, @NonNull TextView tvLimitLength) {
    this.rootView = rootView;
    this.btnClear = btnClear;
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
  public static ProfileEditTextRepContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Uses parent only for the root's LayoutParams and never attaches, which matches what a
    // RecyclerView.Adapter's onCreateViewHolder needs, since RecyclerView adds the item view
    // itself.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ProfileEditTextRepContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not turned into LayoutParams at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditTextRepContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the inflated root, not the parent, is what bind receives.
    View rootView = inflater.inflate(R.layout.profile_edit_text_rep_content_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ProfileEditTextRepContentItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.btn_clear;
      // The result is cast to AppCompatImageButton; a view of another type under btn_clear throws
      // ClassCastException instead of the missing-view error.
      AppCompatImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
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

      // tv_limit_length is checked last, so it is reported only when btn_clear, et_title and
      // tv_error were all found.
      id = R.id.tv_limit_length;
      TextView tvLimitLength = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitLength == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout.
      return new ProfileEditTextRepContentItemBinding((ConstraintLayout) rootView, btnClear,
          etTitle, tvError, tvLimitLength);
    }
    // For example, a missing et_title leaves id = R.id.et_title, and the message ends with its
    // package:id/et_title name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
