package io.teltevio.videoroomkit.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.teltevio.connectlive.view.VideoRenderer;
import io.teltevio.videoroomkit.widget.ScreenShareCover;

/**
 * Binding for the screen-share slot: the renderer for the shared video, a cover view, an extend
 * button and the nested top panel binding.
 */
public final class VideoroomkitSlotScreenShareBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ScreenShareCover videoroomkitCoverScreenShare;

  /**
   * This is a nested binding, not a view. Reach its views through its own fields and its root
   * through its getRoot.
   */
  @NonNull
  public final VideoroomkitScreenSharePanelTopBinding videoroomkitScreenSharePanelTop;

  @NonNull
  public final ImageView videoroomkitShareWindowExtend;

  @NonNull
  public final VideoRenderer videoroomkitSharedScreen;

  public VideoroomkitSlotScreenShareBinding(@NonNull View rootView,
      @NonNull ScreenShareCover videoroomkitCoverScreenShare,
      @NonNull VideoroomkitScreenSharePanelTopBinding videoroomkitScreenSharePanelTop,
      @NonNull ImageView videoroomkitShareWindowExtend, @NonNull VideoRenderer videoroomkitSharedScreen) {
    this.rootView = rootView;
    this.videoroomkitCoverScreenShare = videoroomkitCoverScreenShare;
    this.videoroomkitScreenSharePanelTop = videoroomkitScreenSharePanelTop;
    this.videoroomkitShareWindowExtend = videoroomkitShareWindowExtend;
    this.videoroomkitSharedScreen = videoroomkitSharedScreen;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
