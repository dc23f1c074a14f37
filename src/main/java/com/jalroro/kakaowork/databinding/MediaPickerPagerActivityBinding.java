package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the media preview pager screen: the toolbar, the preview list, and the editor row with
 * its crop, drawing and rotate entries.
 */
public final class MediaPickerPagerActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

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
   * Preview list. Every other field is a plain view set once at construction.
   */
  @NonNull
  public final RecyclerView rvMediaPreview;

  @NonNull
  public final Toolbar toolbar;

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
    // Returns the CoordinatorLayout passed first, not the toolbar.
    return rootView;
  }

}
