/*
 * Binds the emoji layout, whose ConstraintLayout root holds one LottieAnimationView for the
 * animated emoji. inflate inflates that layout and calls bind. bind finds the animation view by id
 * below the root and throws a NullPointerException naming the id if it is absent.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.jalroro.kakaowork.R;

/**
 * Exposes the root ConstraintLayout, which getRoot() returns unchanged, and the emoji animation.
 */
public final class VideoroomkitEmojiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView videoroomkitAnimateEmoji;

  /**
   * The parameter named emojiView is stored in videoroomkitAnimateEmoji; nothing is checked here.
   */
  public VideoroomkitEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView emojiView) {
    this.rootView = rootView;
    this.videoroomkitAnimateEmoji = emojiView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoroomkitEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.videoroomkit_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitEmojiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one id is required, so any missing-id message names videoroomkit_animate_emoji; a
      // root that is not a ConstraintLayout fails later at the cast.
      id = R.id.videoroomkit_animate_emoji;
      LottieAnimationView emojiView = ViewBindings.findChildViewById(rootView, id);
      if (emojiView == null) {
        break missingId;
      }

      return new VideoroomkitEmojiBinding((ConstraintLayout) rootView, emojiView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
