/*
 * Gives typed access to the keyboard_media_view layout: a FrameLayout root, exposed as
 * rootKeyboardView too, holding two AppCompatTextViews, a LinearLayout and a RecyclerView. inflate
 * builds the hierarchy and passes its root to bind. bind checks bottom_layout, btn_compress_type
 * and quick_picker_to_editor, takes the root as rootKeyboardView, then checks rv_quick_picker,
 * throwing a NullPointerException for the first absent id.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class KeyboardMediaViewBinding implements ViewBinding {
  /**
   * Private, yet the same FrameLayout is public through rootKeyboardView.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView bottomLayout;

  @NonNull
  public final LinearLayout btnCompressType;

  @NonNull
  public final AppCompatTextView quickPickerToEditor;

  @NonNull
  public final FrameLayout rootKeyboardView;

  @NonNull
  public final RecyclerView rvQuickPicker;

  /**
   * The two AppCompatTextView parameters, bottomLayout and quickPickerToEditor, are not
   * type-checked against each other's position.
   */
  public KeyboardMediaViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView bottomLayout, @NonNull LinearLayout btnCompressType,
      @NonNull AppCompatTextView quickPickerToEditor, @NonNull FrameLayout rootKeyboardView,
      @NonNull RecyclerView rvQuickPicker) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnCompressType = btnCompressType;
    this.quickPickerToEditor = quickPickerToEditor;
    this.rootKeyboardView = rootKeyboardView;
    this.rvQuickPicker = rvQuickPicker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardMediaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardMediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent receives the view via addView only when attachToParent is true,
    // and must then be non-null.
    View root = inflater.inflate(R.layout.keyboard_media_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardMediaViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_layout;
      AppCompatTextView bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_compress_type;
      LinearLayout btnCompressType = ViewBindings.findChildViewById(rootView, id);
      if (btnCompressType == null) {
        break missingId;
      }

      id = R.id.quick_picker_to_editor;
      AppCompatTextView quickPickerToEditor = ViewBindings.findChildViewById(rootView, id);
      if (quickPickerToEditor == null) {
        break missingId;
      }

      // Cast between lookups: a non-FrameLayout root throws ClassCastException only after the
      // first three children are found, and an absent one of those is reported first.
      FrameLayout rootKeyboardView = (FrameLayout) rootView;

      id = R.id.rv_quick_picker;
      RecyclerView rvQuickPicker = ViewBindings.findChildViewById(rootView, id);
      if (rvQuickPicker == null) {
        break missingId;
      }

      // rootView and rootKeyboardView receive the same object, the root cast twice.
      return new KeyboardMediaViewBinding((FrameLayout) rootView, bottomLayout, btnCompressType,
          quickPickerToEditor, rootKeyboardView, rvQuickPicker);
    }
    // With everything found but rv_quick_picker, the message ends in
    // com.jalroro.kakaowork:id/rv_quick_picker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
