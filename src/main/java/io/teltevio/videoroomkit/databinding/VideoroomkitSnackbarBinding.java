/*
 * Binds the snackbar layout under a ConstraintLayout root: a button and a message text view plus a
 * CardView. inflate creates the layout unattached, adds it to a parent when asked, and then calls
 * bind. bind finds the three children in order and throws, naming the first missing ID.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;

public final class VideoroomkitSnackbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView videoroomkitSnackbarButton;

  @NonNull
  public final TextView videoroomkitSnackbarMessage;

  /**
   * A child CardView found by ID. It is a different view from the ConstraintLayout returned by
   * getRoot.
   */
  @NonNull
  public final CardView videoroomkitSnackbarRootView;

  public VideoroomkitSnackbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView videoroomkitSnackbarButton, @NonNull TextView videoroomkitSnackbarMessage,
      @NonNull CardView videoroomkitSnackbarRootView) {
    this.rootView = rootView;
    this.videoroomkitSnackbarButton = videoroomkitSnackbarButton;
    this.videoroomkitSnackbarMessage = videoroomkitSnackbarMessage;
    this.videoroomkitSnackbarRootView = videoroomkitSnackbarRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoroomkitSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand only on request. attachToParent set to true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.videoroomkit_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitSnackbarBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so the message after the block names the ID whose
    // lookup failed.
    int id;
    missingId: {
      id = R.id.videoroomkit_snackbar_button;
      TextView videoroomkitSnackbarButton = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitSnackbarButton == null) {
        break missingId;
      }

      id = R.id.videoroomkit_snackbar_message;
      TextView videoroomkitSnackbarMessage = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitSnackbarMessage == null) {
        break missingId;
      }

      id = R.id.videoroomkit_snackbar_root_view;
      CardView videoroomkitSnackbarRootView = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitSnackbarRootView == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A root of another type throws a
      // ClassCastException here.
      return new VideoroomkitSnackbarBinding((ConstraintLayout) rootView, videoroomkitSnackbarButton, videoroomkitSnackbarMessage, videoroomkitSnackbarRootView);
    }
    // Example: if only the card is absent, the button and message lookups succeed and the message
    // names the card's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
