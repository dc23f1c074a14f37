/*
 * Binds the video status container layout and exposes its description text, circular download
 * progress and status frame. bind requires four children, the status image included, and throws
 * naming the first one missing. VideoBubbleLayoutBinding builds one from its included view, and
 * the layout can also be inflated on its own.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.CircleProgressbar;

public final class VideoStatusContainerBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; bind fills it by casting the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTxt;

  @NonNull
  public final CircleProgressbar downloadProgress;

  @NonNull
  public final FrameLayout statusContainer;

  /**
   * Stores the views unchecked; go through bind or inflate to get the lookups and the missing-view
   * error.
   */
  public VideoStatusContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTxt, @NonNull CircleProgressbar downloadProgress,
      @NonNull FrameLayout statusContainer) {
    this.rootView = rootView;
    this.descriptionTxt = descriptionTxt;
    this.downloadProgress = downloadProgress;
    this.statusContainer = statusContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoStatusContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoStatusContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so bind still receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.video_status_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoStatusContainerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order, so when several ids are missing, the one reported is the
    // first in this order.
    missingId: {
      id = R.id.description_txt;
      TextView descriptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTxt == null) {
        break missingId;
      }

      id = R.id.download_progress;
      CircleProgressbar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.status_container;
      FrameLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      // status_img must be present for binding to succeed, even though the constructor takes no
      // view for it.
      id = R.id.status_img;
      ImageView statusImg = ViewBindings.findChildViewById(rootView, id);
      if (statusImg == null) {
        break missingId;
      }

      return new VideoStatusContainerBinding((ConstraintLayout) rootView, descriptionTxt,
          downloadProgress, statusContainer);
    }
    // Example: a layout lacking download_progress breaks out with id set to
    // R.id.download_progress, and that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
