package com.jalroro.kakaowork.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.ui.conversation.message.widget.block.ImageBlockView;

/**
 * Root, expiry text, GIF tag and ImageBlockView are all final, so one instance always points at
 * the same views.
 */
public final class ImageBubbleLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView expireTxt;

  @NonNull
  public final ImageView gifImageTag;

  @NonNull
  public final ImageBlockView imageBlock;

  public ImageBubbleLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView expireTxt,
      @NonNull ImageView gifImageTag, @NonNull ImageBlockView imageBlock) {
    this.rootView = rootView;
    this.expireTxt = expireTxt;
    this.gifImageTag = gifImageTag;
    this.imageBlock = imageBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
