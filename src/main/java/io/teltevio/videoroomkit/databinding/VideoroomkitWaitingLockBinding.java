/*
 * Binds the waiting-lock layout: a password edit text, its TextInputLayout and a save button under
 * a LinearLayout root. inflate creates the layout unattached, adds it to a parent when asked, and
 * then calls bind. bind looks up the three children in order and throws with the first missing
 * ID's name.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalroro.kakaowork.R;

public final class VideoroomkitWaitingLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID independently of passwordLayout. bind does not check that one contains the other.
   */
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

  @NonNull
  public static VideoroomkitWaitingLockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitWaitingLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand only on request. attachToParent set to true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.videoroomkit_waiting_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitWaitingLockBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so the message after the block names the ID that could not be
    // found.
    int id;
    missingId: {
      id = R.id.password_edit_text;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A root of another type throws a
      // ClassCastException here.
      return new VideoroomkitWaitingLockBinding((LinearLayout) rootView, passwordEditText, passwordLayout, saveBtn);
    }
    // Example: if only the save button is missing, the two password lookups succeed and the
    // message names the save button's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
