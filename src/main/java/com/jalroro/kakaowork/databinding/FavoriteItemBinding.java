/*
 * Declares the binding for the favorite_item layout, exposing no child views and holding a
 * bindable FavoriteNormalViewModel that a subclass sets. Both inflate overloads and bind use
 * ViewDataBinding with DataBindingUtil's default component, which yields the concrete subclass for
 * the layout.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.main.favorite.viewmodel.FavoriteNormalViewModel;

public abstract class FavoriteItemBinding extends ViewDataBinding {
  /**
   * Null until setViewModel is called; getViewModel hands back the stored value.
   */
  @Bindable
  protected FavoriteNormalViewModel mViewModel;

  protected FavoriteItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable FavoriteNormalViewModel viewModel);

  @Nullable
  public FavoriteNormalViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FavoriteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FavoriteItemBinding>inflateInternal(inflater,
        R.layout.favorite_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static FavoriteItemBinding bind(@NonNull View view) {
    // The cast relies on view having been inflated from favorite_item, the layout id this lookup
    // is keyed by.
    return (FavoriteItemBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.favorite_item);
  }
}
