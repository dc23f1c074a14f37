/*
 * Binds the external_empty_view layout: a LinearLayout root with an ImageView and a TextView
 * child. bind finds the two children by id and uses the root itself as llEmptyViewContainer. In a
 * binding from bind, that field and rootView are therefore one object, and getRoot returns it
 * through the container field. If either child is not found, bind throws a NullPointerException
 * naming the id.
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

public final class ExternalEmptyViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llEmptyViewContainer;

  @NonNull
  public final TextView tvEmptyDesc;

  /**
   * Stored as given. If a caller passes different objects for rootView and llEmptyViewContainer,
   * getRoot returns the latter.
   */
  public ExternalEmptyViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull LinearLayout llEmptyViewContainer, @NonNull TextView tvEmptyDesc) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.llEmptyViewContainer = llEmptyViewContainer;
    this.tvEmptyDesc = tvEmptyDesc;
  }

  // The container is the layout's root view.
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return llEmptyViewContainer;
  }

  @NonNull
  public static ExternalEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExternalEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root for bind; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.external_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExternalEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_empty is checked first, so if both children are absent the message names iv_empty.
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      // Cast instead of searched, since findChildViewById covers only descendants; it throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llEmptyViewContainer = (LinearLayout) rootView;

      id = R.id.tv_empty_desc;
      TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      return new ExternalEmptyViewBinding((LinearLayout) rootView, ivEmpty, llEmptyViewContainer,
          tvEmptyDesc);
    }
    // Converts the id left by the failed lookup into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
