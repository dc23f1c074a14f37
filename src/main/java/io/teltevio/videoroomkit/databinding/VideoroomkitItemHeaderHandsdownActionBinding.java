package io.teltevio.videoroomkit.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Header row that nests a VideoroomkitItemHeaderBinding, so its title is reached through
 * videoroomkitItemHeader.title. The more icon is a separate ImageView.
 */
public final class VideoroomkitItemHeaderHandsdownActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView more;

  @NonNull
  public final VideoroomkitItemHeaderBinding videoroomkitItemHeader;

  public VideoroomkitItemHeaderHandsdownActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView more,
      @NonNull VideoroomkitItemHeaderBinding videoroomkitItemHeader) {
    this.rootView = rootView;
    this.more = more;
    this.videoroomkitItemHeader = videoroomkitItemHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
