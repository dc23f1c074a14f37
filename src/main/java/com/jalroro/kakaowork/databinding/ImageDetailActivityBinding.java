package com.jalroro.kakaowork.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jalroro.kakaowork.widget.CircleProgressbar;
import com.jalroro.kakaowork.widget.recyclerview.PagerRecyclerView;

/**
 * Binding for a CoordinatorLayout root with twenty-one child references, each final and set once.
 */
public final class ImageDetailActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView emptyView;

  /**
   * ibFileName and ibUpdateTime are AppCompatTextView despite the ib prefix; only ibForward,
   * ibMore, ibSave, ibShowChat and ibShowWorkboard are ImageButtons.
   */
  @NonNull
  public final AppCompatTextView ibFileName;

  @NonNull
  public final ImageButton ibForward;

  @NonNull
  public final ImageButton ibMore;

  @NonNull
  public final ImageButton ibSave;

  @NonNull
  public final ImageButton ibShowChat;

  @NonNull
  public final ImageButton ibShowWorkboard;

  @NonNull
  public final AppCompatTextView ibUpdateTime;

  /**
   * ivCancelDownload is a LinearLayout, so ImageView APIs do not apply to it.
   */
  @NonNull
  public final LinearLayout ivCancelDownload;

  @NonNull
  public final LinearLayout layoutDownloadComplete;

  @NonNull
  public final ConstraintLayout layoutDownloadStatus;

  /**
   * A ComposeView inside the View hierarchy; this binding gives it no content, which has to be set
   * through its setContent.
   */
  @NonNull
  public final ComposeView layoutImageBundlePreview;

  @NonNull
  public final ConstraintLayout layoutProgress;

  @NonNull
  public final LottieAnimationView lottieImageDetailDownloading;

  @NonNull
  public final CircleProgressbar progress;

  @NonNull
  public final PagerRecyclerView rvImageView;

  @NonNull
  public final LinearLayout toolContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDownloadIndex;

  @NonNull
  public final TextView tvOriginViewer;

  /**
   * Several arguments share a type, for example five ImageButtons and four LinearLayouts; the
   * order must match the field list, because a swap still compiles.
   */
  public ImageDetailActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView emptyView,
      @NonNull AppCompatTextView ibFileName, @NonNull ImageButton ibForward,
      @NonNull ImageButton ibMore, @NonNull ImageButton ibSave, @NonNull ImageButton ibShowChat,
      @NonNull ImageButton ibShowWorkboard, @NonNull AppCompatTextView ibUpdateTime,
      @NonNull LinearLayout ivCancelDownload, @NonNull LinearLayout layoutDownloadComplete,
      @NonNull ConstraintLayout layoutDownloadStatus,
      @NonNull ComposeView layoutImageBundlePreview, @NonNull ConstraintLayout layoutProgress,
      @NonNull LottieAnimationView lottieImageDetailDownloading, @NonNull CircleProgressbar progress,
      @NonNull PagerRecyclerView rvImageView, @NonNull LinearLayout toolContainer,
      @NonNull Toolbar toolbar, @NonNull TextView tvDownloadIndex,
      @NonNull TextView tvOriginViewer) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.emptyView = emptyView;
    this.ibFileName = ibFileName;
    this.ibForward = ibForward;
    this.ibMore = ibMore;
    this.ibSave = ibSave;
    this.ibShowChat = ibShowChat;
    this.ibShowWorkboard = ibShowWorkboard;
    this.ibUpdateTime = ibUpdateTime;
    this.ivCancelDownload = ivCancelDownload;
    this.layoutDownloadComplete = layoutDownloadComplete;
    this.layoutDownloadStatus = layoutDownloadStatus;
    this.layoutImageBundlePreview = layoutImageBundlePreview;
    this.layoutProgress = layoutProgress;
    this.lottieImageDetailDownloading = lottieImageDetailDownloading;
    this.progress = progress;
    this.rvImageView = rvImageView;
    this.toolContainer = toolContainer;
    this.toolbar = toolbar;
    this.tvDownloadIndex = tvDownloadIndex;
    this.tvOriginViewer = tvOriginViewer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

}
