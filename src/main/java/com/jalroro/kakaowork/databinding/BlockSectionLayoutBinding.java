/*
 * Binds block_section_layout, whose LinearLayout root holds a TextBlockView and an ImageView. Both
 * inflate overloads end in bind. bind finds block_text and iv_image in that order and stops at the
 * first missing one with a NullPointerException naming it.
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

public final class BlockSectionLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextBlockView blockText;

  @NonNull
  public final ImageView ivImage;

  public BlockSectionLayoutBinding(@NonNull LinearLayout rootView,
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
  public static BlockSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added through the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.block_section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSectionLayoutBinding bind(@NonNull View rootView) {
    // Set before every lookup so the code after the block can name whichever view was absent.
    int id;
    missingId: {
      id = R.id.block_text;
      TextBlockView blockText = ViewBindings.findChildViewById(rootView, id);
      if (blockText == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      return new BlockSectionLayoutBinding((LinearLayout) rootView, blockText, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with iv_image absent, the message reads like Missing required view with ID:
    // package:id/iv_image.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
