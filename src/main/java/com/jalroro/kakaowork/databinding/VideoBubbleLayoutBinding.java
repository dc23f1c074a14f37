/*
 * Holds typed references to the video bubble layout: a dim overlay image, the video block view and
 * a nested binding for the included status container. Both inflate overloads end in bind, which
 * resolves the three children in order and then builds the nested binding from the included view.
 * A missing id, either here or inside the container, throws.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.conversation.message.widget.block.VideoBlockView;

public final class VideoBubbleLayoutBinding implements ViewBinding {
  /**
   * Private, unlike the view fields, so callers reach the root only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView dimLayout;

  @NonNull
  public final VideoBlockView videoBlock;

  @NonNull
  public final VideoStatusContainerBinding videoStatusContainer;

  public VideoBubbleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView dimLayout, @NonNull VideoBlockView videoBlock,
      @NonNull VideoStatusContainerBinding videoStatusContainer) {
    this.rootView = rootView;
    this.dimLayout = dimLayout;
    this.videoBlock = videoBlock;
    this.videoStatusContainer = videoStatusContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adds the inflated view to parent only when attachToParent is true, so a null parent works only
   * with false.
   */
  @NonNull
  public static VideoBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_bubble_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBubbleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dim_layout;
      ShapeableImageView dimLayout = ViewBindings.findChildViewById(rootView, id);
      if (dimLayout == null) {
        break missingId;
      }

      id = R.id.video_block;
      VideoBlockView videoBlock = ViewBindings.findChildViewById(rootView, id);
      if (videoBlock == null) {
        break missingId;
      }

      id = R.id.video_status_container;
      // Looked up as a plain View because it is the root of an included layout and gets its own
      // binding next.
      View videoStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoStatusContainer == null) {
        break missingId;
      }
      // Can throw on its own with the id of a view missing inside the container, such as
      // status_img, and it casts this view to ConstraintLayout.
      VideoStatusContainerBinding binding_videoStatusContainer = VideoStatusContainerBinding.bind(videoStatusContainer);

      return new VideoBubbleLayoutBinding((FrameLayout) rootView, dimLayout, videoBlock,
          binding_videoStatusContainer);
    }
    // id still holds the last id tried, so the message names the view that ended the chain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
