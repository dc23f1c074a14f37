/*
 * Wraps block_context_layout, a LinearLayout root holding a TextBlockView and an ImageView.
 * inflate builds the tree and hands it to bind. bind looks up block_text and then iv_image, and
 * throws with the name of the first missing id.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.conversation.message.widget.block.TextBlockView;

public final class BlockContextLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextBlockView blockText;

  @NonNull
  public final ImageView ivImage;

  public BlockContextLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextBlockView blockText, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.blockText = blockText;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockContextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockContextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attachment follows, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.block_context_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockContextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.block_text;
      // findChildViewById searches below the root only, so the id must sit on a descendant.
      TextBlockView blockText = ViewBindings.findChildViewById(rootView, id);
      if (blockText == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new BlockContextLayoutBinding((LinearLayout) rootView, blockText, ivImage);
    }
    // id holds the failed lookup: R.id.block_text if the text view is absent, otherwise
    // R.id.iv_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
