/*
 * View binding for search_post_item: a ConstraintLayout root holding a divider, a profile image,
 * conversation-name, user-name and sent-time text, and a title that uses the app's
 * EllipsizeTextView. inflate builds the view tree and passes it straight to bind. bind resolves
 * six children in a fixed order and either builds the binding or throws a NullPointerException
 * naming the first id it could not find. The fields are final and are only set by the constructor.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.EllipsizeTextView;

public final class SearchPostItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvConvoName;

  @NonNull
  public final TextView tvMessageSentAt;

  @NonNull
  public final EllipsizeTextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  public SearchPostItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivProfile, @NonNull TextView tvConvoName,
      @NonNull TextView tvMessageSentAt, @NonNull EllipsizeTextView tvTitle,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivProfile = ivProfile;
    this.tvConvoName = tvConvoName;
    this.tvMessageSentAt = tvMessageSentAt;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static SearchPostItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that only the parent's layout params are applied; attaching, if
    // requested, happens next.
    View root = inflater.inflate(R.layout.search_post_item, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true makes addView throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPostItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call and falls through to the error path
    // with id still set.
    missingId: {
      // The lookup order decides which id is reported when several are missing: divider is checked
      // first and tv_user_name last.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_convo_name;
      TextView tvConvoName = ViewBindings.findChildViewById(rootView, id);
      if (tvConvoName == null) {
        break missingId;
      }

      id = R.id.tv_message_sent_at;
      TextView tvMessageSentAt = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSentAt == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The generic lookup is cast to EllipsizeTextView on assignment, so a plain TextView with
      // this id would throw a ClassCastException rather than the missing-id error.
      EllipsizeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout.
      return new SearchPostItemBinding((ConstraintLayout) rootView, divider, ivProfile, tvConvoName,
          tvMessageSentAt, tvTitle, tvUserName);
    }
    // The message carries the full resource name of the id that failed, such as the tv_title id
    // when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
