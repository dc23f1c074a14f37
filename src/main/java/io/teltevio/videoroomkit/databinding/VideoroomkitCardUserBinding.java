/*
 * Holds direct references to the views of one user card: name, profile image, mute and hands-up
 * icons, gradient, speaking indicator and video renderer. Callers reach these without repeated id
 * lookups. Instances come from bind, which searches the root's descendants by id, or from inflate,
 * which inflates the card layout and then calls bind. Any required id missing from the inflated
 * tree makes bind throw a NullPointerException naming that id, so the layout and this class must
 * keep the same set of ids.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

import io.teltevio.connectlive.view.VideoRenderer;
import io.teltevio.videoroomkit.widget.SpeakingIndicator;

public final class VideoroomkitCardUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView videoroomkitHandsUp;

  @NonNull
  public final ImageView videoroomkitMuted;

  @NonNull
  public final TextView videoroomkitName;

  @NonNull
  public final ImageView videoroomkitProfile;

  @NonNull
  public final View videoroomkitSlotInfoGradient;

  @NonNull
  public final SpeakingIndicator videoroomkitSpeakingOut;

  @NonNull
  public final VideoRenderer videoroomkitVideo;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees they were
   * all found under the same root.
   */
  public VideoroomkitCardUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView videoroomkitHandsUp, @NonNull ImageView videoroomkitMuted,
      @NonNull TextView videoroomkitName, @NonNull ImageView videoroomkitProfile,
      @NonNull View videoroomkitSlotInfoGradient,
      @NonNull SpeakingIndicator videoroomkitSpeakingOut, @NonNull VideoRenderer videoroomkitVideo) {
    this.rootView = rootView;
    this.videoroomkitHandsUp = videoroomkitHandsUp;
    this.videoroomkitMuted = videoroomkitMuted;
    this.videoroomkitName = videoroomkitName;
    this.videoroomkitProfile = videoroomkitProfile;
    this.videoroomkitSlotInfoGradient = videoroomkitSlotInfoGradient;
    this.videoroomkitSpeakingOut = videoroomkitSpeakingOut;
    this.videoroomkitVideo = videoroomkitVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves each child through ViewBindings.findChildViewById, which searches only rootView's
   * descendants, so the root itself is never matched. rootView must be a ConstraintLayout, or the
   * cast before the return throws ClassCastException.
   */
  @NonNull
  public static VideoroomkitCardUserBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path with id still
    // holding the id that failed; reaching the return means all ten lookups succeeded.
    missingId: {
      id = R.id.videoroomkit_card_desc;
      TextView videoroomkitCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitCardDesc == null) {
        break missingId;
      }

      id = R.id.videoroomkit_card_video_desc;
      TextView videoroomkitCardVideoDesc = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitCardVideoDesc == null) {
        break missingId;
      }

      id = R.id.videoroomkit_hands_up;
      ImageView videoroomkitHandsUp = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitHandsUp == null) {
        break missingId;
      }

      id = R.id.videoroomkit_indicator_wrapper;
      ConstraintLayout videoroomkitIndicatorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitIndicatorWrapper == null) {
        break missingId;
      }

      id = R.id.videoroomkit_muted;
      ImageView videoroomkitMuted = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitMuted == null) {
        break missingId;
      }

      id = R.id.videoroomkit_name;
      TextView videoroomkitName = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitName == null) {
        break missingId;
      }

      id = R.id.videoroomkit_profile;
      ImageView videoroomkitProfile = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitProfile == null) {
        break missingId;
      }

      id = R.id.videoroomkit_slot_info_gradient;
      View videoroomkitSlotInfoGradient = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitSlotInfoGradient == null) {
        break missingId;
      }

      id = R.id.videoroomkit_speaking_out;
      SpeakingIndicator videoroomkitSpeakingOut = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitSpeakingOut == null) {
        break missingId;
      }

      id = R.id.videoroomkit_video;
      VideoRenderer videoroomkitVideo = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitVideo == null) {
        break missingId;
      }

      return new VideoroomkitCardUserBinding((ConstraintLayout) rootView, videoroomkitHandsUp,
          videoroomkitMuted, videoroomkitName, videoroomkitProfile, videoroomkitSlotInfoGradient,
          videoroomkitSpeakingOut, videoroomkitVideo);
    }
    // getResourceName turns the numeric id back into its resource name for the message; for
    // example, a missing name view is reported under its videoroomkit_name entry. It throws
    // Resources.NotFoundException if the id is unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoroomkitCardUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container until one adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitCardUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root from parent without adding it; attaching happens separately below only when requested.
    View root = inflater.inflate(R.layout.videoroomkit_card_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
