/*
 * Binds the expired_bubble_layout layout: a ConstraintLayout root with one required ImageView,
 * image_block. Both inflate overloads build the tree detached, attach it only on request and pass
 * the root to bind. bind either returns the binding or throws a NullPointerException naming
 * image_block.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class ExpiredBubbleLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBlock;

  public ExpiredBubbleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageBlock) {
    this.rootView = rootView;
    this.imageBlock = imageBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpiredBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpiredBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout root as the returned view; with attachToParent
    // true, the parent must be non-null.
    View root = inflater.inflate(R.layout.expired_bubble_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpiredBubbleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // image_block is searched for among the root's descendants only.
      id = R.id.image_block;
      ImageView imageBlock = ViewBindings.findChildViewById(rootView, id);
      if (imageBlock == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ExpiredBubbleLayoutBinding((ConstraintLayout) rootView, imageBlock);
    }
    // getResourceName supplies the readable id name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
