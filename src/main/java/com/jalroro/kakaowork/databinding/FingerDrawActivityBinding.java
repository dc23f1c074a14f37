/*
 * Binds the finger_draw_activity layout: a LinearLayout root holding fifteen required views. They
 * are six ImageButtons, two ImageViews, a SeekBar, a FingerDrawView, a RecyclerView, two
 * FrameLayouts, a ConstraintLayout and a nested LinearLayout. Both inflate overloads build the
 * tree detached, attach it if asked and pass the root to bind. bind resolves every child among the
 * root's descendants in alphabetical order of id and throws a NullPointerException naming the
 * first one missing. A returned binding therefore has all fifteen references set, while the root
 * itself sits in a private field reached through getRoot.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.mediapicker.widget.FingerDrawView;

public final class FingerDrawActivityBinding implements ViewBinding {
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

  /**
   * cancel and save are plain ImageViews, not the ImageButton type used by the btn fields.
   */
  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ConstraintLayout clDrawingHeaderLayout;

  @NonNull
  public final SeekBar drawingSeekbar;

  /**
   * Typed as FingerDrawView so callers can use its own API without casting.
   */
  @NonNull
  public final FingerDrawView fingerDrawView;

  /**
   * flSeekbarContainer and flSeekbarSensor are two separate FrameLayouts, and bind requires both.
   */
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
   * Parameters follow bind's lookup order after the root and are stored unchecked; only bind
   * guarantees they all come from one tree.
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

  @NonNull
  public static FingerDrawActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FingerDrawActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root, which bind needs; with attachToParent true, the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.finger_draw_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FingerDrawActivityBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the first failing lookup. For example, if every view up to
    // fl_seekbar_sensor is present but both ll_bottom_menu and save are absent, the message names
    // ll_bottom_menu, and rv_colors and save are never searched.
    missingId: {
      id = R.id.btn_color;
      ImageButton btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btn_eraser;
      ImageButton btnEraser = ViewBindings.findChildViewById(rootView, id);
      if (btnEraser == null) {
        break missingId;
      }

      id = R.id.btn_highlight;
      ImageButton btnHighlight = ViewBindings.findChildViewById(rootView, id);
      if (btnHighlight == null) {
        break missingId;
      }

      id = R.id.btn_pen;
      ImageButton btnPen = ViewBindings.findChildViewById(rootView, id);
      if (btnPen == null) {
        break missingId;
      }

      id = R.id.btn_redo;
      ImageButton btnRedo = ViewBindings.findChildViewById(rootView, id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      ImageButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cl_drawing_header_layout;
      ConstraintLayout clDrawingHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (clDrawingHeaderLayout == null) {
        break missingId;
      }

      id = R.id.drawing_seekbar;
      SeekBar drawingSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (drawingSeekbar == null) {
        break missingId;
      }

      id = R.id.finger_draw_view;
      FingerDrawView fingerDrawView = ViewBindings.findChildViewById(rootView, id);
      if (fingerDrawView == null) {
        break missingId;
      }

      id = R.id.fl_seekbar_container;
      FrameLayout flSeekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSeekbarContainer == null) {
        break missingId;
      }

      id = R.id.fl_seekbar_sensor;
      FrameLayout flSeekbarSensor = ViewBindings.findChildViewById(rootView, id);
      if (flSeekbarSensor == null) {
        break missingId;
      }

      id = R.id.ll_bottom_menu;
      LinearLayout llBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenu == null) {
        break missingId;
      }

      id = R.id.rv_colors;
      RecyclerView rvColors = ViewBindings.findChildViewById(rootView, id);
      if (rvColors == null) {
        break missingId;
      }

      id = R.id.save;
      ImageView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FingerDrawActivityBinding((LinearLayout) rootView, btnColor, btnEraser,
          btnHighlight, btnPen, btnRedo, btnUndo, cancel, clDrawingHeaderLayout, drawingSeekbar,
          fingerDrawView, flSeekbarContainer, flSeekbarSensor, llBottomMenu, rvColors, save);
    }
    // The resource name of the failing id makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
