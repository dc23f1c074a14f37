/*
 * Declares the data-binding holder type for a screen with a next button and a toolbar, together
 * with the static entry points that create or attach it. Each entry point goes through
 * ViewDataBinding with the default binding component and the space_key_warning_activity layout. A
 * subclass such as SpaceKeyWarningActivityBindingImpl supplies the two views.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

public abstract class SpaceKeyWarningActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final Toolbar toolbar;

  public SpaceKeyWarningActivityBinding(Object _bindingComponent, View _root,
      AppCompatButton btnNext, Toolbar toolbar) {
    // The 0 is the count of observable fields this binding tracks; there are none.
    super(_bindingComponent, _root, 0);
    this.btnNext = btnNext;
    this.toolbar = toolbar;
  }

  @NonNull
  public static SpaceKeyWarningActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaching is left to inflateInternal through attachToRoot, not done by a manual addView.
    return ViewDataBinding.<SpaceKeyWarningActivityBinding>inflateInternal(inflater,
        R.layout.space_key_warning_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SpaceKeyWarningActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<SpaceKeyWarningActivityBinding>inflateInternal(inflater,
        R.layout.space_key_warning_activity, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SpaceKeyWarningActivityBinding bind(@NonNull View view) {
    return (SpaceKeyWarningActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.space_key_warning_activity);
  }
}
