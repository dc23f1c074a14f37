/*
 * Binds one participant row: a LinearLayout root with three ImageViews named presenting, video and
 * voice. inflate creates the layout and calls bind. bind looks them up by id in that order and
 * throws a NullPointerException naming the first missing id.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;

public final class VideoroomkitItemParticipantBinding implements ViewBinding {
  /**
   * Private; read through getRoot, which returns the LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView videoroomkitPresenting;

  /**
   * Here videoroomkit_video is an ImageView, while the user card binding resolves the same id as a
   * VideoRenderer. Each binding searches only its own root, so types are checked per layout.
   */
  @NonNull
  public final ImageView videoroomkitVideo;

  @NonNull
  public final ImageView videoroomkitVoice;

  public VideoroomkitItemParticipantBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView videoroomkitPresenting, @NonNull ImageView videoroomkitVideo,
      @NonNull ImageView videoroomkitVoice) {
    this.rootView = rootView;
    this.videoroomkitPresenting = videoroomkitPresenting;
    this.videoroomkitVideo = videoroomkitVideo;
    this.videoroomkitVoice = videoroomkitVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoroomkitItemParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitItemParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.videoroomkit_item_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitItemParticipantBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks is presenting, video, voice; for example, a row lacking both video and voice
    // reports videoroomkit_video.
    missingId: {
      id = R.id.videoroomkit_presenting;
      ImageView videoroomkitPresenting = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitPresenting == null) {
        break missingId;
      }

      id = R.id.videoroomkit_video;
      ImageView videoroomkitVideo = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitVideo == null) {
        break missingId;
      }

      id = R.id.videoroomkit_voice;
      ImageView videoroomkitVoice = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitVoice == null) {
        break missingId;
      }

      // Reached only with all three icons found; the root must be a LinearLayout for the cast.
      return new VideoroomkitItemParticipantBinding((LinearLayout) rootView, videoroomkitPresenting, videoroomkitVideo, videoroomkitVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
