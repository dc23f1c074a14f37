/*
 * Binds the screen-share slot: a ScreenShareCover, a nested top-panel binding, an extend image and
 * a VideoRenderer for the shared screen. inflate places the layout's views directly into a
 * required parent and binds that parent. bind finds the panel container and at once hands it to
 * the panel binding's own bind. A missing view inside the panel is therefore reported by that
 * nested bind before the remaining slot views are checked.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;
import io.teltevio.connectlive.view.VideoRenderer;
import io.teltevio.videoroomkit.widget.ScreenShareCover;

public final class VideoroomkitSlotScreenShareBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ScreenShareCover videoroomkitCoverScreenShare;

  /**
   * Holds the nested binding, not a view. Its views are reached through that binding's fields, and
   * its container through the nested getRoot.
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

  @NonNull
  public static VideoroomkitSlotScreenShareBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the views go straight into parent and parent becomes the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which is why bind receives parent and not the
    // inflater's return value.
    inflater.inflate(R.layout.videoroomkit_slot_screen_share, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoroomkitSlotScreenShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoroomkit_cover_screen_share;
      ScreenShareCover videoroomkitCoverScreenShare = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitCoverScreenShare == null) {
        break missingId;
      }

      id = R.id.videoroomkit_screen_share_panel_top;
      // Held as a plain View, because only the nested binding needs its concrete type and performs
      // that cast itself.
      View videoroomkitScreenSharePanelTop = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitScreenSharePanelTop == null) {
        break missingId;
      }
      // The nested bind throws its own exception for any missing panel child, so control does not
      // come back here to break. id covers only the case where the panel container itself is
      // absent.
      VideoroomkitScreenSharePanelTopBinding binding_videoroomkitScreenSharePanelTop = VideoroomkitScreenSharePanelTopBinding.bind(videoroomkitScreenSharePanelTop);

      id = R.id.videoroomkit_share_window_extend;
      ImageView videoroomkitShareWindowExtend = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitShareWindowExtend == null) {
        break missingId;
      }

      id = R.id.videoroomkit_shared_screen;
      VideoRenderer videoroomkitSharedScreen = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitSharedScreen == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View that contains the four children can serve
      // as the slot root.
      return new VideoroomkitSlotScreenShareBinding(rootView, videoroomkitCoverScreenShare, binding_videoroomkitScreenSharePanelTop, videoroomkitShareWindowExtend, videoroomkitSharedScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
