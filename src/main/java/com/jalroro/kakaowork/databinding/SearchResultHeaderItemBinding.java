package com.jalroro.kakaowork.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchResultHeaderItemBinding implements ViewBinding {
  /**
   * Private, unlike the other views, so outside code reaches the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Two dividers are kept, one for each context named in the field. The caller chooses which one
   * shows.
   */
  @NonNull
  public final View dividerOnSearch;

  @NonNull
  public final View dividerOnSuggest;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvText;

  public SearchResultHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerOnSearch, @NonNull View dividerOnSuggest, @NonNull TextView tvCount,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.dividerOnSearch = dividerOnSearch;
    this.dividerOnSuggest = dividerOnSuggest;
    this.tvCount = tvCount;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
