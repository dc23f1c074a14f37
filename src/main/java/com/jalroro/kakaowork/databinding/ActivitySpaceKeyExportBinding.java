package com.jalroro.kakaowork.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views for the space key export screen: two password inputs, the layout around each, the export
 * action and the toolbar.
 */
public final class ActivitySpaceKeyExportBinding implements ViewBinding {
  @NonNull
  public final TextView btnExport;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputLayout passwordConfirmLayout;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * etConfirmPassword comes before etPassword, and passwordConfirmLayout before
   * passwordInputLayout. Each pair shares a type, so a swap compiles and binds the wrong field.
   */
  public ActivitySpaceKeyExportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView btnExport, @NonNull TextInputEditText etConfirmPassword,
      @NonNull TextInputEditText etPassword, @NonNull TextInputLayout passwordConfirmLayout,
      @NonNull TextInputLayout passwordInputLayout, @NonNull Toolbar toolbar) {
    this.btnExport = btnExport;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.passwordConfirmLayout = passwordConfirmLayout;
    this.passwordInputLayout = passwordInputLayout;
    this.toolbar = toolbar;
  }
}
