package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.ui.conversation.message.widget.block.TextBlockView;

/**
 * Holds a TextBlockView and an ImageView, which the constructor takes in the same order as
 * BlockContextLayoutBinding.
 */
public final class BlockSectionLayoutBinding implements ViewBinding {
  @NonNull
  public final TextBlockView blockText;

  @NonNull
  public final ImageView ivImage;

  public BlockSectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextBlockView blockText, @NonNull ImageView ivImage) {
    this.blockText = blockText;
    this.ivImage = ivImage;
  }
}
