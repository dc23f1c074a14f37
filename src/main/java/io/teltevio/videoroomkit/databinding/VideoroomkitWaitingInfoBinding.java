package io.teltevio.videoroomkit.databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for the waiting room info screen: lock switch, share checkbox, participant count and
 * time limit texts, maximum participants, display name input and the participate button.
 */
public final class VideoroomkitWaitingInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchMaterial lockSwitch;

  /**
   * A second ScrollView besides the root. The constructor does not tie the two together, so they
   * may be the same view or different ones.
   */
  @NonNull
  public final ScrollView scInfoBox;

  @NonNull
  public final CheckBox shareToConvo;

  @NonNull
  public final TextView tvParticipantCnt;

  @NonNull
  public final TextView tvTimeLimit;

  @NonNull
  public final TextView videoroomkitMaxParticipants;

  @NonNull
  public final LinearLayout videoroomkitMeetingDisplayName;

  /**
   * The edit text and its TextInputLayout are separate fields. Typed text is read from the edit
   * text, while hint and error state belong to the layout.
   */
  @NonNull
  public final TextInputEditText videoroomkitMeetingEtName;

  @NonNull
  public final TextInputLayout videoroomkitMeetingTilName;

  @NonNull
  public final TextView videoroomkitMeetingTvName;

  @NonNull
  public final Button videoroomkitParticipate;

  /**
   * Twelve positional parameters, several of the same type. Argument order must match field order,
   * or views end up in the wrong fields without any compile error.
   */
  public VideoroomkitWaitingInfoBinding(@NonNull ScrollView rootView,
      @NonNull SwitchMaterial lockSwitch, @NonNull ScrollView scInfoBox,
      @NonNull CheckBox shareToConvo, @NonNull TextView tvParticipantCnt,
      @NonNull TextView tvTimeLimit, @NonNull TextView videoroomkitMaxParticipants,
      @NonNull LinearLayout videoroomkitMeetingDisplayName,
      @NonNull TextInputEditText videoroomkitMeetingEtName,
      @NonNull TextInputLayout videoroomkitMeetingTilName,
      @NonNull TextView videoroomkitMeetingTvName, @NonNull Button videoroomkitParticipate) {
    this.rootView = rootView;
    this.lockSwitch = lockSwitch;
    this.scInfoBox = scInfoBox;
    this.shareToConvo = shareToConvo;
    this.tvParticipantCnt = tvParticipantCnt;
    this.tvTimeLimit = tvTimeLimit;
    this.videoroomkitMaxParticipants = videoroomkitMaxParticipants;
    this.videoroomkitMeetingDisplayName = videoroomkitMeetingDisplayName;
    this.videoroomkitMeetingEtName = videoroomkitMeetingEtName;
    this.videoroomkitMeetingTilName = videoroomkitMeetingTilName;
    this.videoroomkitMeetingTvName = videoroomkitMeetingTvName;
    this.videoroomkitParticipate = videoroomkitParticipate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

}
