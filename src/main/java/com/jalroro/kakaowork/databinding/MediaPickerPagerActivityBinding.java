/*
 * Wraps the media picker pager screen, whose CoordinatorLayout root holds crop, drawing and rotate
 * controls, an editor bottom bar, two counters, a preview list and a toolbar. The inflate
 * overloads inflate detached, optionally attach to a parent by hand, and pass the root to bind.
 * bind looks up eight children by id in a fixed order and builds the binding only if all are
 * found. Otherwise it throws a NullPointerException naming the first id not found.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

/**
 * The fields are final and public, so callers read views directly without any lookup after
 * binding.
 */
public final class MediaPickerPagerActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This field and the drawing and rotate layouts are typed as LinearLayout, so a view of another
   * class under these ids fails the assignment in bind.
   */
  @NonNull
  public final LinearLayout cropLayout;

  @NonNull
  public final LinearLayout drawingLayout;

  @NonNull
  public final LinearLayout editorBottom;

  @NonNull
  public final AppCompatTextView mediaPickCount;

  @NonNull
  public final AppCompatTextView mediaPosition;

  @NonNull
  public final LinearLayout rotateLayout;

  /**
   * Exposes the preview list as a RecyclerView; its adapter and layout manager are not set in this
   * class.
   */
  @NonNull
  public final RecyclerView rvMediaPreview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow field order, which is alphabetical here and also the lookup order in bind.
   */
  public MediaPickerPagerActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout cropLayout, @NonNull LinearLayout drawingLayout,
      @NonNull LinearLayout editorBottom, @NonNull AppCompatTextView mediaPickCount,
      @NonNull AppCompatTextView mediaPosition, @NonNull LinearLayout rotateLayout,
      @NonNull RecyclerView rvMediaPreview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cropLayout = cropLayout;
    this.drawingLayout = drawingLayout;
    this.editorBottom = editorBottom;
    this.mediaPickCount = mediaPickCount;
    this.mediaPosition = mediaPosition;
    this.rotateLayout = rotateLayout;
    this.rvMediaPreview = rvMediaPreview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPickerPagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPickerPagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs for its root
    // cast.
    View root = inflater.inflate(R.layout.media_picker_pager_activity, parent, false);
    if (attachToParent) {
      // Manual attachment happens after inflation, so layout params come from the parent given to
      // inflate.
      parent.addView(root);
    }
    // Validates the new tree by binding it immediately.
    return bind(root);
  }

  @NonNull
  public static MediaPickerPagerActivityBinding bind(@NonNull View rootView) {
    // Always equals the id currently being resolved, so it names the culprit when the block is
    // left early.
    int id;
    // Leaving this block by break means a lookup failed; falling through it never happens because
    // the block ends in a return.
    missingId: {
      id = R.id.crop_layout;
      LinearLayout cropLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropLayout == null) {
        break missingId;
      }

      id = R.id.drawing_layout;
      LinearLayout drawingLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawingLayout == null) {
        break missingId;
      }

      id = R.id.editor_bottom;
      LinearLayout editorBottom = ViewBindings.findChildViewById(rootView, id);
      if (editorBottom == null) {
        break missingId;
      }

      // The two counter text views are required, like the layouts; a layout without
      // media_pick_count cannot be bound.
      id = R.id.media_pick_count;
      AppCompatTextView mediaPickCount = ViewBindings.findChildViewById(rootView, id);
      if (mediaPickCount == null) {
        break missingId;
      }

      id = R.id.media_position;
      AppCompatTextView mediaPosition = ViewBindings.findChildViewById(rootView, id);
      if (mediaPosition == null) {
        break missingId;
      }

      id = R.id.rotate_layout;
      LinearLayout rotateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rotateLayout == null) {
        break missingId;
      }

      // Found among the root's descendants by id, like every other child here.
      id = R.id.rv_media_preview;
      RecyclerView rvMediaPreview = ViewBindings.findChildViewById(rootView, id);
      if (rvMediaPreview == null) {
        break missingId;
      }

      // The toolbar is resolved last, so it is reported only when every earlier view was found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout for rootView; a root of another type throws
      // ClassCastException.
      return new MediaPickerPagerActivityBinding((CoordinatorLayout) rootView, cropLayout,
          drawingLayout, editorBottom, mediaPickCount, mediaPosition, rotateLayout, rvMediaPreview,
          toolbar);
    }
    // For a layout without rotate_layout, id still holds that value and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
