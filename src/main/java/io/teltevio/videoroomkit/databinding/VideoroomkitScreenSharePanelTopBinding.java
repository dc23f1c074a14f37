/*
 * Binds the screen-share top panel: seven container-and-count pairs (astonish, clap, cry,
 * hands-up, laugh, ok, thumbs), a chat container, a NameplateView and a share-name text view, all
 * under a ConstraintLayout root. bind looks up seventeen IDs in one fixed order, stops at the
 * first missing one, and throws with its resource name. Only when all seventeen are found does it
 * cast the root and build the binding. The screen-share slot binding calls this bind on its nested
 * panel view, and inflate offers a standalone path that creates, optionally attaches, and binds
 * the layout.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;
import io.teltevio.videoroomkit.widget.NameplateView;

public final class VideoroomkitScreenSharePanelTopBinding implements ViewBinding {
  /**
   * Private, so the panel root is reached through getRoot. When this binding is nested, that root
   * is the panel view the outer binding found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each ConstraintLayout container like this one is paired with the TextView count field that
   * follows it. bind requires both members of every pair.
   */
  @NonNull
  public final ConstraintLayout videoroomkitAstonish;

  @NonNull
  public final TextView videoroomkitAstonishCount;

  @NonNull
  public final ConstraintLayout videoroomkitChat;

  @NonNull
  public final ConstraintLayout videoroomkitClap;

  @NonNull
  public final TextView videoroomkitClapCount;

  @NonNull
  public final ConstraintLayout videoroomkitCry;

  @NonNull
  public final TextView videoroomkitCryCount;

  @NonNull
  public final ConstraintLayout videoroomkitHandsUp;

  @NonNull
  public final TextView videoroomkitHandsUpCount;

  @NonNull
  public final ConstraintLayout videoroomkitLaugh;

  @NonNull
  public final TextView videoroomkitLaughCount;

  /**
   * Found and held here only; bind sets nothing on it.
   */
  @NonNull
  public final NameplateView videoroomkitNameplate;

  @NonNull
  public final ConstraintLayout videoroomkitOk;

  @NonNull
  public final TextView videoroomkitOkCount;

  /**
   * A plain TextView that sits between the pairs in field order but has no container of its own.
   */
  @NonNull
  public final TextView videoroomkitShareName;

  @NonNull
  public final ConstraintLayout videoroomkitThumbs;

  @NonNull
  public final TextView videoroomkitThumbsCount;

  /**
   * Parameters follow the same alphabetical order as the fields and the bind lookups. Several
   * TextView count parameters share a type, so a swapped pair compiles but puts one count in
   * another's field.
   */
  public VideoroomkitScreenSharePanelTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout videoroomkitAstonish,
      @NonNull TextView videoroomkitAstonishCount, @NonNull ConstraintLayout videoroomkitChat,
      @NonNull ConstraintLayout videoroomkitClap, @NonNull TextView videoroomkitClapCount,
      @NonNull ConstraintLayout videoroomkitCry, @NonNull TextView videoroomkitCryCount,
      @NonNull ConstraintLayout videoroomkitHandsUp,
      @NonNull TextView videoroomkitHandsUpCount, @NonNull ConstraintLayout videoroomkitLaugh,
      @NonNull TextView videoroomkitLaughCount,
      @NonNull NameplateView videoroomkitNameplate, @NonNull ConstraintLayout videoroomkitOk,
      @NonNull TextView videoroomkitOkCount, @NonNull TextView videoroomkitShareName,
      @NonNull ConstraintLayout videoroomkitThumbs,
      @NonNull TextView videoroomkitThumbsCount) {
    this.rootView = rootView;
    this.videoroomkitAstonish = videoroomkitAstonish;
    this.videoroomkitAstonishCount = videoroomkitAstonishCount;
    this.videoroomkitChat = videoroomkitChat;
    this.videoroomkitClap = videoroomkitClap;
    this.videoroomkitClapCount = videoroomkitClapCount;
    this.videoroomkitCry = videoroomkitCry;
    this.videoroomkitCryCount = videoroomkitCryCount;
    this.videoroomkitHandsUp = videoroomkitHandsUp;
    this.videoroomkitHandsUpCount = videoroomkitHandsUpCount;
    this.videoroomkitLaugh = videoroomkitLaugh;
    this.videoroomkitLaughCount = videoroomkitLaughCount;
    this.videoroomkitNameplate = videoroomkitNameplate;
    this.videoroomkitOk = videoroomkitOk;
    this.videoroomkitOkCount = videoroomkitOkCount;
    this.videoroomkitShareName = videoroomkitShareName;
    this.videoroomkitThumbs = videoroomkitThumbs;
    this.videoroomkitThumbsCount = videoroomkitThumbsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoroomkitScreenSharePanelTopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is free until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitScreenSharePanelTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. The view is added by hand when attachToParent is
    // true, and a null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.videoroomkit_screen_share_panel_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitScreenSharePanelTopBinding bind(@NonNull View rootView) {
    // id is set before every one of the seventeen lookups, so the failure message after the block
    // always names the lookup that returned null.
    int id;
    missingId: {
      // Lookups run in alphabetical ID order, each container before its count. Example: if only
      // clap_count is absent, astonish, its count, chat and clap succeed, and the message names
      // clap_count.
      id = R.id.videoroomkit_astonish;
      ConstraintLayout videoroomkitAstonish = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitAstonish == null) {
        break missingId;
      }

      id = R.id.videoroomkit_astonish_count;
      TextView videoroomkitAstonishCount = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitAstonishCount == null) {
        break missingId;
      }

      id = R.id.videoroomkit_chat;
      ConstraintLayout videoroomkitChat = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitChat == null) {
        break missingId;
      }

      id = R.id.videoroomkit_clap;
      ConstraintLayout videoroomkitClap = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitClap == null) {
        break missingId;
      }

      id = R.id.videoroomkit_clap_count;
      TextView videoroomkitClapCount = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitClapCount == null) {
        break missingId;
      }

      id = R.id.videoroomkit_cry;
      ConstraintLayout videoroomkitCry = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitCry == null) {
        break missingId;
      }

      id = R.id.videoroomkit_cry_count;
      TextView videoroomkitCryCount = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitCryCount == null) {
        break missingId;
      }

      id = R.id.videoroomkit_hands_up;
      ConstraintLayout videoroomkitHandsUp = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitHandsUp == null) {
        break missingId;
      }

      id = R.id.videoroomkit_hands_up_count;
      TextView videoroomkitHandsUpCount = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitHandsUpCount == null) {
        break missingId;
      }

      id = R.id.videoroomkit_laugh;
      ConstraintLayout videoroomkitLaugh = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitLaugh == null) {
        break missingId;
      }

      id = R.id.videoroomkit_laugh_count;
      TextView videoroomkitLaughCount = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitLaughCount == null) {
        break missingId;
      }

      // NameplateView is the only custom view type looked up here. A view of another class at this
      // ID throws a ClassCastException at this assignment rather than a missing-view error.
      id = R.id.videoroomkit_nameplate;
      NameplateView videoroomkitNameplate = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitNameplate == null) {
        break missingId;
      }

      id = R.id.videoroomkit_ok;
      ConstraintLayout videoroomkitOk = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitOk == null) {
        break missingId;
      }

      id = R.id.videoroomkit_ok_count;
      TextView videoroomkitOkCount = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitOkCount == null) {
        break missingId;
      }

      // Looked up between the ok pair and the thumbs pair, following the alphabetical order, so a
      // missing share name is reported before any thumbs view.
      id = R.id.videoroomkit_share_name;
      TextView videoroomkitShareName = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitShareName == null) {
        break missingId;
      }

      id = R.id.videoroomkit_thumbs;
      ConstraintLayout videoroomkitThumbs = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitThumbs == null) {
        break missingId;
      }

      id = R.id.videoroomkit_thumbs_count;
      TextView videoroomkitThumbsCount = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitThumbsCount == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a ConstraintLayout
      // throws a ClassCastException here.
      return new VideoroomkitScreenSharePanelTopBinding((ConstraintLayout) rootView, videoroomkitAstonish, videoroomkitAstonishCount, videoroomkitChat, videoroomkitClap, videoroomkitClapCount, videoroomkitCry, videoroomkitCryCount, videoroomkitHandsUp, videoroomkitHandsUpCount, videoroomkitLaugh, videoroomkitLaughCount, videoroomkitNameplate, videoroomkitOk, videoroomkitOkCount, videoroomkitShareName, videoroomkitThumbs, videoroomkitThumbsCount);
    }
    // getResourceName uses the resources of the panel root, which for a nested panel are those of
    // the outer layout's view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
