package io.teltevio.videoroomkit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The root is private and reachable only through getRoot(). The container and count views are
 * public fields set once in the constructor.
 */
public final class VideoroomkitCountableTextviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout videoroomkitContainer;

  @NonNull
  public final TextView videoroomkitCount;

  public VideoroomkitCountableTextviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout videoroomkitContainer, @NonNull TextView videoroomkitCount) {
    this.rootView = rootView;
    this.videoroomkitContainer = videoroomkitContainer;
    this.videoroomkitCount = videoroomkitCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
