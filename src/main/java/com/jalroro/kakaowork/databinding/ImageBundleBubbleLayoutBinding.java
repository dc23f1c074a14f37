package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.ui.conversation.message.widget.block.RoundedRecyclerView;

public final class ImageBundleBubbleLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The only child reference besides the root; its type is the app's own RoundedRecyclerView.
   */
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

}
