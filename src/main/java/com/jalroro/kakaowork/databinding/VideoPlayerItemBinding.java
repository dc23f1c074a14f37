/*
 * Wraps the video player item layout, whose one required child is a ComposeView; both inflate
 * overloads defer to bind, which checks that child and casts the root to LinearLayout.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class VideoPlayerItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found by the compose_video id; bind throws if it is absent.
   */
  @NonNull
  public final ComposeView composeVideo;

  public VideoPlayerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeVideo) {
    this.rootView = rootView;
    this.composeVideo = composeVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that bind receives the new view itself and not the parent;
    // attaching, when requested, happens right after.
    View root = inflater.inflate(R.layout.video_player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.compose_video;
      ComposeView composeVideo = ViewBindings.findChildViewById(rootView, id);
      if (composeVideo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new VideoPlayerItemBinding((LinearLayout) rootView, composeVideo);
    }
    // Reached only through the break above, so id here is always compose_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
