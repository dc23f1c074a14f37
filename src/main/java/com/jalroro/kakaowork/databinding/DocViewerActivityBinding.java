/*
 * Binds the doc_viewer_activity layout, whose ConstraintLayout root holds fourteen required views.
 * These include a PagerRecyclerView, a Toolbar, a LottieAnimationView, four AppCompatImageButtons,
 * four text views, and the nested layouts bottomLayout, layoutRetry and llDocProgress. inflate
 * creates the tree detached, attaches it on request and passes the root to bind. bind finds each
 * child among the root's descendants in a fixed order; the first one missing stops the search and
 * produces a NullPointerException naming its id. A returned binding therefore always has all
 * fourteen references set.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.recyclerview.PagerRecyclerView;

public final class DocViewerActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Although it shares the ib prefix with the image buttons, this field is an AppCompatTextView,
   * as is ibUpdateTime.
   */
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

  /**
   * A nested ConstraintLayout found by id like the other children; it is a descendant of the root,
   * not the root itself.
   */
  @NonNull
  public final ConstraintLayout layoutRetry;

  @NonNull
  public final LinearLayout llDocProgress;

  @NonNull
  public final LottieAnimationView lottieImageDetailDownloading;

  @NonNull
  public final TextView progressTxt;

  /**
   * Typed as the app's PagerRecyclerView so callers can use its own methods without casting.
   */
  @NonNull
  public final PagerRecyclerView rvDocumentView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCurrentPosition;

  /**
   * Takes its views in the same order bind looks them up after the root and stores them without
   * checks. When adding or removing a view, the field, this parameter list, the lookup block in
   * bind and the final constructor call must all change in step.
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

  @NonNull
  public static DocViewerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocViewerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the inflater return the layout root, which bind must receive.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.doc_viewer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocViewerActivityBinding bind(@NonNull View rootView) {
    int id;
    // The fourteen lookups run in alphabetical order of id, and a break leaves id at the first
    // failure. If both toolbar and tv_current_position are absent, id stops at R.id.toolbar and
    // only that name is reported.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ib_file_name;
      AppCompatTextView ibFileName = ViewBindings.findChildViewById(rootView, id);
      if (ibFileName == null) {
        break missingId;
      }

      id = R.id.ib_forward;
      AppCompatImageButton ibForward = ViewBindings.findChildViewById(rootView, id);
      if (ibForward == null) {
        break missingId;
      }

      id = R.id.ib_more;
      AppCompatImageButton ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.ib_redirect;
      AppCompatImageButton ibRedirect = ViewBindings.findChildViewById(rootView, id);
      if (ibRedirect == null) {
        break missingId;
      }

      id = R.id.ib_save;
      AppCompatImageButton ibSave = ViewBindings.findChildViewById(rootView, id);
      if (ibSave == null) {
        break missingId;
      }

      id = R.id.ib_update_time;
      AppCompatTextView ibUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (ibUpdateTime == null) {
        break missingId;
      }

      id = R.id.layout_retry;
      ConstraintLayout layoutRetry = ViewBindings.findChildViewById(rootView, id);
      if (layoutRetry == null) {
        break missingId;
      }

      id = R.id.ll_doc_progress;
      LinearLayout llDocProgress = ViewBindings.findChildViewById(rootView, id);
      if (llDocProgress == null) {
        break missingId;
      }

      id = R.id.lottie_imageDetail_downloading;
      LottieAnimationView lottieImageDetailDownloading = ViewBindings.findChildViewById(rootView, id);
      if (lottieImageDetailDownloading == null) {
        break missingId;
      }

      id = R.id.progress_txt;
      TextView progressTxt = ViewBindings.findChildViewById(rootView, id);
      if (progressTxt == null) {
        break missingId;
      }

      id = R.id.rv_document_view;
      PagerRecyclerView rvDocumentView = ViewBindings.findChildViewById(rootView, id);
      if (rvDocumentView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_current_position;
      AppCompatTextView tvCurrentPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPosition == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast requires a ConstraintLayout root and
      // otherwise throws ClassCastException.
      return new DocViewerActivityBinding((ConstraintLayout) rootView, bottomLayout, ibFileName,
          ibForward, ibMore, ibRedirect, ibSave, ibUpdateTime, layoutRetry, llDocProgress,
          lottieImageDetailDownloading, progressTxt, rvDocumentView, toolbar, tvCurrentPosition);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
