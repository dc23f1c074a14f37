/*
 * Binds board_link_apply_bottom_sheet: a LinearLayout root with cancel and confirm buttons, a
 * TextInputEditText for a title and an inner LinearLayout. inflate builds the tree and calls bind.
 * bind requires btn_cancel, btn_confirm, et_title and input_layout in that order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.jalroro.kakaowork.R;

public final class BoardLinkApplyBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final TextInputEditText etTitle;

  /**
   * A nested LinearLayout found by its own id; it is a descendant and distinct from rootView.
   */
  @NonNull
  public final LinearLayout inputLayout;

  public BoardLinkApplyBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnConfirm,
      @NonNull TextInputEditText etTitle, @NonNull LinearLayout inputLayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etTitle = etTitle;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardLinkApplyBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardLinkApplyBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params; the addView below attaches, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.board_link_apply_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardLinkApplyBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the failed lookup; e.g. with both buttons present and et_title
    // missing, the message names et_title and input_layout is never checked.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_title;
      TextInputEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new BoardLinkApplyBottomSheetBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          etTitle, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
