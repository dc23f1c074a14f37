package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditText;

/**
 * Holder for the new-post screen. The network error area is an included layout exposed as its own
 * binding.
 */
public final class NewPostActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComposeView compose;

  @NonNull
  public final BoardEditText editor;

  @NonNull
  public final NetworkErrorViewBinding layoutNetworkError;

  @NonNull
  public final Toolbar toolbar;

  public NewPostActivityBinding(@NonNull LinearLayout rootView, @NonNull ComposeView compose,
      @NonNull BoardEditText editor, @NonNull NetworkErrorViewBinding layoutNetworkError,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.compose = compose;
    this.editor = editor;
    this.layoutNetworkError = layoutNetworkError;
    this.toolbar = toolbar;
  }
}
