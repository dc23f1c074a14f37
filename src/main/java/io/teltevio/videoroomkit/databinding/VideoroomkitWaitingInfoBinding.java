/*
 * Binds the waiting-info layout: a ScrollView root holding a lock switch, a share checkbox,
 * several text views, a name input with its layout, and a participate button. bind checks ten
 * child IDs in order and throws, naming the first missing one. The scInfoBox field is not looked
 * up; it is the root itself, so it and getRoot return the same ScrollView. inflate creates the
 * layout unattached, adds it to a parent on request, and binds the new root.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalroro.kakaowork.R;

public final class VideoroomkitWaitingInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchMaterial lockSwitch;

  /**
   * The same object as the private root, taken by casting the view passed to bind rather than by
   * an ID lookup.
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

  /**
   * A LinearLayout container held as found. Nothing is set on it here.
   */
  @NonNull
  public final LinearLayout videoroomkitMeetingDisplayName;

  /**
   * Found by ID separately from the TextInputLayout field. bind does not check that this edit text
   * sits inside that layout.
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
   * Parameters are in the same order as the fields. The root and scInfoBox are passed as separate
   * arguments, but bind supplies the same ScrollView for both.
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

  @NonNull
  public static VideoroomkitWaitingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is unplaced until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitWaitingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. The view is added by hand when attachToParent is
    // true, and a null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.videoroomkit_waiting_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitWaitingInfoBinding bind(@NonNull View rootView) {
    // id is updated before each of the ten lookups, so a break leaves it on the ID that returned
    // null.
    int id;
    missingId: {
      id = R.id.lockSwitch;
      SwitchMaterial lockSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lockSwitch == null) {
        break missingId;
      }

      // The cast happens after the lock-switch lookup but before the other nine. A non-ScrollView
      // root with the switch present throws a ClassCastException before any later missing child is
      // reported.
      ScrollView scInfoBox = (ScrollView) rootView;

      id = R.id.shareToConvo;
      CheckBox shareToConvo = ViewBindings.findChildViewById(rootView, id);
      if (shareToConvo == null) {
        break missingId;
      }

      id = R.id.tvParticipantCnt;
      TextView tvParticipantCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantCnt == null) {
        break missingId;
      }

      id = R.id.tvTimeLimit;
      TextView tvTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLimit == null) {
        break missingId;
      }

      id = R.id.videoroomkit_max_participants;
      TextView videoroomkitMaxParticipants = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitMaxParticipants == null) {
        break missingId;
      }

      id = R.id.videoroomkit_meeting_display_name;
      LinearLayout videoroomkitMeetingDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitMeetingDisplayName == null) {
        break missingId;
      }

      id = R.id.videoroomkit_meeting_et_name;
      TextInputEditText videoroomkitMeetingEtName = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitMeetingEtName == null) {
        break missingId;
      }

      id = R.id.videoroomkit_meeting_til_name;
      TextInputLayout videoroomkitMeetingTilName = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitMeetingTilName == null) {
        break missingId;
      }

      id = R.id.videoroomkit_meeting_tv_name;
      TextView videoroomkitMeetingTvName = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitMeetingTvName == null) {
        break missingId;
      }

      id = R.id.videoroomkit_participate;
      Button videoroomkitParticipate = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitParticipate == null) {
        break missingId;
      }

      // The root is cast to ScrollView a second time for the rootView parameter. scInfoBox is the
      // same object, passed again.
      return new VideoroomkitWaitingInfoBinding((ScrollView) rootView, lockSwitch, scInfoBox, shareToConvo, tvParticipantCnt, tvTimeLimit, videoroomkitMaxParticipants, videoroomkitMeetingDisplayName, videoroomkitMeetingEtName, videoroomkitMeetingTilName, videoroomkitMeetingTvName, videoroomkitParticipate);
    }
    // Example: with only the participate button absent, nine lookups succeed and the message names
    // the participate ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
