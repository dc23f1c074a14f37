/*
 * View binding for the nero_browser_fragment layout: a FrameLayout root holding an error container
 * with a message and a retry view, a ProgressBar and a custom NeroWebView. bind finds each child
 * in a fixed order and stops at the first missing one with a NullPointerException that names its
 * id. The binding is also built from inside NeroBrowserActivityBinding.bind for the included
 * webview_container.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.web.NeroWebView;

public final class NeroBrowserFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnError;

  @NonNull
  public final LinearLayoutCompat errorContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvErrorMsg;

  /**
   * Custom WebView subtype from the app's web package, held as that type.
   */
  @NonNull
  public final NeroWebView webview;

  public NeroBrowserFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView btnError,
      @NonNull LinearLayoutCompat errorContainer, @NonNull ProgressBar progress,
      @NonNull TextView tvErrorMsg, @NonNull NeroWebView webview) {
    this.rootView = rootView;
    this.btnError = btnError;
    this.errorContainer = errorContainer;
    this.progress = progress;
    this.tvErrorMsg = tvErrorMsg;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NeroBrowserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NeroBrowserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.nero_browser_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NeroBrowserFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_error;
      // Each lookup is cast explicitly, so a view under this id of another type throws
      // ClassCastException instead of returning null.
      TextView btnError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
        break missingId;
      }

      id = R.id.error_container;
      LinearLayoutCompat errorContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      // Checked last, so a layout missing both progress and webview reports progress.
      id = R.id.webview;
      NeroWebView webview = (NeroWebView) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new NeroBrowserFragmentBinding((FrameLayout) rootView, btnError, errorContainer,
          progress, tvErrorMsg, webview);
    }
    // Because id is assigned before each lookup, the message names the first id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
