/*
 * Abstract data-binding base for search_result_more_item, exposing its single tvMore text view.
 * The static inflate and bind methods pass the layout id and the default component to the data
 * binding library, which returns the concrete generated binding.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

public abstract class SearchResultMoreItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMore;

  public SearchResultMoreItemBinding(Object _bindingComponent, View _root,
      TextView tvMore) {
    // Zero observed local fields for this layout.
    super(_bindingComponent, _root, 0);
    this.tvMore = tvMore;
  }

  @NonNull
  public static SearchResultMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates through the library so the generated binding comes back with the view; attachToRoot
    // adds the view to root.
    return ViewDataBinding.<SearchResultMoreItemBinding>inflateInternal(inflater,
        R.layout.search_result_more_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchResultMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and carries no parent layout params.
    return ViewDataBinding.<SearchResultMoreItemBinding>inflateInternal(inflater,
        R.layout.search_result_more_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchResultMoreItemBinding bind(@NonNull View view) {
    // The cast requires a view inflated from search_result_more_item.
    return (SearchResultMoreItemBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.search_result_more_item);
  }
}
