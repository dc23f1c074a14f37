/*
 * Gives callers the department and name text views and the profile image as typed fields, so they
 * need no lookups by ID. bind checks each required ID in a fixed order and fails on the first one
 * missing. inflate adds the layout's views into a given parent, then binds against that parent, so
 * the parent becomes the root that getRoot returns.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class VideoroomkitItemUserContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView videoroomkitDepartment;

  @NonNull
  public final TextView videoroomkitName;

  @NonNull
  public final ImageView videoroomkitProfile;

  public VideoroomkitItemUserContentBinding(@NonNull View rootView,
      @NonNull TextView videoroomkitDepartment, @NonNull TextView videoroomkitName,
      @NonNull ImageView videoroomkitProfile) {
    this.rootView = rootView;
    this.videoroomkitDepartment = videoroomkitDepartment;
    this.videoroomkitName = videoroomkitName;
    this.videoroomkitProfile = videoroomkitProfile;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each lookup sets id before it runs. After a break, id still holds the ID that failed, so the
   * message after the labelled block names the view that was being searched for.
   */
  @NonNull
  public static VideoroomkitItemUserContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoroomkit_department;
      TextView videoroomkitDepartment = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitDepartment == null) {
        break missingId;
      }

      id = R.id.videoroomkit_name;
      TextView videoroomkitName = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitName == null) {
        break missingId;
      }

      id = R.id.videoroomkit_profile;
      ImageView videoroomkitProfile = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitProfile == null) {
        break missingId;
      }

      return new VideoroomkitItemUserContentBinding(rootView, videoroomkitDepartment,
          videoroomkitName, videoroomkitProfile);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message. A NullPointerException is thrown, so no partly filled binding is ever
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoroomkitItemUserContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is checked even though it is annotated non-null. The views are placed into it and it
    // becomes the binding's root, so bind cannot run without it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. That is why bind is handed
    // parent and not the value that inflate returns.
    inflater.inflate(R.layout.videoroomkit_item_user_content, parent);
    return bind(parent);
  }
}
