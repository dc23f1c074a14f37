package com.jalroro.kakaowork.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a card layout; rootView is private, so getRoot() is the only way to reach it.
 */
public final class GuideCreateConvoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView content;

  @NonNull
  public final ImageView ivConvoProfile;

  /**
   * tvConvoInvite and tvConvoSetting are typed as Button, not TextView, so Button APIs apply to
   * both.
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

}
