/*
 * Gives typed access to the favorite_my_profile layout and carries a
 * FavoriteMyProfileItemViewModel variable. The layout exposes no child views by id, so the only
 * members beyond the variable are the ways to obtain a binding: inflating the layout, or binding a
 * view already inflated from it. Both routes use the library's default component.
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
import com.jalroro.kakaowork.ui.main.favorite.viewmodel.FavoriteMyProfileItemViewModel;

public abstract class FavoriteMyProfileBinding extends ViewDataBinding {
  @Bindable
  protected FavoriteMyProfileItemViewModel mViewModel;

  protected FavoriteMyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The concrete binding stores the value in mViewModel; getViewModel returns the last value set,
   * or null before any call.
   */
  public abstract void setViewModel(@Nullable FavoriteMyProfileItemViewModel viewModel);

  @Nullable
  public FavoriteMyProfileItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FavoriteMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout params are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout id tells the library which concrete binding to build for the inflated tree.
    return ViewDataBinding.<FavoriteMyProfileBinding>inflateInternal(inflater,
        R.layout.favorite_my_profile, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static FavoriteMyProfileBinding bind(@NonNull View view) {
    // The cast holds because the library builds the binding registered for favorite_my_profile.
    return (FavoriteMyProfileBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.favorite_my_profile);
  }
}
