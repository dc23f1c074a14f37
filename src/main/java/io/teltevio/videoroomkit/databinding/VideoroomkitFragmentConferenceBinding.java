package io.teltevio.videoroomkit.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import io.teltevio.videoroomkit.widget.GridTray;

/**
 * Conference screen binding. Besides its direct views, it nests the bindings of the emoji tray,
 * bottom, chat preview and top panels, whose views are reached through those fields.
 */
public final class VideoroomkitFragmentConferenceBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final GridTray videoroomkitConferenceRecycler;

  @NonNull
  public final ProgressBar videoroomkitConnectingProgress;

  /**
   * Nested binding. Its own getRoot() gives the root view of the tray layout.
   */
  @NonNull
  public final VideoroomkitEmojiTrayBinding videoroomkitEmojiTray;

  @NonNull
  public final VideoroomkitPanelBottomBinding videoroomkitPanelBottom;

  @NonNull
  public final VideoroomkitPanelChatPreviewBinding videoroomkitPanelChatPreview;

  @NonNull
  public final VideoroomkitPanelTopBinding videoroomkitPanelTop;

  /**
   * The root here is a CoordinatorLayout, so getRoot() returns that type rather than a
   * ConstraintLayout.
   */
  public VideoroomkitFragmentConferenceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull GridTray videoroomkitConferenceRecycler,
      @NonNull ProgressBar videoroomkitConnectingProgress,
      @NonNull VideoroomkitEmojiTrayBinding videoroomkitEmojiTray,
      @NonNull VideoroomkitPanelBottomBinding videoroomkitPanelBottom,
      @NonNull VideoroomkitPanelChatPreviewBinding videoroomkitPanelChatPreview,
      @NonNull VideoroomkitPanelTopBinding videoroomkitPanelTop) {
    this.rootView = rootView;
    this.videoroomkitConferenceRecycler = videoroomkitConferenceRecycler;
    this.videoroomkitConnectingProgress = videoroomkitConnectingProgress;
    this.videoroomkitEmojiTray = videoroomkitEmojiTray;
    this.videoroomkitPanelBottom = videoroomkitPanelBottom;
    this.videoroomkitPanelChatPreview = videoroomkitPanelChatPreview;
    this.videoroomkitPanelTop = videoroomkitPanelTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

}
