/*
 * Binds the empty_view layout: a LinearLayout root with a TextView btnEmpty, an ImageView and two
 * more TextViews. bind looks up the four children by id and returns a binding, or throws a
 * NullPointerException naming the first missing one. contentsView is not a separate child: bind
 * fills it with the root itself, so in a binding from bind, rootView and contentsView refer to the
 * same LinearLayout.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as a TextView despite the btn prefix.
   */
  @NonNull
  public final TextView btnEmpty;

  @NonNull
  public final LinearLayout contentsView;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Direct callers may pass different objects for rootView and contentsView; only bind guarantees
   * they are the same view.
   */
  public EmptyViewBinding(@NonNull LinearLayout rootView, @NonNull TextView btnEmpty,
      @NonNull LinearLayout contentsView, @NonNull ImageView ivTitle, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEmpty = btnEmpty;
    this.contentsView = contentsView;
    this.ivTitle = ivTitle;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root for bind; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in alphabetical order of id, and a break leaves id at the first missing one.
      // For example, if tv_desc and tv_title are both absent, the message names tv_desc.
      id = R.id.btn_empty;
      TextView btnEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnEmpty == null) {
        break missingId;
      }

      // The root is cast rather than searched, because findChildViewById looks only at the root's
      // descendants. This cast runs before the remaining lookups and throws ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout contentsView = (LinearLayout) rootView;

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new EmptyViewBinding((LinearLayout) rootView, btnEmpty, contentsView, ivTitle, tvDesc,
          tvTitle);
    }
    // Builds the message from the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
