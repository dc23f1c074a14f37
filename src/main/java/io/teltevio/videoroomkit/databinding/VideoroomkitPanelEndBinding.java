/*
 * Binds the end action bar under a LinearLayout root: a leave-room image, camera and mic toggles,
 * and a reduce image. inflate creates the layout without attaching it, adds it to a parent only
 * when asked, and passes the new root to bind. bind looks up the four children in order and
 * throws, naming the first ID it cannot find.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;

/**
 * Binding for the end action bar. The action bar views are exposed as fields; the root
 * stays private and is reached through getRoot.
 */
public final class VideoroomkitPanelEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView videoroomkitEndActionBarImvLeaveRoom;

  @NonNull
  public final ToggleButton videoroomkitEndActionBarTbCamera;

  @NonNull
  public final ToggleButton videoroomkitEndActionBarTbMic;

  @NonNull
  public final ImageView videoroomkitEndActionBarReduce;

  /**
   * Takes every view as given with no checks. Only bind verifies that the views exist, so code
   * calling this directly must supply real views.
   */
  public VideoroomkitPanelEndBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView videoroomkitEndActionBarImvLeaveRoom,
      @NonNull ToggleButton videoroomkitEndActionBarTbCamera,
      @NonNull ToggleButton videoroomkitEndActionBarTbMic, @NonNull ImageView videoroomkitEndActionBarReduce) {
    this.rootView = rootView;
    this.videoroomkitEndActionBarImvLeaveRoom = videoroomkitEndActionBarImvLeaveRoom;
    this.videoroomkitEndActionBarTbCamera = videoroomkitEndActionBarTbCamera;
    this.videoroomkitEndActionBarTbMic = videoroomkitEndActionBarTbMic;
    this.videoroomkitEndActionBarReduce = videoroomkitEndActionBarReduce;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoroomkitPanelEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form with no parent and no attach, so the returned root has no parent until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitPanelEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and is never told to attach. The view is
    // added separately, and only on request. A null parent with attachToParent set to true throws
    // at addView.
    View root = inflater.inflate(R.layout.videoroomkit_panel_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitPanelEndBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup. A break leaves it on the ID that failed, and the code
    // after the block reports that ID.
    int id;
    missingId: {
      id = R.id.videoroomkit_end_action_bar_imv_leave_room;
      ImageView videoroomkitEndActionBarImvLeaveRoom = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEndActionBarImvLeaveRoom == null) {
        break missingId;
      }

      id = R.id.videoroomkit_end_action_bar_tb_camera;
      ToggleButton videoroomkitEndActionBarTbCamera = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEndActionBarTbCamera == null) {
        break missingId;
      }

      id = R.id.videoroomkit_end_action_bar_tb_mic;
      ToggleButton videoroomkitEndActionBarTbMic = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEndActionBarTbMic == null) {
        break missingId;
      }

      id = R.id.videoroomkit_end_action_bar_reduce;
      ImageView videoroomkitEndActionBarReduce = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEndActionBarReduce == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children are found. A root of another
      // type throws a ClassCastException here rather than a missing-view error.
      return new VideoroomkitPanelEndBinding((LinearLayout) rootView, videoroomkitEndActionBarImvLeaveRoom, videoroomkitEndActionBarTbCamera, videoroomkitEndActionBarTbMic, videoroomkitEndActionBarReduce);
    }
    // Example: if only the reduce image is absent, the first three lookups succeed, id holds the
    // reduce ID, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
