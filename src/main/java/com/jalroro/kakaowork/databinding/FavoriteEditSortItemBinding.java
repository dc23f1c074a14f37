package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

/**
 * Sort option row with a title and a spinner. The root is a LinearLayout.
 */
public final class FavoriteEditSortItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final TextView tvTitle;

  public FavoriteEditSortItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSpinner spinner, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
