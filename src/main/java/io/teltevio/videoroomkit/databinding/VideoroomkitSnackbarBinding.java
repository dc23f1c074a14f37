package io.teltevio.videoroomkit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Snackbar binding with a message text and a button text. The root is a ConstraintLayout and is
 * reached through getRoot.
 */
public final class VideoroomkitSnackbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView videoroomkitSnackbarButton;

  @NonNull
  public final TextView videoroomkitSnackbarMessage;

  public VideoroomkitSnackbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView videoroomkitSnackbarButton, @NonNull TextView videoroomkitSnackbarMessage,
      @NonNull CardView videoroomkitSnackbarRootView) {
    this.rootView = rootView;
    this.videoroomkitSnackbarButton = videoroomkitSnackbarButton;
    this.videoroomkitSnackbarMessage = videoroomkitSnackbarMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
