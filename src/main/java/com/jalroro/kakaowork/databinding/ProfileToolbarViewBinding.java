/*
 * Binds the profile toolbar: close, setting and share-link image buttons, a favourite CheckBox and
 * an included user-status view, all in a ConstraintLayout. inflate creates profile_toolbar_view
 * and calls bind. bind checks five ids in a fixed order and throws a NullPointerException naming
 * the first one absent. The last lookup hands the included view to
 * ProfileUserStatusViewBinding.bind, whose own checks must also pass before a binding is returned.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class ProfileToolbarViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final AppCompatImageButton btnSetting;

  @NonNull
  public final AppCompatImageButton btnShareLink;

  @NonNull
  public final CheckBox cbFavorite;

  /**
   * Holds a nested binding rather than a raw view, so the status view's parts are reached through
   * it.
   */
  @NonNull
  public final ProfileUserStatusViewBinding profileUserStatusView;

  public ProfileToolbarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull AppCompatImageButton btnSetting,
      @NonNull AppCompatImageButton btnShareLink, @NonNull CheckBox cbFavorite,
      @NonNull ProfileUserStatusViewBinding profileUserStatusView) {
    // Stores references without checks; @NonNull does not enforce anything at runtime, so only
    // bind guarantees non-null fields.
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSetting = btnSetting;
    this.btnShareLink = btnShareLink;
    this.cbFavorite = cbFavorite;
    this.profileUserStatusView = profileUserStatusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received as the root.
    return rootView;
  }

  @NonNull
  public static ProfileToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes produce no LayoutParams at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the toolbar root rather than the parent.
    View root = inflater.inflate(R.layout.profile_toolbar_view, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileToolbarViewBinding bind(@NonNull View rootView) {
    // Holds the id being checked; after a break it is the one that was not found.
    int id;
    missingId: {
      id = R.id.btn_close;
      // Each result is cast to its declared type, so a view under btn_close that is not an
      // AppCompatImageButton throws ClassCastException rather than reporting a missing view.
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      AppCompatImageButton btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_share_link;
      AppCompatImageButton btnShareLink = ViewBindings.findChildViewById(rootView, id);
      if (btnShareLink == null) {
        break missingId;
      }

      id = R.id.cb_favorite;
      // cb_favorite must be a CheckBox; its checked state is read and set through this field.
      CheckBox cbFavorite = ViewBindings.findChildViewById(rootView, id);
      if (cbFavorite == null) {
        break missingId;
      }

      id = R.id.profile_user_status_view;
      // Looked up as a plain View because it is passed on to the nested binding rather than stored
      // directly.
      View profileUserStatusView = ViewBindings.findChildViewById(rootView, id);
      if (profileUserStatusView == null) {
        break missingId;
      }
      // The nested bind performs its own id checks, so a gap inside the status layout throws there
      // with that layout's id.
      ProfileUserStatusViewBinding binding_profileUserStatusView = ProfileUserStatusViewBinding.bind(profileUserStatusView);

      // Requires the toolbar root to be a ConstraintLayout.
      return new ProfileToolbarViewBinding((ConstraintLayout) rootView, btnClose, btnSetting,
          btnShareLink, cbFavorite, binding_profileUserStatusView);
    }
    // For example, if btn_share_link is absent, the block breaks with id = R.id.btn_share_link and
    // the message ends with its package:id/btn_share_link name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
