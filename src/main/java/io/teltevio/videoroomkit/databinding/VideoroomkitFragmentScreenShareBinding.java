package io.teltevio.videoroomkit.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import io.teltevio.videoroomkit.widget.ScreenShareSlot;

/**
 * Screen share binding with a private CoordinatorLayout root. The end panel is a nested binding,
 * and the share area is a ScreenShareSlot view.
 */
public final class VideoroomkitFragmentScreenShareBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final VideoroomkitPanelEndBinding videoroomkitPanelEnd;

  @NonNull
  public final ImageView videoroomkitPinchZoomGuid;

  @NonNull
  public final ScreenShareSlot videoroomkitScreenShare;

  /**
   * Each argument has a different type, so a misplaced one fails to compile.
   */
  public VideoroomkitFragmentScreenShareBinding(@NonNull CoordinatorLayout rootView,
      @NonNull VideoroomkitPanelEndBinding videoroomkitPanelEnd,
      @NonNull ImageView videoroomkitPinchZoomGuid,
      @NonNull ScreenShareSlot videoroomkitScreenShare) {
    this.rootView = rootView;
    this.videoroomkitPanelEnd = videoroomkitPanelEnd;
    this.videoroomkitPinchZoomGuid = videoroomkitPinchZoomGuid;
    this.videoroomkitScreenShare = videoroomkitScreenShare;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

}
