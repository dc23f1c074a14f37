/*
 * Abstract data-binding base for search_result_attachment, exposing seven child views: a divider,
 * a file-type icon, conversation-name, user-name and sent-time text, the text between the name and
 * the time, and an ellipsizing title. The static inflate and bind methods go through the data
 * binding library with its default component, and the library returns the concrete generated
 * binding. The subclass fills these fields from its mapped view array.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.EllipsizeTextView;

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
    // Zero observed local fields, so no change notification ever reaches onFieldChange for this
    // layout.
    super(_bindingComponent, _root, 0);
    this.divider = divider;
    this.ivFileType = ivFileType;
    this.tvConvoName = tvConvoName;
    this.tvMessageSentAt = tvMessageSentAt;
    this.tvNameTimeDivider = tvNameTimeDivider;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static SearchResultAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflation runs through the library so the generated binding is created together with the
    // view; attachToRoot adds the view to root.
    return ViewDataBinding.<SearchResultAttachmentBinding>inflateInternal(inflater,
        R.layout.search_result_attachment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchResultAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is returned detached and without parent layout params.
    return ViewDataBinding.<SearchResultAttachmentBinding>inflateInternal(inflater,
        R.layout.search_result_attachment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchResultAttachmentBinding bind(@NonNull View view) {
    // The cast requires that view was inflated from search_result_attachment.
    return (SearchResultAttachmentBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.search_result_attachment);
  }
}
