package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class IamSignUpFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the AppCompat Toolbar, whereas IamLoginFragmentBinding holds a LogoToolBar, so code
   * written for one toolbar field does not fit the other.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NeroBrowserFragmentBinding webviewContainer;

  public IamSignUpFragmentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull NeroBrowserFragmentBinding webviewContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
