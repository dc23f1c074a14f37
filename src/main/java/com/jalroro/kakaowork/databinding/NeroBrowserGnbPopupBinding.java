package com.jalroro.kakaowork.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holder for the popup's title, description and three image buttons. Fields are stored as given,
 * with no lookup or null check.
 */
public final class NeroBrowserGnbPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnChangeFontSize;

  @NonNull
  public final AppCompatImageButton btnMore;

  @NonNull
  public final AppCompatImageButton btnShareKawork;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  public NeroBrowserGnbPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnChangeFontSize, @NonNull AppCompatImageButton btnMore,
      @NonNull AppCompatImageButton btnShareKawork, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnChangeFontSize = btnChangeFontSize;
    this.btnMore = btnMore;
    this.btnShareKawork = btnShareKawork;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }
}
