/*
 * Holds the views of activity_space_key_export: a Toolbar, two password fields each inside its own
 * TextInputLayout, and a text view for export. Callers inflate the layout or pass an existing root
 * to bind. bind requires all six children and throws for the first id that is absent, so every
 * field of a built object is set.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalroro.kakaowork.R;

public final class ActivitySpaceKeyExportBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnExport;

  /**
   * The confirmation field; it and etPassword are separate views, and this class does not compare
   * their text.
   */
  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etPassword;

  /**
   * The TextInputLayout wrappers are bound by their own ids, separate from the edit texts inside
   * them.
   */
  @NonNull
  public final TextInputLayout passwordConfirmLayout;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final Toolbar toolbar;

  public ActivitySpaceKeyExportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView btnExport, @NonNull TextInputEditText etConfirmPassword,
      @NonNull TextInputEditText etPassword, @NonNull TextInputLayout passwordConfirmLayout,
      @NonNull TextInputLayout passwordInputLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.passwordConfirmLayout = passwordConfirmLayout;
    this.passwordInputLayout = passwordInputLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpaceKeyExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpaceKeyExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent if one is given; the view is attached only through the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_space_key_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpaceKeyExportBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves it naming the failed view.
    int id;
    missingId: {
      id = R.id.btn_export;
      TextView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      // Lookups go in the order btn_export, et_confirm_password, et_password,
      // password_confirm_layout, password_input_layout, toolbar; if both edit texts are missing,
      // only et_confirm_password is reported.
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.password_confirm_layout;
      TextInputLayout passwordConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmLayout == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySpaceKeyExportBinding((CoordinatorLayout) rootView, btnExport,
          etConfirmPassword, etPassword, passwordConfirmLayout, passwordInputLayout, toolbar);
    }
    // Turns the numeric id into its package:type/entry name, e.g. package:id/toolbar when only the
    // toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
