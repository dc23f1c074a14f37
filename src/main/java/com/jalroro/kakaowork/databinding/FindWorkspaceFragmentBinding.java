/*
 * Gives typed access to the find_workspace_fragment layout: an input text field, its surrounding
 * input layout and a toolbar, plus two variables, a FindWorkspaceFragment and a
 * FindWorkspaceViewModel. Callers either inflate the layout or bind a view already inflated from
 * it, both through the library's default component. The concrete binding fills the three view
 * fields in its constructor, and callers hand in the two variables later through the abstract
 * setters.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.start.signin.workspace.FindWorkspaceFragment;
import com.jalroro.kakaowork.ui.start.signin.workspace.FindWorkspaceViewModel;

public abstract class FindWorkspaceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText etInput;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected FindWorkspaceFragment mFragment;

  @Bindable
  protected FindWorkspaceViewModel mViewModel;

  protected FindWorkspaceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText etInput, TextInputLayout inputLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInput = etInput;
    this.inputLayout = inputLayout;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the concrete binding; getFragment returns the last value set, or null before
   * any call.
   */
  public abstract void setFragment(@Nullable FindWorkspaceFragment fragment);

  @Nullable
  public FindWorkspaceFragment getFragment() {
    return mFragment;
  }

  /**
   * Same contract as setFragment: the last value set is what getViewModel returns.
   */
  public abstract void setViewModel(@Nullable FindWorkspaceViewModel viewModel);

  @Nullable
  public FindWorkspaceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FindWorkspaceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout params are not applied from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindWorkspaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout id selects the concrete binding the library constructs.
    return ViewDataBinding.<FindWorkspaceFragmentBinding>inflateInternal(inflater,
        R.layout.find_workspace_fragment, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static FindWorkspaceFragmentBinding bind(@NonNull View view) {
    // The cast holds because the library builds the binding registered for
    // find_workspace_fragment.
    return (FindWorkspaceFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.find_workspace_fragment);
  }
}
