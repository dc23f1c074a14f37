/*
 * Gives typed access to the input_block_item layout, a LinearLayout root with one
 * AppCompatEditText. inflate builds it and passes the root to bind, which looks up input_box. If
 * that view is absent bind throws a NullPointerException whose message names input_box.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class InputBlockItemBinding implements ViewBinding {
  /**
   * Private; callers get the root LinearLayout only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText inputBox;

  public InputBlockItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText inputBox) {
    this.rootView = rootView;
    this.inputBox = inputBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputBlockItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputBlockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by addView, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.input_block_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputBlockItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_box;
      AppCompatEditText inputBox = ViewBindings.findChildViewById(rootView, id);
      if (inputBox == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after input_box is found; a root of another type then
      // throws ClassCastException.
      return new InputBlockItemBinding((LinearLayout) rootView, inputBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
