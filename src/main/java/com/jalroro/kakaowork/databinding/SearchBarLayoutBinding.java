/*
 * Abstract data-binding base for the search_bar_layout layout, exposing its clear button, the
 * LinearLayout that wraps the button and the edit text, and the search field. Callers get an
 * instance only through the static inflate and bind methods, which pass the layout id and the
 * library's default component to the data binding library. The library returns the concrete
 * generated binding, and that binding fills these final fields through the constructor.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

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
    // The trailing 0 tells the base class this layout observes no local fields, so no field change
    // can ever reach onFieldChange.
    super(_bindingComponent, _root, 0);
    this.btnClear = btnClear;
    this.clearButtonEditTextLayout = clearButtonEditTextLayout;
    this.etSearch = etSearch;
  }

  @NonNull
  public static SearchBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates search_bar_layout through the library so the result is the layout's generated
    // binding; when attachToRoot is true the inflated view is added to root.
    return ViewDataBinding.<SearchBarLayoutBinding>inflateInternal(inflater,
        R.layout.search_bar_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view comes back detached and without layout params from any
    // container.
    return ViewDataBinding.<SearchBarLayoutBinding>inflateInternal(inflater,
        R.layout.search_bar_layout, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchBarLayoutBinding bind(@NonNull View view) {
    // Binds a view that is already inflated; the cast holds only when the view was built from
    // search_bar_layout.
    return (SearchBarLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.search_bar_layout);
  }
}
