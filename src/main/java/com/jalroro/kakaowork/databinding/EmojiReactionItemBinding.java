/*
 * Holds the emoji image and user-count text of the emoji_reaction_item layout under a LinearLayout
 * root. inflate inflates without attaching, optionally adds the root to the parent by hand, then
 * calls bind. bind finds iv_emoji and then tv_user_count, throwing with the name of the first one
 * not found.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class EmojiReactionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final TextView tvUserCount;

  private EmojiReactionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmoji,
      @NonNull TextView tvUserCount) {
    this.rootView = rootView;
    this.ivEmoji = ivEmoji;
    this.tvUserCount = tvUserCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiReactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiReactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView below; passing parent here still
    // lets the root pick up its layout params.
    View root = inflater.inflate(R.layout.emoji_reaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiReactionItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id naming the view that is missing.
    int id;
    missingId: {
      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      // Checked only after iv_emoji is found, so a layout lacking both reports iv_emoji.
      id = R.id.tv_user_count;
      TextView tvUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCount == null) {
        break missingId;
      }

      // This cast needs a LinearLayout root.
      return new EmojiReactionItemBinding((LinearLayout) rootView, ivEmoji, tvUserCount);
    }
    // getResourceName gives the full resource name of the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
