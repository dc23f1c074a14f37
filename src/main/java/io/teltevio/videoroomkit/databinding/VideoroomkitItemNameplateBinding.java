/*
 * Binds a nameplate item: a LinearLayout root with a main speaker TextView and a
 * SpeakingIndicator. inflate creates the layout and calls bind. bind finds both views by id and
 * throws a NullPointerException naming the first missing one.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;
import io.teltevio.videoroomkit.widget.SpeakingIndicator;

public final class VideoroomkitItemNameplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView videoroomkitMainSpeaker;

  /**
   * Uses the same id, videoroomkit_speaking_out, and type as the indicator in the user card
   * binding; lookups are scoped to each root, so the two do not collide.
   */
  @NonNull
  public final SpeakingIndicator videoroomkitSpeakingOut;

  public VideoroomkitItemNameplateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView videoroomkitMainSpeaker,
      @NonNull SpeakingIndicator videoroomkitSpeakingOut) {
    this.rootView = rootView;
    this.videoroomkitMainSpeaker = videoroomkitMainSpeaker;
    this.videoroomkitSpeakingOut = videoroomkitSpeakingOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoroomkitItemNameplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitItemNameplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below through addView.
    View root = inflater.inflate(R.layout.videoroomkit_item_nameplate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitItemNameplateBinding bind(@NonNull View rootView) {
    int id;
    // Main speaker text is checked first, so its id is reported when both views are missing.
    missingId: {
      id = R.id.videoroomkit_main_speaker;
      TextView videoroomkitMainSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitMainSpeaker == null) {
        break missingId;
      }

      id = R.id.videoroomkit_speaking_out;
      SpeakingIndicator videoroomkitSpeakingOut = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitSpeakingOut == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; otherwise the cast throws ClassCastException after
      // both children were found.
      return new VideoroomkitItemNameplateBinding((LinearLayout) rootView, videoroomkitMainSpeaker, videoroomkitSpeakingOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
