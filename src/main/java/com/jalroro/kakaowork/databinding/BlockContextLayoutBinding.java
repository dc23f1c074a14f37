package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.ui.conversation.message.widget.block.TextBlockView;

/**
 * Pairs a TextBlockView with an ImageView under a LinearLayout root. It matches
 * BlockSectionLayoutBinding in shape, but the two types are not interchangeable.
 */
public final class BlockContextLayoutBinding implements ViewBinding {
  @NonNull
  public final TextBlockView blockText;

  @NonNull
  public final ImageView ivImage;

  public BlockContextLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextBlockView blockText, @NonNull ImageView ivImage) {
    this.blockText = blockText;
    this.ivImage = ivImage;
  }
}
