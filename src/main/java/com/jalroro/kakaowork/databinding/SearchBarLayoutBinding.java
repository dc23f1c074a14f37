package com.jalroro.kakaowork.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for the search bar. It keeps the clear button, the edit text and the layout
 * wrapping them as final references.
 */
public abstract class SearchBarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton btnClear;

  @NonNull
  public final LinearLayout clearButtonEditTextLayout;

  @NonNull
  public final AppCompatEditText etSearch;

  public SearchBarLayoutBinding(Object _bindingComponent, View _root,
      AppCompatImageButton btnClear, LinearLayout clearButtonEditTextLayout,
      AppCompatEditText etSearch) {
    // The 0 agrees with the subclass's onFieldChange, which observes nothing and always returns
    // false.
    super(_root, 0, _bindingComponent);
    this.btnClear = btnClear;
    this.clearButtonEditTextLayout = clearButtonEditTextLayout;
    this.etSearch = etSearch;
  }
}
