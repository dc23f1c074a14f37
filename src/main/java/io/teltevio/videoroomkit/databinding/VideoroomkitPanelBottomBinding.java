package io.teltevio.videoroomkit.databinding;

import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the bottom action bar: leave, more and reaction controls, camera and mic toggles,
 * and a badge. There is no bind method, so callers pass every view in and are responsible for none
 * being null.
 */
public final class VideoroomkitPanelBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView videoroomkitBottomActionBarImvLeaveRoom;

  /**
   * Typed as a ConstraintLayout, not an ImageView like its siblings, so callers must treat it as a
   * container.
   */
  @NonNull
  public final ConstraintLayout videoroomkitBottomActionBarImvMore;

  @NonNull
  public final ImageView videoroomkitBottomActionBarImvReaction;

  @NonNull
  public final ToggleButton videoroomkitBottomActionBarTbCamera;

  @NonNull
  public final ToggleButton videoroomkitBottomActionBarTbMic;

  @NonNull
  public final ImageView videoroomkitNewBadge;

  /**
   * Stored apart from rootView. The constructor does not require the two to be the same view.
   */
  @NonNull
  public final ConstraintLayout videoroomkitPanelBottom;

  public VideoroomkitPanelBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView videoroomkitBottomActionBarImvLeaveRoom,
      @NonNull ConstraintLayout videoroomkitBottomActionBarImvMore,
      @NonNull ImageView videoroomkitBottomActionBarImvReaction,
      @NonNull ToggleButton videoroomkitBottomActionBarTbCamera,
      @NonNull ToggleButton videoroomkitBottomActionBarTbMic,
      @NonNull ImageView videoroomkitNewBadge,
      @NonNull ConstraintLayout videoroomkitPanelBottom) {
    this.rootView = rootView;
    this.videoroomkitBottomActionBarImvLeaveRoom = videoroomkitBottomActionBarImvLeaveRoom;
    this.videoroomkitBottomActionBarImvMore = videoroomkitBottomActionBarImvMore;
    this.videoroomkitBottomActionBarImvReaction = videoroomkitBottomActionBarImvReaction;
    this.videoroomkitBottomActionBarTbCamera = videoroomkitBottomActionBarTbCamera;
    this.videoroomkitBottomActionBarTbMic = videoroomkitBottomActionBarTbMic;
    this.videoroomkitNewBadge = videoroomkitNewBadge;
    this.videoroomkitPanelBottom = videoroomkitPanelBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
