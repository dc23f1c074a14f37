package io.teltevio.videoroomkit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.teltevio.videoroomkit.widget.NameplateView;

/**
 * Top overlay for a shared screen. Each reaction pairs a container with a count TextView of the
 * matching name: astonish, clap, cry, hands up, laugh, ok and thumbs. It also holds the chat
 * container, the nameplate and the share name text.
 */
public final class VideoroomkitScreenSharePanelTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout videoroomkitAstonish;

  @NonNull
  public final TextView videoroomkitAstonishCount;

  @NonNull
  public final ConstraintLayout videoroomkitChat;

  @NonNull
  public final ConstraintLayout videoroomkitClap;

  @NonNull
  public final TextView videoroomkitClapCount;

  @NonNull
  public final ConstraintLayout videoroomkitCry;

  @NonNull
  public final TextView videoroomkitCryCount;

  @NonNull
  public final ConstraintLayout videoroomkitHandsUp;

  @NonNull
  public final TextView videoroomkitHandsUpCount;

  @NonNull
  public final ConstraintLayout videoroomkitLaugh;

  @NonNull
  public final TextView videoroomkitLaughCount;

  @NonNull
  public final NameplateView videoroomkitNameplate;

  @NonNull
  public final ConstraintLayout videoroomkitOk;

  @NonNull
  public final TextView videoroomkitOkCount;

  @NonNull
  public final TextView videoroomkitShareName;

  @NonNull
  public final ConstraintLayout videoroomkitThumbs;

  @NonNull
  public final TextView videoroomkitThumbsCount;

  /**
   * Parameters follow field order, so each reaction container sits just before its count. Swapping
   * two arguments of the same type still compiles but binds the wrong view, so keep the order in
   * step with the fields.
   */
  public VideoroomkitScreenSharePanelTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout videoroomkitAstonish,
      @NonNull TextView videoroomkitAstonishCount, @NonNull ConstraintLayout videoroomkitChat,
      @NonNull ConstraintLayout videoroomkitClap, @NonNull TextView videoroomkitClapCount,
      @NonNull ConstraintLayout videoroomkitCry, @NonNull TextView videoroomkitCryCount,
      @NonNull ConstraintLayout videoroomkitHandsUp,
      @NonNull TextView videoroomkitHandsUpCount, @NonNull ConstraintLayout videoroomkitLaugh,
      @NonNull TextView videoroomkitLaughCount,
      @NonNull NameplateView videoroomkitNameplate, @NonNull ConstraintLayout videoroomkitOk,
      @NonNull TextView videoroomkitOkCount, @NonNull TextView videoroomkitShareName,
      @NonNull ConstraintLayout videoroomkitThumbs,
      @NonNull TextView videoroomkitThumbsCount) {
    this.rootView = rootView;
    this.videoroomkitAstonish = videoroomkitAstonish;
    this.videoroomkitAstonishCount = videoroomkitAstonishCount;
    this.videoroomkitChat = videoroomkitChat;
    this.videoroomkitClap = videoroomkitClap;
    this.videoroomkitClapCount = videoroomkitClapCount;
    this.videoroomkitCry = videoroomkitCry;
    this.videoroomkitCryCount = videoroomkitCryCount;
    this.videoroomkitHandsUp = videoroomkitHandsUp;
    this.videoroomkitHandsUpCount = videoroomkitHandsUpCount;
    this.videoroomkitLaugh = videoroomkitLaugh;
    this.videoroomkitLaughCount = videoroomkitLaughCount;
    this.videoroomkitNameplate = videoroomkitNameplate;
    this.videoroomkitOk = videoroomkitOk;
    this.videoroomkitOkCount = videoroomkitOkCount;
    this.videoroomkitShareName = videoroomkitShareName;
    this.videoroomkitThumbs = videoroomkitThumbs;
    this.videoroomkitThumbsCount = videoroomkitThumbsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
