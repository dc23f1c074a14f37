package io.teltevio.videoroomkit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.teltevio.videoroomkit.widget.SpeakingIndicator;

/**
 * Nameplate binding with a speaker name text and a SpeakingIndicator. The root LinearLayout is
 * private and returned by getRoot().
 */
public final class VideoroomkitItemNameplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView videoroomkitMainSpeaker;

  @NonNull
  public final SpeakingIndicator videoroomkitSpeakingOut;

  public VideoroomkitItemNameplateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView videoroomkitMainSpeaker,
      @NonNull SpeakingIndicator videoroomkitSpeakingOut) {
    this.rootView = rootView;
    this.videoroomkitMainSpeaker = videoroomkitMainSpeaker;
    this.videoroomkitSpeakingOut = videoroomkitSpeakingOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
