package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jalroro.kakaowork.widget.recyclerview.PagerRecyclerView;

/**
 * Views of the document viewer screen: a pager of page images, a toolbar, a bottom bar with
 * forward, more, redirect and save buttons, and separate progress and retry layouts.
 */
public final class DocViewerActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final AppCompatTextView ibFileName;

  @NonNull
  public final AppCompatImageButton ibForward;

  @NonNull
  public final AppCompatImageButton ibMore;

  @NonNull
  public final AppCompatImageButton ibRedirect;

  @NonNull
  public final AppCompatImageButton ibSave;

  @NonNull
  public final AppCompatTextView ibUpdateTime;

  @NonNull
  public final ConstraintLayout layoutRetry;

  @NonNull
  public final LinearLayout llDocProgress;

  @NonNull
  public final LottieAnimationView lottieImageDetailDownloading;

  @NonNull
  public final TextView progressTxt;

  @NonNull
  public final PagerRecyclerView rvDocumentView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCurrentPosition;

  /**
   * Most arguments share a type: four AppCompatImageButton and three AppCompatTextView, ibFileName
   * and ibUpdateTime among them. A misordered call compiles, so keep the order in step with the
   * field list.
   */
  public DocViewerActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull AppCompatTextView ibFileName,
      @NonNull AppCompatImageButton ibForward, @NonNull AppCompatImageButton ibMore,
      @NonNull AppCompatImageButton ibRedirect, @NonNull AppCompatImageButton ibSave,
      @NonNull AppCompatTextView ibUpdateTime, @NonNull ConstraintLayout layoutRetry,
      @NonNull LinearLayout llDocProgress, @NonNull LottieAnimationView lottieImageDetailDownloading,
      @NonNull TextView progressTxt, @NonNull PagerRecyclerView rvDocumentView,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvCurrentPosition) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.ibFileName = ibFileName;
    this.ibForward = ibForward;
    this.ibMore = ibMore;
    this.ibRedirect = ibRedirect;
    this.ibSave = ibSave;
    this.ibUpdateTime = ibUpdateTime;
    this.layoutRetry = layoutRetry;
    this.llDocProgress = llDocProgress;
    this.lottieImageDetailDownloading = lottieImageDetailDownloading;
    this.progressTxt = progressTxt;
    this.rvDocumentView = rvDocumentView;
    this.toolbar = toolbar;
    this.tvCurrentPosition = tvCurrentPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
