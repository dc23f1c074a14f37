package com.jalroro.kakaowork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for the space key warning screen. It exposes only the button and the toolbar.
 */
public abstract class SpaceKeyWarningActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final Toolbar toolbar;

  public SpaceKeyWarningActivityBinding(Object _bindingComponent, View _root,
      AppCompatButton btnNext, Toolbar toolbar) {
    // 0 local fields: no observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.btnNext = btnNext;
    this.toolbar = toolbar;
  }
}
