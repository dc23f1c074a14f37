/*
 * Gives typed access to the image_crop_activity layout: a LinearLayout root with cancel and save
 * image buttons, four size RadioButtons, a CropPinchZoomImageView and a CropZoneView. inflate
 * builds the hierarchy and passes its root to bind. bind resolves the eight children one by one
 * and returns a binding only when every one is found. The first absent child stops the search and
 * becomes the subject of the thrown NullPointerException.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.mediapicker.widget.CropPinchZoomImageView;
import com.jalroro.kakaowork.ui.mediapicker.widget.CropZoneView;

public final class ImageCropActivityBinding implements ViewBinding {
  /**
   * Private; the root is reachable only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnCancel;

  @NonNull
  public final AppCompatImageButton btnSave;

  /**
   * fullSize, horizontalRectangleSize, squareSize and verticalRectangleSize share the RadioButton
   * type, so the constructor cannot catch them passed in the wrong positions.
   */
  @NonNull
  public final RadioButton fullSize;

  @NonNull
  public final RadioButton horizontalRectangleSize;

  @NonNull
  public final CropPinchZoomImageView pinchImage;

  @NonNull
  public final CropZoneView punchHole;

  @NonNull
  public final RadioButton squareSize;

  @NonNull
  public final RadioButton verticalRectangleSize;

  /**
   * Arguments are positional and several share a type, two AppCompatImageButtons and four
   * RadioButtons, so their order must follow the field order.
   */
  public ImageCropActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnCancel, @NonNull AppCompatImageButton btnSave,
      @NonNull RadioButton fullSize, @NonNull RadioButton horizontalRectangleSize,
      @NonNull CropPinchZoomImageView pinchImage, @NonNull CropZoneView punchHole,
      @NonNull RadioButton squareSize, @NonNull RadioButton verticalRectangleSize) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.fullSize = fullSize;
    this.horizontalRectangleSize = horizontalRectangleSize;
    this.pinchImage = pinchImage;
    this.punchHole = punchHole;
    this.squareSize = squareSize;
    this.verticalRectangleSize = verticalRectangleSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCropActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCropActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; attachment happens through parent.addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.image_crop_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCropActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatImageButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatImageButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.full_size;
      RadioButton fullSize = ViewBindings.findChildViewById(rootView, id);
      if (fullSize == null) {
        break missingId;
      }

      id = R.id.horizontal_rectangle_size;
      RadioButton horizontalRectangleSize = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRectangleSize == null) {
        break missingId;
      }

      id = R.id.pinch_image;
      // pinchImage and punchHole are the custom widget types looked up here; each is cast from the
      // generic result, so a view of another class under these ids throws ClassCastException.
      CropPinchZoomImageView pinchImage = ViewBindings.findChildViewById(rootView, id);
      if (pinchImage == null) {
        break missingId;
      }

      id = R.id.punch_hole;
      CropZoneView punchHole = ViewBindings.findChildViewById(rootView, id);
      if (punchHole == null) {
        break missingId;
      }

      id = R.id.square_size;
      RadioButton squareSize = ViewBindings.findChildViewById(rootView, id);
      if (squareSize == null) {
        break missingId;
      }

      id = R.id.vertical_rectangle_size;
      RadioButton verticalRectangleSize = ViewBindings.findChildViewById(rootView, id);
      if (verticalRectangleSize == null) {
        break missingId;
      }

      return new ImageCropActivityBinding((LinearLayout) rootView, btnCancel, btnSave, fullSize,
          horizontalRectangleSize, pinchImage, punchHole, squareSize, verticalRectangleSize);
    }
    // If btn_cancel and btn_save exist but full_size does not, id holds full_size and the message
    // names com.jalroro.kakaowork:id/full_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
