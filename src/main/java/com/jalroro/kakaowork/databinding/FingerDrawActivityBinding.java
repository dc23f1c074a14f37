package com.jalroro.kakaowork.databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.ui.mediapicker.widget.FingerDrawView;

/**
 * Drawing screen views: pen, highlight, eraser, color, undo and redo buttons, the drawing view, a
 * stroke seekbar with its container and sensor, a color list, and cancel and save.
 */
public final class FingerDrawActivityBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnColor;

  @NonNull
  public final ImageButton btnEraser;

  @NonNull
  public final ImageButton btnHighlight;

  @NonNull
  public final ImageButton btnPen;

  @NonNull
  public final ImageButton btnRedo;

  @NonNull
  public final ImageButton btnUndo;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ConstraintLayout clDrawingHeaderLayout;

  @NonNull
  public final SeekBar drawingSeekbar;

  @NonNull
  public final FingerDrawView fingerDrawView;

  @NonNull
  public final FrameLayout flSeekbarContainer;

  @NonNull
  public final FrameLayout flSeekbarSensor;

  @NonNull
  public final LinearLayout llBottomMenu;

  @NonNull
  public final RecyclerView rvColors;

  @NonNull
  public final ImageView save;

  /**
   * Six ImageButtons, two ImageViews and two FrameLayouts share types. A swapped argument still
   * compiles, so keep the order matching the field list.
   */
  public FingerDrawActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnColor,
      @NonNull ImageButton btnEraser, @NonNull ImageButton btnHighlight,
      @NonNull ImageButton btnPen, @NonNull ImageButton btnRedo, @NonNull ImageButton btnUndo,
      @NonNull ImageView cancel, @NonNull ConstraintLayout clDrawingHeaderLayout,
      @NonNull SeekBar drawingSeekbar, @NonNull FingerDrawView fingerDrawView,
      @NonNull FrameLayout flSeekbarContainer, @NonNull FrameLayout flSeekbarSensor,
      @NonNull LinearLayout llBottomMenu, @NonNull RecyclerView rvColors, @NonNull ImageView save) {
    this.rootView = rootView;
    this.btnColor = btnColor;
    this.btnEraser = btnEraser;
    this.btnHighlight = btnHighlight;
    this.btnPen = btnPen;
    this.btnRedo = btnRedo;
    this.btnUndo = btnUndo;
    this.cancel = cancel;
    this.clDrawingHeaderLayout = clDrawingHeaderLayout;
    this.drawingSeekbar = drawingSeekbar;
    this.fingerDrawView = fingerDrawView;
    this.flSeekbarContainer = flSeekbarContainer;
    this.flSeekbarSensor = flSeekbarSensor;
    this.llBottomMenu = llBottomMenu;
    this.rvColors = rvColors;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
