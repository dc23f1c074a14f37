package com.jalroro.kakaowork.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.widget.EllipsizeTextView;

/**
 * Data-binding base for an attachment result row. The Impl fills these fields from the array built
 * by mapBindings.
 */
public abstract class SearchResultAttachmentBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivFileType;

  @NonNull
  public final TextView tvConvoName;

  @NonNull
  public final TextView tvMessageSentAt;

  @NonNull
  public final TextView tvNameTimeDivider;

  @NonNull
  public final EllipsizeTextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  public SearchResultAttachmentBinding(Object _bindingComponent, View _root,
      View divider, ImageView ivFileType, TextView tvConvoName,
      TextView tvMessageSentAt, TextView tvNameTimeDivider, EllipsizeTextView tvTitle,
      TextView tvUserName) {
    // The 0 agrees with the Impl's onFieldChange, which never reacts to an observed field.
    super(_root, 0, _bindingComponent);
    this.divider = divider;
    this.ivFileType = ivFileType;
    this.tvConvoName = tvConvoName;
    this.tvMessageSentAt = tvMessageSentAt;
    this.tvNameTimeDivider = tvNameTimeDivider;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }
}
