package com.jalroro.kakaowork.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for the more-results row. Only tvMore is exposed as a field.
 */
public abstract class SearchResultMoreItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMore;

  public SearchResultMoreItemBinding(Object _bindingComponent, View _root,
      TextView tvMore) {
    super(_root, 0, _bindingComponent);
    this.tvMore = tvMore;
  }
}
