package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/**
 * Only a constructor is given, so the caller supplies both views. rootView is exposed as a public
 * field as well as through getRoot().
 */
public final class VideoPlayerItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComposeView composeVideo;

  public VideoPlayerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeVideo) {
    this.rootView = rootView;
    this.composeVideo = composeVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
