/*
 * Wraps one page of the media picker pager: a ConstraintLayout root with a pick checkbox, an
 * AnimatedRotationImageView preview and an included video status container. The inflate overloads
 * inflate the item detached, optionally add it to a parent, and call bind. bind finds the
 * checkbox, the preview and the include by id in that order, then wraps the include in its own
 * VideoStatusContainerBinding. It throws a NullPointerException naming the first id not found.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.imageView.AnimatedRotationImageView;

/**
 * Unlike most bindings here, rootView is public, so it can be read directly as well as through
 * getRoot().
 */
public final class MediaPickerPagerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkboxPickMedia;

  @NonNull
  public final AnimatedRotationImageView previewPickMedia;

  /**
   * Is a nested binding, so the status container's own views are reached through it.
   */
  @NonNull
  public final VideoStatusContainerBinding videoStatusContainer;

  /**
   * Stores the four references without checks; bind supplies only non-null values.
   */
  public MediaPickerPagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkboxPickMedia,
      @NonNull AnimatedRotationImageView previewPickMedia,
      @NonNull VideoStatusContainerBinding videoStatusContainer) {
    this.rootView = rootView;
    this.checkboxPickMedia = checkboxPickMedia;
    this.previewPickMedia = previewPickMedia;
    this.videoStatusContainer = videoStatusContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPickerPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached item view, since there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPickerPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated detached so that the returned view is the item root, which bind casts
    // to ConstraintLayout.
    View root = inflater.inflate(R.layout.media_picker_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation fails fast if the item layout lacks a required view.
    return bind(root);
  }

  @NonNull
  public static MediaPickerPagerItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path can report which one failed.
    int id;
    missingId: {
      id = R.id.checkbox_pick_media;
      AppCompatCheckBox checkboxPickMedia = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPickMedia == null) {
        break missingId;
      }

      // The preview must be the app's AnimatedRotationImageView; the result of the lookup is
      // assigned to that type.
      id = R.id.preview_pick_media;
      AnimatedRotationImageView previewPickMedia = ViewBindings.findChildViewById(rootView, id);
      if (previewPickMedia == null) {
        break missingId;
      }

      id = R.id.video_status_container;
      // The include is found as a plain View first and only then wrapped.
      View videoStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoStatusContainer == null) {
        break missingId;
      }
      // The nested binding is built before the outer one, so the outer constructor always receives
      // a ready nested binding.
      VideoStatusContainerBinding binding_videoStatusContainer = VideoStatusContainerBinding.bind(videoStatusContainer);

      // Only reachable once all three lookups have succeeded.
      return new MediaPickerPagerItemBinding((ConstraintLayout) rootView, checkboxPickMedia,
          previewPickMedia, binding_videoStatusContainer);
    }
    // Reports the resource name of the id that was not found, for example the name of
    // video_status_container when only the include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
