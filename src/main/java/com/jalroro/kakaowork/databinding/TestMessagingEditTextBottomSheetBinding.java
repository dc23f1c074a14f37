/*
 * Declares the data-binding holder type for a bottom sheet with a confirm button, a title input, a
 * LinearLayout named root and a title label. It also provides the static entry points that create
 * or attach it. Each entry point goes through ViewDataBinding with the default binding component
 * and the test_messaging_edit_text_bottom_sheet layout.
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
import com.jalroro.kakaowork.R;

public abstract class TestMessagingEditTextBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final TextInputEditText etTitle;

  /**
   * Set from its own constructor argument, separate from the _root passed to the parent.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvTitle;

  public TestMessagingEditTextBottomSheetBinding(Object _bindingComponent, View _root,
      AppCompatButton btnConfirm, TextInputEditText etTitle, LinearLayout root, TextView tvTitle) {
    // No observable fields are tracked, so the count is 0.
    super(_bindingComponent, _root, 0);
    this.btnConfirm = btnConfirm;
    this.etTitle = etTitle;
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static TestMessagingEditTextBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is handled by inflateInternal rather than by a manual addView.
    return ViewDataBinding.<TestMessagingEditTextBottomSheetBinding>inflateInternal(inflater,
        R.layout.test_messaging_edit_text_bottom_sheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TestMessagingEditTextBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<TestMessagingEditTextBottomSheetBinding>inflateInternal(inflater,
        R.layout.test_messaging_edit_text_bottom_sheet, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TestMessagingEditTextBottomSheetBinding bind(@NonNull View view) {
    return (TestMessagingEditTextBottomSheetBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.test_messaging_edit_text_bottom_sheet);
  }
}
