/*
 * Binds the screen share layout: a CoordinatorLayout root with an included end panel, a pinch-zoom
 * guide ImageView and a ScreenShareSlot. bind validates the include first by running the end panel
 * binding's bind on it, then finds the other two views. inflate creates the layout and calls bind.
 * Any missing id throws a NullPointerException naming it.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;
import io.teltevio.videoroomkit.widget.ScreenShareSlot;

public final class VideoroomkitFragmentScreenShareBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding whose root is the view found under videoroomkit_panel_end.
   */
  @NonNull
  public final VideoroomkitPanelEndBinding videoroomkitPanelEnd;

  @NonNull
  public final ImageView videoroomkitPinchZoomGuid;

  /**
   * Typed as the project's ScreenShareSlot, so the layout must declare that class or a subclass
   * under this id.
   */
  @NonNull
  public final ScreenShareSlot videoroomkitScreenShare;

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

  @NonNull
  public static VideoroomkitFragmentScreenShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitFragmentScreenShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.videoroomkit_fragment_screen_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitFragmentScreenShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include is checked first, so problems inside the end panel surface from its own bind
      // before the guide or slot are looked at.
      id = R.id.videoroomkit_panel_end;
      View videoroomkitPanelEnd = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitPanelEnd == null) {
        break missingId;
      }
      VideoroomkitPanelEndBinding binding_videoroomkitPanelEnd = VideoroomkitPanelEndBinding.bind(videoroomkitPanelEnd);

      id = R.id.videoroomkit_pinch_zoom_guid;
      ImageView videoroomkitPinchZoomGuid = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitPinchZoomGuid == null) {
        break missingId;
      }

      id = R.id.videoroomkit_screen_share;
      ScreenShareSlot videoroomkitScreenShare = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitScreenShare == null) {
        break missingId;
      }

      // The root must itself be a CoordinatorLayout; the private rootView field is reachable only
      // through getRoot.
      return new VideoroomkitFragmentScreenShareBinding((CoordinatorLayout) rootView, binding_videoroomkitPanelEnd, videoroomkitPinchZoomGuid, videoroomkitScreenShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
