/*
 * Declares the binding for the create_space_key layout: fields for its two buttons, toolbar and
 * space-name text view, plus a bindable view model slot whose setter subclasses supply. Both
 * inflate overloads and bind go through ViewDataBinding and DataBindingUtil with the default
 * binding component. Those build the concrete subclass for the layout and hand it back under this
 * type.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.start.signup.space.viewmodel.CreateSpaceKeyBackupViewModel;

public abstract class CreateSpaceKeyBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSpaceName;

  /**
   * Set only through setViewModel in a subclass; it stays null until one is supplied, and
   * getViewModel passes it back as is.
   */
  @Bindable
  protected CreateSpaceKeyBackupViewModel mViewModel;

  protected CreateSpaceKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBack, Button btnNext, Toolbar toolbar, TextView tvSpaceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.toolbar = toolbar;
    this.tvSpaceName = tvSpaceName;
  }

  public abstract void setViewModel(@Nullable CreateSpaceKeyBackupViewModel viewModel);

  @Nullable
  public CreateSpaceKeyBackupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CreateSpaceKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateSpaceKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding classes, this overload forwards attachToRoot unchanged, so attaching
    // is left to the inflater rather than done by hand.
    return ViewDataBinding.<CreateSpaceKeyBinding>inflateInternal(inflater,
        R.layout.create_space_key, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static CreateSpaceKeyBinding bind(@NonNull View view) {
    // The cast assumes view was inflated from create_space_key, the layout id this lookup is keyed
    // by.
    return (CreateSpaceKeyBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.create_space_key);
  }
}
