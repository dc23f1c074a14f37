package com.jalroro.kakaowork.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract data-binding base for an emoji reaction tab title. It holds the emoji icon and count
 * views.
 */
public abstract class EmojiReactionTabTitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final TextView tvCount;

  public EmojiReactionTabTitleLayoutBinding(Object _bindingComponent, View _root, ImageView ivEmoji,
      TextView tvCount) {
    // Zero local fields, so no observable is ever registered for this layout.
    super(_bindingComponent, _root, 0);
    this.ivEmoji = ivEmoji;
    this.tvCount = tvCount;
  }
}
