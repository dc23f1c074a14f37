/*
 * Abstract data-binding base for search_result_message_item, exposing eight child views: a
 * divider, a profile image with a deactivated overlay, a type badge, conversation-name, user-name
 * and sent-time text, and an ellipsizing title. The static inflate and bind methods route through
 * the data binding library with the default component, and the library returns the concrete
 * generated binding. The subclass supplies the views from its mapped array.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.EllipsizeTextView;

public abstract class SearchResultMessageItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final AppCompatImageView ivProfileDeactivated;

  @NonNull
  public final AppCompatImageView ivTypeBadge;

  @NonNull
  public final TextView tvConvoName;

  @NonNull
  public final TextView tvMessageSentAt;

  @NonNull
  public final EllipsizeTextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  public SearchResultMessageItemBinding(Object _bindingComponent, View _root,
      View divider, ImageView ivProfile,
      AppCompatImageView ivProfileDeactivated, AppCompatImageView ivTypeBadge,
      TextView tvConvoName, TextView tvMessageSentAt, EllipsizeTextView tvTitle,
      TextView tvUserName) {
    // Zero observed local fields, so no change notification ever reaches onFieldChange for this
    // layout.
    super(_bindingComponent, _root, 0);
    this.divider = divider;
    this.ivProfile = ivProfile;
    this.ivProfileDeactivated = ivProfileDeactivated;
    this.ivTypeBadge = ivTypeBadge;
    this.tvConvoName = tvConvoName;
    this.tvMessageSentAt = tvMessageSentAt;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static SearchResultMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Creates the view and its generated binding together through the library; attachToRoot adds
    // the view to root.
    return ViewDataBinding.<SearchResultMessageItemBinding>inflateInternal(inflater,
        R.layout.search_result_message_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchResultMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is returned detached, with no layout params from a parent.
    return ViewDataBinding.<SearchResultMessageItemBinding>inflateInternal(inflater,
        R.layout.search_result_message_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchResultMessageItemBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from search_result_message_item.
    return (SearchResultMessageItemBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.search_result_message_item);
  }
}
