package io.teltevio.videoroomkit.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Exposes only the root ConstraintLayout, which getRoot() returns unchanged.
 */
public final class VideoroomkitEmojiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public VideoroomkitEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView emojiView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
