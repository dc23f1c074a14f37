/*
 * Wraps the message username row, whose LinearLayout root holds a badge image and a name text
 * view. The inflate overloads inflate detached, optionally add the row to a parent, and call bind.
 * bind resolves the badge and then the name by id, and it throws a NullPointerException naming the
 * first id not found.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

/**
 * Both children are required, so a bound row always exposes both the badge and the name.
 */
public final class MessageItemUsernameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBadge;

  @NonNull
  public final TextView tvName;

  public MessageItemUsernameBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBadge, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivBadge = ivBadge;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.message_item_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds right away so a layout lacking either child fails here.
    return bind(root);
  }

  @NonNull
  public static MessageItemUsernameBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup for the error path.
    int id;
    missingId: {
      id = R.id.iv_badge;
      AppCompatImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      // The name is resolved second; with both ids absent, the badge id is the one reported.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when both children are found.
      return new MessageItemUsernameBinding((LinearLayout) rootView, ivBadge, tvName);
    }
    // Turns the id that ended the search into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
