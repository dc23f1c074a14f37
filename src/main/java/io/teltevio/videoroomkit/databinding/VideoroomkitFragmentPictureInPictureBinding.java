package io.teltevio.videoroomkit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Picture-in-picture binding. The user card is nested as a whole VideoroomkitCardUserBinding, so
 * its views are reached as videoroomkitUser.videoroomkitName and so on.
 */
public final class VideoroomkitFragmentPictureInPictureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final AppCompatTextView messageView;

  @NonNull
  public final VideoroomkitCardUserBinding videoroomkitUser;

  /**
   * Stores the views as given. The nested card binding must already be bound to its own root.
   */
  public VideoroomkitFragmentPictureInPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull LinearLayout messageContainer,
      @NonNull AppCompatTextView messageView, @NonNull VideoroomkitCardUserBinding videoroomkitUser) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.messageContainer = messageContainer;
    this.messageView = messageView;
    this.videoroomkitUser = videoroomkitUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
