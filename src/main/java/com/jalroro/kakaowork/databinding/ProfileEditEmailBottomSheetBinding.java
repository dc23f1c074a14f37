/*
 * Declares the data-binding view fields for the email bottom sheet: a text "add input" button, a
 * confirm button, the text field and its TextInputLayout, and the root LinearLayout. The class is
 * abstract; instances come from DataBindingUtil's default component through inflate or bind, which
 * create a concrete subclass and fill these fields. Unlike the view-binding classes here, lookup
 * failures are handled inside the data-binding library rather than by an explicit id check.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalroro.kakaowork.R;

public abstract class ProfileEditEmailBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAddInput;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final TextInputEditText etTitle;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LinearLayout root;

  public ProfileEditEmailBottomSheetBinding(Object _bindingComponent, View _root,
      TextView btnAddInput, AppCompatButton btnConfirm,
      TextInputEditText etTitle, TextInputLayout inputLayout, LinearLayout root) {
    // The 0 tells ViewDataBinding that no observable local fields are tracked, so there is nothing
    // for it to listen to.
    super(_bindingComponent, _root, 0);
    this.btnAddInput = btnAddInput;
    this.btnConfirm = btnConfirm;
    this.etTitle = etTitle;
    this.inputLayout = inputLayout;
    this.root = root;
  }

  @NonNull
  public static ProfileEditEmailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout into the given root and, when attachToRoot is true,
    // attaches it there, then builds the binding through the default component.
    return ViewDataBinding.<ProfileEditEmailBottomSheetBinding>inflateInternal(inflater,
        R.layout.profile_edit_email_bottom_sheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileEditEmailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no root and no attach, so the returned view has no
    // parent and no parent-derived LayoutParams.
    return ViewDataBinding.<ProfileEditEmailBottomSheetBinding>inflateInternal(inflater,
        R.layout.profile_edit_email_bottom_sheet, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileEditEmailBottomSheetBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from profile_edit_email_bottom_sheet; the layout id
    // tells the library which binding class to create, and the result is cast to this type.
    return (ProfileEditEmailBottomSheetBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.profile_edit_email_bottom_sheet);
  }
}
