package io.teltevio.videoroomkit.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for the lock screen: a password field inside its input layout, plus a save button. Text
 * is read from the edit text; error and hint state belong to the layout.
 */
public final class VideoroomkitWaitingLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final Button saveBtn;

  public VideoroomkitWaitingLockBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText passwordEditText, @NonNull TextInputLayout passwordLayout,
      @NonNull Button saveBtn) {
    this.rootView = rootView;
    this.passwordEditText = passwordEditText;
    this.passwordLayout = passwordLayout;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
