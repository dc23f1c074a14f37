package com.jalroro.kakaowork.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.AccessibilityTextView;

/**
 * Holder for a title row: the title, a count view, a favorite checkbox and a conversation button,
 * stored as passed.
 */
public final class OrganizationTitleItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton btnConvo;

  @NonNull
  public final AppCompatCheckBox cbFavorite;

  @NonNull
  public final AccessibilityTextView tvCount;

  @NonNull
  public final TextView tvTitle;

  public OrganizationTitleItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnConvo, @NonNull AppCompatCheckBox cbFavorite,
      @NonNull AccessibilityTextView tvCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConvo = btnConvo;
    this.cbFavorite = cbFavorite;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }
}
