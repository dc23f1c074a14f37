/*
 * Gives typed access to the header layout and carries a GeneralHeaderViewModel variable. The
 * layout exposes no child views by id, so apart from the variable there are only the ways to
 * obtain a binding: inflate the layout or bind an inflated view, both through the library's
 * default component.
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
import com.jalroro.kakaowork.ui.main.favorite.viewmodel.GeneralHeaderViewModel;

public abstract class HeaderBinding extends ViewDataBinding {
  @Bindable
  protected GeneralHeaderViewModel mViewModel;

  protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The concrete binding stores the value; getViewModel returns the last one set, or null.
   */
  public abstract void setViewModel(@Nullable GeneralHeaderViewModel viewModel);

  @Nullable
  public GeneralHeaderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The header layout id picks the concrete binding the library builds.
    return ViewDataBinding.<HeaderBinding>inflateInternal(inflater,
        R.layout.header, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static HeaderBinding bind(@NonNull View view) {
    // The cast holds because the library builds the binding registered for the header layout.
    return (HeaderBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.header);
  }
}
