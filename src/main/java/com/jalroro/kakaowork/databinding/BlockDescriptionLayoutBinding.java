package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.ui.conversation.message.widget.block.TextBlockView;

/**
 * blockText is the only field. Unlike the context and section block bindings, this binding has no
 * ImageView.
 */
public final class BlockDescriptionLayoutBinding implements ViewBinding {
  @NonNull
  public final TextBlockView blockText;

  public BlockDescriptionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextBlockView blockText, @NonNull TextView tvTerm) {
    this.blockText = blockText;
  }
}
