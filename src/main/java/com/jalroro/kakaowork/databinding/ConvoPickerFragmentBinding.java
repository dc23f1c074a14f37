package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holding this binding keeps both views reachable. A fragment that keeps it after its view is
 * destroyed retains the old hierarchy.
 */
public final class ConvoPickerFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView rvConvo;

  public ConvoPickerFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView rvConvo) {
    this.rootView = rootView;
    this.rvConvo = rvConvo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

}
