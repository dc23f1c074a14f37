package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.ui.conversation.message.widget.block.ButtonBlockView;

/**
 * Binding for a LinearLayout that holds three ButtonBlockView buttons.
 */
public final class BlockActionLayoutBinding implements ViewBinding {

  public BlockActionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonBlockView btnFirst, @NonNull ButtonBlockView btnSecond,
      @NonNull ButtonBlockView btnThird) {

  }

}
