/*
 * Binds the participants dialog layout: a LinearLayout root holding a deliver-link ImageView, a
 * members RecyclerView and a share-link ImageView. inflate creates the layout and calls bind. bind
 * resolves the three children by id and throws a NullPointerException naming the first missing id.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;

public final class VideoroomkitFragmentParticipantsDialogBinding implements ViewBinding {
  /**
   * Private, unlike the root field of several sibling bindings; outside code reads it only through
   * getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The grid tray binding uses this same id for a Button. Lookups are scoped to the tree being
   * searched, so the two do not clash.
   */
  @NonNull
  public final ImageView videoroomkitDeliverLink;

  @NonNull
  public final RecyclerView videoroomkitMembers;

  @NonNull
  public final ImageView videoroomkitShareLink;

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

  @NonNull
  public static VideoroomkitFragmentParticipantsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitFragmentParticipantsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.videoroomkit_fragment_participants_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitFragmentParticipantsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks is deliver link, members, share link, so a layout missing both ImageViews
    // reports videoroomkit_deliver_link.
    missingId: {
      id = R.id.videoroomkit_deliver_link;
      ImageView videoroomkitDeliverLink = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitDeliverLink == null) {
        break missingId;
      }

      id = R.id.videoroomkit_members;
      RecyclerView videoroomkitMembers = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitMembers == null) {
        break missingId;
      }

      id = R.id.videoroomkit_share_link;
      ImageView videoroomkitShareLink = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitShareLink == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a layout with a different root type fails
      // here after all children were found.
      return new VideoroomkitFragmentParticipantsDialogBinding((LinearLayout) rootView, videoroomkitDeliverLink, videoroomkitMembers, videoroomkitShareLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
