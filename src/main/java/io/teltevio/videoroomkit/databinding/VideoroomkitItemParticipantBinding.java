package io.teltevio.videoroomkit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Participant row binding with three ImageViews, taken as presenting, video and voice. Passing
 * them in another order still compiles.
 */
public final class VideoroomkitItemParticipantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView videoroomkitPresenting;

  @NonNull
  public final ImageView videoroomkitVideo;

  @NonNull
  public final ImageView videoroomkitVoice;

  public VideoroomkitItemParticipantBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView videoroomkitPresenting, @NonNull ImageView videoroomkitVideo,
      @NonNull ImageView videoroomkitVoice) {
    this.rootView = rootView;
    this.videoroomkitPresenting = videoroomkitPresenting;
    this.videoroomkitVideo = videoroomkitVideo;
    this.videoroomkitVoice = videoroomkitVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
