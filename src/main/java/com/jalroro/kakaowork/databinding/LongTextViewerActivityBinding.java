package com.jalroro.kakaowork.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the long text viewer screen. It holds two text views, one for the content and one for
 * its translation.
 */
public final class LongTextViewerActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar appToolbar;

  @NonNull
  public final LinearLayout llContentsContainer;

  /**
   * This field is assigned on its own. getRoot returns rootView, never this field.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTranslatedContent;

  @NonNull
  public final View vDivider;

  public LongTextViewerActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar appToolbar, @NonNull LinearLayout llContentsContainer,
      @NonNull CoordinatorLayout root, @NonNull TextView tvContent,
      @NonNull TextView tvTranslatedContent, @NonNull View vDivider) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.llContentsContainer = llContentsContainer;
    this.root = root;
    this.tvContent = tvContent;
    this.tvTranslatedContent = tvTranslatedContent;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout passed first to the constructor.
    return rootView;
  }

}
