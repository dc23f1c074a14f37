/*
 * Gives typed access to the image_detail_activity layout: a CoordinatorLayout root holding a
 * toolbar, a paging image list, a bar of image buttons, download status and progress views, a
 * Lottie animation and a ComposeView. inflate builds the hierarchy and passes its root to bind.
 * bind resolves twenty-one children in a fixed sequence, checking each for null before moving on.
 * Only when all are present does it build the binding; otherwise it throws a NullPointerException
 * naming the first id it could not resolve.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.CircleProgressbar;
import com.jalroro.kakaowork.widget.recyclerview.PagerRecyclerView;

public final class ImageDetailActivityBinding implements ViewBinding {
  /**
   * Public, so callers may read the root directly as well as through getRoot().
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView emptyView;

  /**
   * ibFileName and ibUpdateTime are AppCompatTextViews, while the other ib-prefixed fields are
   * ImageButtons; each field type matches the cast bind applies to its id.
   */
  @NonNull
  public final AppCompatTextView ibFileName;

  /**
   * ibForward, ibMore, ibSave, ibShowChat and ibShowWorkboard are five consecutive ImageButton
   * parameters of the constructor, so a misordered call still compiles and binds the wrong button.
   */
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

  @NonNull
  public final LinearLayout ivCancelDownload;

  @NonNull
  public final LinearLayout layoutDownloadComplete;

  /**
   * layoutDownloadStatus and layoutProgress are both ConstraintLayouts, and layoutDownloadComplete
   * and ivCancelDownload both LinearLayouts, so their constructor positions are not type-checked
   * against each other either.
   */
  @NonNull
  public final ConstraintLayout layoutDownloadStatus;

  /**
   * A ComposeView, so this part of the view hierarchy hosts Compose content rather than classic
   * views.
   */
  @NonNull
  public final ComposeView layoutImageBundlePreview;

  @NonNull
  public final ConstraintLayout layoutProgress;

  /**
   * LottieAnimationView from the Lottie library; its id lottie_imageDetail_downloading is
   * mixed-case and is referenced exactly so in R.id.
   */
  @NonNull
  public final LottieAnimationView lottieImageDetailDownloading;

  /**
   * CircleProgressbar here, whereas image_detail_item binds its own progress id as a ProgressBar;
   * R.id.progress is one id shared across layouts, and each bind searches only under its own root.
   */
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
   * Twenty-two positional parameters, root first, then the children in the same order bind looks
   * them up.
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

  @NonNull
  public static ImageDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent afterwards; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.image_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before calling findChildViewById, so a break leaves id on the failing
    // lookup and skips every later one.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ib_file_name;
      AppCompatTextView ibFileName = ViewBindings.findChildViewById(rootView, id);
      if (ibFileName == null) {
        break missingId;
      }

      id = R.id.ib_forward;
      ImageButton ibForward = ViewBindings.findChildViewById(rootView, id);
      if (ibForward == null) {
        break missingId;
      }

      id = R.id.ib_more;
      ImageButton ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.ib_save;
      ImageButton ibSave = ViewBindings.findChildViewById(rootView, id);
      if (ibSave == null) {
        break missingId;
      }

      id = R.id.ib_show_chat;
      ImageButton ibShowChat = ViewBindings.findChildViewById(rootView, id);
      if (ibShowChat == null) {
        break missingId;
      }

      id = R.id.ib_show_workboard;
      ImageButton ibShowWorkboard = ViewBindings.findChildViewById(rootView, id);
      if (ibShowWorkboard == null) {
        break missingId;
      }

      id = R.id.ib_update_time;
      AppCompatTextView ibUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (ibUpdateTime == null) {
        break missingId;
      }

      id = R.id.iv_cancel_download;
      LinearLayout ivCancelDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelDownload == null) {
        break missingId;
      }

      id = R.id.layout_download_complete;
      LinearLayout layoutDownloadComplete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadComplete == null) {
        break missingId;
      }

      id = R.id.layout_download_status;
      ConstraintLayout layoutDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadStatus == null) {
        break missingId;
      }

      id = R.id.layout_image_bundle_preview;
      // A generic cast takes place at this assignment; a view under this id that is not a
      // ComposeView throws ClassCastException instead of the missing-view message.
      ComposeView layoutImageBundlePreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageBundlePreview == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      ConstraintLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.lottie_imageDetail_downloading;
      LottieAnimationView lottieImageDetailDownloading = ViewBindings.findChildViewById(rootView, id);
      if (lottieImageDetailDownloading == null) {
        break missingId;
      }

      id = R.id.progress;
      CircleProgressbar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_image_view;
      // PagerRecyclerView for rv_image_view; a subclass of it under this id also passes the cast.
      PagerRecyclerView rvImageView = ViewBindings.findChildViewById(rootView, id);
      if (rvImageView == null) {
        break missingId;
      }

      id = R.id.tool_container;
      LinearLayout toolContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This Toolbar is the AppCompat class imported from androidx.appcompat.widget, not the
      // platform one.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_download_index;
      TextView tvDownloadIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadIndex == null) {
        break missingId;
      }

      id = R.id.tv_origin_viewer;
      TextView tvOriginViewer = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginViewer == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only once all twenty-one lookups have passed.
      return new ImageDetailActivityBinding((CoordinatorLayout) rootView, bottomLayout, emptyView,
          ibFileName, ibForward, ibMore, ibSave, ibShowChat, ibShowWorkboard, ibUpdateTime,
          ivCancelDownload, layoutDownloadComplete, layoutDownloadStatus, layoutImageBundlePreview,
          layoutProgress, lottieImageDetailDownloading, progress, rvImageView, toolContainer,
          toolbar, tvDownloadIndex, tvOriginViewer);
    }
    // Example: if every view through tool_container is found but toolbar is not, id equals
    // R.id.toolbar and the message ends in com.jalroro.kakaowork:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
