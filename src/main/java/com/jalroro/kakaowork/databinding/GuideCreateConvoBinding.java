/*
 * Gives typed access to the guide_create_convo layout: a CardView root, a profile image, two
 * buttons and a title text view. inflate creates the hierarchy and passes its root to bind, which
 * finds the four children in a fixed order. bind returns a binding only when all four exist and
 * otherwise throws a NullPointerException naming the first absent id.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class GuideCreateConvoBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot() or through content, which bind sets to the
   * same CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView content;

  @NonNull
  public final ImageView ivConvoProfile;

  /**
   * tvConvoInvite and tvConvoSetting are adjacent Button parameters of the constructor, so passing
   * them in swapped order would still compile.
   */
  @NonNull
  public final Button tvConvoInvite;

  @NonNull
  public final Button tvConvoSetting;

  @NonNull
  public final TextView tvConvoTitle;

  public GuideCreateConvoBinding(@NonNull CardView rootView, @NonNull CardView content,
      @NonNull ImageView ivConvoProfile, @NonNull Button tvConvoInvite,
      @NonNull Button tvConvoSetting, @NonNull TextView tvConvoTitle) {
    this.rootView = rootView;
    this.content = content;
    this.ivConvoProfile = ivConvoProfile;
    this.tvConvoInvite = tvConvoInvite;
    this.tvConvoSetting = tvConvoSetting;
    this.tvConvoTitle = tvConvoTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideCreateConvoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideCreateConvoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_create_convo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideCreateConvoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast is the only check on the root's type; a non-CardView root throws
      // ClassCastException before any child lookup.
      CardView content = (CardView) rootView;

      id = R.id.iv_convo_profile;
      ImageView ivConvoProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivConvoProfile == null) {
        break missingId;
      }

      id = R.id.tv_convo_invite;
      Button tvConvoInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvConvoInvite == null) {
        break missingId;
      }

      id = R.id.tv_convo_setting;
      Button tvConvoSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvConvoSetting == null) {
        break missingId;
      }

      id = R.id.tv_convo_title;
      TextView tvConvoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConvoTitle == null) {
        break missingId;
      }

      return new GuideCreateConvoBinding((CardView) rootView, content, ivConvoProfile,
          tvConvoInvite, tvConvoSetting, tvConvoTitle);
    }
    // id still holds the lookup that broke out of the block; with profile, invite and setting
    // present but no title, it is tv_convo_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
