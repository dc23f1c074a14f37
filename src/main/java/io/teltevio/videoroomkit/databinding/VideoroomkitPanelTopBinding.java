package io.teltevio.videoroomkit.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the top panel: minimize icon, new-participant icon, participant stats, remaining
 * time and title.
 */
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
   * The panel view comes last and becomes the root, so getRoot returns it. There is no separate
   * root parameter.
   */
  public VideoroomkitPanelTopBinding(@NonNull ImageView videoroomkitMinimize,
      @NonNull ImageView videoroomkitNewParticipant,
      @NonNull TextView videoroomkitParticipantsStat, @NonNull TextView videoroomkitRemaining,
      @NonNull TextView videoroomkitTitle, @NonNull ConstraintLayout videoroomkitPanelTop) {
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

}
