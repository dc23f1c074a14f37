/*
 * Binds the conference screen: a CoordinatorLayout root containing a GridTray, a connecting
 * ProgressBar and four included sub-layouts, each wrapped in its own binding. bind finds each
 * included view by id and immediately calls that sub-binding's bind on it, so one call validates
 * the whole tree. A failure inside a sub-binding throws from there with the inner id, not one of
 * this class's ids. inflate creates the screen layout and then calls bind.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;
import io.teltevio.videoroomkit.widget.GridTray;

public final class VideoroomkitFragmentConferenceBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final GridTray videoroomkitConferenceRecycler;

  @NonNull
  public final ProgressBar videoroomkitConnectingProgress;

  /**
   * Nested binding for the emoji tray; its root is the view found under videoroomkit_emoji_tray,
   * and its fields reach the tray's counts and placeholders.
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
   * Plain views come first, then the four sub-bindings in alphabetical order of their ids; bind
   * passes arguments in this order.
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

  @NonNull
  public static VideoroomkitFragmentConferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitFragmentConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.videoroomkit_fragment_conference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitFragmentConferenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoroomkit_conference_recycler;
      GridTray videoroomkitConferenceRecycler = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitConferenceRecycler == null) {
        break missingId;
      }

      id = R.id.videoroomkit_connecting_progress;
      ProgressBar videoroomkitConnectingProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitConnectingProgress == null) {
        break missingId;
      }

      id = R.id.videoroomkit_emoji_tray;
      // Looked up as a plain View because only its sub-binding is kept; type checks for its
      // children happen in the nested bind.
      View videoroomkitEmojiTray = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEmojiTray == null) {
        break missingId;
      }
      // Runs the emoji tray's bind right away; if that throws, the exception escapes this method
      // directly and the error path below is not used.
      VideoroomkitEmojiTrayBinding binding_videoroomkitEmojiTray = VideoroomkitEmojiTrayBinding.bind(videoroomkitEmojiTray);

      id = R.id.videoroomkit_panel_bottom;
      View videoroomkitPanelBottom = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitPanelBottom == null) {
        break missingId;
      }
      // Same pattern as the tray: the bottom panel's children are validated before the next
      // include is looked up. An earlier include's failure therefore hides problems in later ones.
      VideoroomkitPanelBottomBinding binding_videoroomkitPanelBottom = VideoroomkitPanelBottomBinding.bind(videoroomkitPanelBottom);

      id = R.id.videoroomkit_panel_chat_preview;
      View videoroomkitPanelChatPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitPanelChatPreview == null) {
        break missingId;
      }
      VideoroomkitPanelChatPreviewBinding binding_videoroomkitPanelChatPreview = VideoroomkitPanelChatPreviewBinding.bind(videoroomkitPanelChatPreview);

      id = R.id.videoroomkit_panel_top;
      View videoroomkitPanelTop = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitPanelTop == null) {
        break missingId;
      }
      VideoroomkitPanelTopBinding binding_videoroomkitPanelTop = VideoroomkitPanelTopBinding.bind(videoroomkitPanelTop);

      // The root must itself be a CoordinatorLayout for this cast; all four sub-bindings were
      // already built by this point.
      return new VideoroomkitFragmentConferenceBinding((CoordinatorLayout) rootView, videoroomkitConferenceRecycler, videoroomkitConnectingProgress, binding_videoroomkitEmojiTray, binding_videoroomkitPanelBottom, binding_videoroomkitPanelChatPreview, binding_videoroomkitPanelTop);
    }
    // Only this method's own lookups reach here, for example a missing videoroomkit_panel_top
    // view; failures inside sub-bindings build their message in their own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
