/*
 * Binds the bottom action bar: leave-room and reaction images, a container for more options,
 * camera and mic toggles, and a badge image, all under a ConstraintLayout root. inflate builds the
 * layout without attaching it, adds it to a parent only when asked, and hands the new root to
 * bind. bind looks up six child IDs in a fixed order and throws, naming the first ID it cannot
 * find. The root is also exposed as the public videoroomkitPanelBottom field, so that field and
 * getRoot return the same view.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;

public final class VideoroomkitPanelBottomBinding implements ViewBinding {
  /**
   * Private, so callers reach it through getRoot, which returns the same object as the public
   * videoroomkitPanelBottom field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView videoroomkitBottomActionBarImvLeaveRoom;

  /**
   * Typed as a ConstraintLayout container rather than an image view. If a layout puts a different
   * view class at this ID, bind throws a ClassCastException at the assignment.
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

  @NonNull
  public static VideoroomkitPanelBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the returned root has no parent until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitPanelBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but it still gets parent so it can supply layout
    // params. The view is added by hand only when attachToParent is true. In that case parent must
    // not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.videoroomkit_panel_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitPanelBottomBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup. When the labelled block is left by a break, id holds
    // the ID that was being searched for, and the failure message reports that ID.
    int id;
    missingId: {
      id = R.id.videoroomkit_bottom_action_bar_imv_leave_room;
      ImageView videoroomkitBottomActionBarImvLeaveRoom = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitBottomActionBarImvLeaveRoom == null) {
        break missingId;
      }

      id = R.id.videoroomkit_bottom_action_bar_imv_more;
      ConstraintLayout videoroomkitBottomActionBarImvMore = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitBottomActionBarImvMore == null) {
        break missingId;
      }

      id = R.id.videoroomkit_bottom_action_bar_imv_reaction;
      ImageView videoroomkitBottomActionBarImvReaction = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitBottomActionBarImvReaction == null) {
        break missingId;
      }

      id = R.id.videoroomkit_bottom_action_bar_tb_camera;
      ToggleButton videoroomkitBottomActionBarTbCamera = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitBottomActionBarTbCamera == null) {
        break missingId;
      }

      id = R.id.videoroomkit_bottom_action_bar_tb_mic;
      ToggleButton videoroomkitBottomActionBarTbMic = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitBottomActionBarTbMic == null) {
        break missingId;
      }

      id = R.id.videoroomkit_new_badge;
      ImageView videoroomkitNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitNewBadge == null) {
        break missingId;
      }

      // The panel field is the root itself, not a child lookup. If the root is not a
      // ConstraintLayout, this cast throws a ClassCastException, but only after all six children
      // have been found.
      ConstraintLayout videoroomkitPanelBottom = (ConstraintLayout) rootView;

      return new VideoroomkitPanelBottomBinding((ConstraintLayout) rootView, videoroomkitBottomActionBarImvLeaveRoom, videoroomkitBottomActionBarImvMore, videoroomkitBottomActionBarImvReaction, videoroomkitBottomActionBarTbCamera, videoroomkitBottomActionBarTbMic, videoroomkitNewBadge, videoroomkitPanelBottom);
    }
    // Example: if only the mic toggle is absent, the first four lookups succeed, id is left on the
    // mic toggle's ID, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
