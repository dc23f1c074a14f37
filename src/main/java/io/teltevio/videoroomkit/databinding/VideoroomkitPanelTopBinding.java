/*
 * Binds the top panel: minimize and new-participant images, plus three text views for participant
 * stats, remaining and title, under a ConstraintLayout root. bind looks up the five children in
 * order and throws, naming the first missing ID. It then takes the root itself as the panel and
 * passes it last to the constructor, which stores it as the root. inflate creates the layout,
 * optionally attaches it, and then binds it.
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

public final class VideoroomkitPanelTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView videoroomkitMinimize;

  @NonNull
  public final ImageView videoroomkitNewParticipant;

  @NonNull
  public final TextView videoroomkitParticipantsStat;

  @NonNull
  public final TextView videoroomkitRemaining;

  @NonNull
  public final TextView videoroomkitTitle;

  /**
   * The root is the last parameter here, named videoroomkitPanelTop, not the first. Callers must
   * follow this order. With several TextView parameters next to each other, swapped arguments
   * still compile.
   */
  public VideoroomkitPanelTopBinding(@NonNull ImageView videoroomkitMinimize,
      @NonNull ImageView videoroomkitNewParticipant,
      @NonNull TextView videoroomkitParticipantsStat, @NonNull TextView videoroomkitRemaining,
      @NonNull TextView videoroomkitTitle, @NonNull ConstraintLayout videoroomkitPanelTop) {
    // The panel view is kept only as rootView, so getRoot is the one way to reach it.
    this.rootView = videoroomkitPanelTop;
    this.videoroomkitMinimize = videoroomkitMinimize;
    this.videoroomkitNewParticipant = videoroomkitNewParticipant;
    this.videoroomkitParticipantsStat = videoroomkitParticipantsStat;
    this.videoroomkitRemaining = videoroomkitRemaining;
    this.videoroomkitTitle = videoroomkitTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoroomkitPanelTopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller is responsible for placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitPanelTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand only when attachToParent is true. A null parent in that case
    // throws at addView.
    View root = inflater.inflate(R.layout.videoroomkit_panel_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitPanelTopBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the message after the labelled block names the ID whose
    // lookup returned null.
    int id;
    missingId: {
      id = R.id.videoroomkit_minimize;
      ImageView videoroomkitMinimize = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitMinimize == null) {
        break missingId;
      }

      id = R.id.videoroomkit_new_participant;
      ImageView videoroomkitNewParticipant = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitNewParticipant == null) {
        break missingId;
      }

      id = R.id.videoroomkit_participants_stat;
      TextView videoroomkitParticipantsStat = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitParticipantsStat == null) {
        break missingId;
      }

      id = R.id.videoroomkit_remaining;
      TextView videoroomkitRemaining = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitRemaining == null) {
        break missingId;
      }

      id = R.id.videoroomkit_title;
      TextView videoroomkitTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitTitle == null) {
        break missingId;
      }

      // The cast comes after all child lookups. A missing child is therefore reported before a
      // wrong root type would throw a ClassCastException.
      ConstraintLayout videoroomkitPanelTop = (ConstraintLayout) rootView;

      return new VideoroomkitPanelTopBinding(videoroomkitMinimize, videoroomkitNewParticipant, videoroomkitParticipantsStat, videoroomkitRemaining, videoroomkitTitle, videoroomkitPanelTop);
    }
    // Reached only by a break. Example: with the title missing, the four earlier lookups succeed
    // and the message names the title's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
