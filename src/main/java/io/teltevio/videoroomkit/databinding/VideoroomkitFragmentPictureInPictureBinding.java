/*
 * Binds the picture-in-picture layout: a ConstraintLayout root with an icon image, a message
 * LinearLayout container, a message text view and an included user card. bind finds the included
 * card by id and runs the card binding's bind on it, so the card's required ids are checked in the
 * same call. inflate creates the layout and calls bind.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;

public final class VideoroomkitFragmentPictureInPictureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final AppCompatTextView messageView;

  /**
   * A full card binding rooted at the included view, giving this screen the same fields as a
   * standalone VideoroomkitCardUserBinding.
   */
  @NonNull
  public final VideoroomkitCardUserBinding videoroomkitUser;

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

  @NonNull
  public static VideoroomkitFragmentPictureInPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitFragmentPictureInPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.videoroomkit_fragment_picture_in_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitFragmentPictureInPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids lack the videoroomkit_ prefix used for other views in this layout, but they are
      // looked up the same way, below rootView.
      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.message_container;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.message_view;
      AppCompatTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.videoroomkit_user;
      // Kept as a plain View here; the card binding casts it to ConstraintLayout, so the included
      // layout's root must be one.
      View videoroomkitUser = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitUser == null) {
        break missingId;
      }
      // If the card is missing one of its own children, the NullPointerException comes from the
      // card's bind and names that child's id.
      VideoroomkitCardUserBinding binding_videoroomkitUser = VideoroomkitCardUserBinding.bind(videoroomkitUser);

      // By this point every view, including the card's, has been found.
      return new VideoroomkitFragmentPictureInPictureBinding((ConstraintLayout) rootView, iconView, messageContainer, messageView, binding_videoroomkitUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
