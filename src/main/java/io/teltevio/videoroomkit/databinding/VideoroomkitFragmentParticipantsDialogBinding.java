package io.teltevio.videoroomkit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Participants dialog binding with a private LinearLayout root. The member list and the two link
 * icons are public fields.
 */
public final class VideoroomkitFragmentParticipantsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView videoroomkitDeliverLink;

  @NonNull
  public final RecyclerView videoroomkitMembers;

  @NonNull
  public final ImageView videoroomkitShareLink;

  /**
   * Both link views are ImageViews, so the compiler cannot catch them being passed in swapped
   * order.
   */
  public VideoroomkitFragmentParticipantsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView videoroomkitDeliverLink, @NonNull RecyclerView videoroomkitMembers,
      @NonNull ImageView videoroomkitShareLink) {
    this.rootView = rootView;
    this.videoroomkitDeliverLink = videoroomkitDeliverLink;
    this.videoroomkitMembers = videoroomkitMembers;
    this.videoroomkitShareLink = videoroomkitShareLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
