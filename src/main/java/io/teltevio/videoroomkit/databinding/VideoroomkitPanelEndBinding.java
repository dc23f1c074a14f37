package io.teltevio.videoroomkit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the end action bar. Only the camera and mic toggles are exposed as fields; the root
 * stays private and is reached through getRoot.
 */
public final class VideoroomkitPanelEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton videoroomkitEndActionBarTbCamera;

  @NonNull
  public final ToggleButton videoroomkitEndActionBarTbMic;

  public VideoroomkitPanelEndBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView videoroomkitEndActionBarImvLeaveRoom,
      @NonNull ToggleButton videoroomkitEndActionBarTbCamera,
      @NonNull ToggleButton videoroomkitEndActionBarTbMic) {
    this.rootView = rootView;
    this.videoroomkitEndActionBarTbCamera = videoroomkitEndActionBarTbCamera;
    this.videoroomkitEndActionBarTbMic = videoroomkitEndActionBarTbMic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
