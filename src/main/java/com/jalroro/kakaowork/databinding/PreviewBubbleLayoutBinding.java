/*
 * Binds the preview_bubble_layout layout with plain view binding. inflate builds the tree, and
 * bind looks up the emoticon view, the photo, the thumbnail container and two text views by id. It
 * returns them together with the root, or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.emoticon.ui.widget.EmoticonView;
import com.jalroro.kakaowork.R;

public final class PreviewBubbleLayoutBinding implements ViewBinding {
  @NonNull
  public final EmoticonView emoticon;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * Private holder for the root, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind fills both from the same cast of its
   * argument.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout thumbnail;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvUser;

  public PreviewBubbleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmoticonView emoticon, @NonNull ImageView ivPhoto,
      @NonNull ConstraintLayout root, @NonNull RelativeLayout thumbnail,
      @NonNull TextView tvContent, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.emoticon = emoticon;
    this.ivPhoto = ivPhoto;
    this.root = root;
    this.thumbnail = thumbnail;
    this.tvContent = tvContent;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the layout's own root view; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.preview_bubble_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewBubbleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the first missing child; if only
    // tv_user is missing, the message names tv_user.
    missingId: {
      id = R.id.emoticon;
      EmoticonView emoticon = ViewBindings.findChildViewById(rootView, id);
      if (emoticon == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing, so id is not updated here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.thumbnail;
      RelativeLayout thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once already for root, so the layout root
      // must be a ConstraintLayout.
      return new PreviewBubbleLayoutBinding((ConstraintLayout) rootView, emoticon, ivPhoto, root,
          thumbnail, tvContent, tvUser);
    }
    // Reached only by a break; getResourceName turns the id into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
