/*
 * Looks up the five text views of the image_detail_info_dialog layout by id and holds them with
 * the root LinearLayout. Both inflate methods end in bind, which searches the root's children for
 * each id in turn and throws as soon as one is absent, naming the missing resource. No data
 * binding is involved: callers write into the exposed fields directly.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class ImageDetailInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMimeType;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvSectionResolution;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  private ImageDetailInfoDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMimeType,
      @NonNull TextView tvResolution, @NonNull TextView tvSectionResolution,
      @NonNull TextView tvSize, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvMimeType = tvMimeType;
    this.tvResolution = tvResolution;
    this.tvSectionResolution = tvSectionResolution;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageDetailInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageDetailInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so inflate returns the layout root rather than the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.image_detail_info_dialog, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageDetailInfoDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id naming the view that is missing.
    int id;
    // A labeled block lets any failed lookup jump straight to the error at its end.
    missingId: {
      id = R.id.tv_mime_type;
      TextView tvMimeType = ViewBindings.findChildViewById(rootView, id);
      if (tvMimeType == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_section_resolution;
      TextView tvSectionResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionResolution == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ImageDetailInfoDialogBinding((LinearLayout) rootView, tvMimeType, tvResolution,
          tvSectionResolution, tvSize, tvTitle);
    }
    // Turns the id left by the failed lookup into its full resource name, for example
    // package:id/tv_size when tv_size is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time instead of leaving a null field behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
