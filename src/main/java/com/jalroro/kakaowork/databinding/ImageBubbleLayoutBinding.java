/*
 * Gives typed access to the image_bubble_layout: a ConstraintLayout root holding an expiry text, a
 * GIF tag image and an ImageBlockView. inflate produces the hierarchy and feeds its root to bind.
 * bind looks up expire_txt, gif_image_tag and image_block in that order and throws a
 * NullPointerException naming the first one it does not find.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.conversation.message.widget.block.ImageBlockView;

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

  @NonNull
  public static ImageBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view to parent itself, so bind receives the
    // layout root; attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.image_bubble_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageBubbleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expire_txt;
      TextView expireTxt = ViewBindings.findChildViewById(rootView, id);
      if (expireTxt == null) {
        break missingId;
      }

      id = R.id.gif_image_tag;
      ImageView gifImageTag = ViewBindings.findChildViewById(rootView, id);
      if (gifImageTag == null) {
        break missingId;
      }

      id = R.id.image_block;
      // findChildViewById takes its return type from this assignment, so a view of another class
      // under this id fails with ClassCastException rather than the missing-view message.
      ImageBlockView imageBlock = ViewBindings.findChildViewById(rootView, id);
      if (imageBlock == null) {
        break missingId;
      }

      // The root cast is deferred to here, so an absent child is reported before a wrong root type
      // would be.
      return new ImageBubbleLayoutBinding((ConstraintLayout) rootView, expireTxt, gifImageTag,
          imageBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
