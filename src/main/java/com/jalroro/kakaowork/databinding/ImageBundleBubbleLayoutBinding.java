/*
 * Gives typed access to the image_bundle_bubble_layout, a ConstraintLayout root around one
 * RoundedRecyclerView. inflate creates the hierarchy and hands its root to bind, which finds
 * rv_image_bundle_list. Without that child, bind throws a NullPointerException naming it.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.conversation.message.widget.block.RoundedRecyclerView;

public final class ImageBundleBubbleLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedRecyclerView rvImageBundleList;

  public ImageBundleBubbleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedRecyclerView rvImageBundleList) {
    this.rootView = rootView;
    this.rvImageBundleList = rvImageBundleList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageBundleBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageBundleBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters during inflation; it receives the view through
    // addView when attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.image_bundle_bubble_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageBundleBubbleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_image_bundle_list;
      RoundedRecyclerView rvImageBundleList = ViewBindings.findChildViewById(rootView, id);
      if (rvImageBundleList == null) {
        break missingId;
      }

      // The root is cast only after the list is found.
      return new ImageBundleBubbleLayoutBinding((ConstraintLayout) rootView, rvImageBundleList);
    }
    // With one lookup, id here can only be rv_image_bundle_list, giving a message ending in
    // com.jalroro.kakaowork:id/rv_image_bundle_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
